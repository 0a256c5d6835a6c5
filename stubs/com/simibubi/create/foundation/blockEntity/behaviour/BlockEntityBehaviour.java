// Stand-in for Create's BlockEntityBehaviour: a block entity part.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.nbt.CompoundTag;

/**
 * Only empty lifecycle and NBT hooks; Create's class offers more helpers.
 */
public abstract class BlockEntityBehaviour {
    public SmartBlockEntity blockEntity;
    public BlockEntityBehaviour(SmartBlockEntity be) { blockEntity = be; }
    public abstract BehaviourType<?> getType();
    public void initialize() {}
    public void tick() {}
    public void read(CompoundTag nbt, boolean clientPacket) {}
    public void write(CompoundTag nbt, boolean clientPacket) {}
    public void destroy() {}
}
