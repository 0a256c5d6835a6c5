// Stand-in for Create's ScrollValueBehaviour: a scrollable int.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.*;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ScrollValueBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<ScrollValueBehaviour> TYPE = new BehaviourType<>();
    public int value;
    private int min, max = 1;
    private Consumer<Integer> callback = v -> {};

    public ScrollValueBehaviour(Component label, SmartBlockEntity be, ValueBoxTransform slot) { super(be); }
    public ScrollValueBehaviour between(int min, int max) { this.min = min; this.max = max; return this; }
    public ScrollValueBehaviour withCallback(Consumer<Integer> callback) { this.callback = callback; return this; }
    public void setValue(int value) {
        value = Math.max(min, Math.min(max, value));
        // Unlike Create, a change neither marks the block entity changed nor sends its data to
        // clients.
        if (value != this.value)
            callback.accept(this.value = value);
    }
    public int getValue() { return value; }
    public int netId() { return 0; }
    @Override public BehaviourType<?> getType() { return TYPE; }
    @Override public void write(CompoundTag nbt, boolean clientPacket) { nbt.putInt("ScrollValue", value); }
    @Override public void read(CompoundTag nbt, boolean clientPacket) { value = nbt.getInt("ScrollValue"); }
}
