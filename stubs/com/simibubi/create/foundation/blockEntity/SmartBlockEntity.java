// Stand-in for Create's SmartBlockEntity: a block entity of behaviours.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.foundation.blockEntity.behaviour.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds behaviours by type in insertion order and runs them: the first tick with a level
 * initializes them, lazy ticks come every lazyTickRate + 1 ticks, and both save paths write them.
 * Create's class also has removal and unload hooks.
 */
public abstract class SmartBlockEntity extends SyncedBlockEntity {
    private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();
    private boolean initialized;
    private int lazyTickRate = 10, lazyTickCounter = 10;

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        List<BlockEntityBehaviour> list = new ArrayList<>();
        addBehaviours(list);
        list.forEach(b -> behaviours.put(b.getType(), b));
    }
    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);
    public void initialize() { behaviours.values().forEach(BlockEntityBehaviour::initialize); lazyTick(); }
    public void tick() {
        if (!initialized && level != null) {
            initialized = true;
            initialize();
        }
        if (lazyTickCounter-- <= 0) {
            lazyTickCounter = lazyTickRate;
            lazyTick();
        }
        behaviours.values().forEach(BlockEntityBehaviour::tick);
    }
    public void lazyTick() {}
    public void setLazyTickRate(int rate) { lazyTickRate = lazyTickCounter = rate; }
    protected void write(CompoundTag tag, boolean clientPacket) {
        super.saveAdditional(tag);
        behaviours.values().forEach(b -> b.write(tag, clientPacket));
    }
    protected void read(CompoundTag tag, boolean clientPacket) {
        super.load(tag);
        behaviours.values().forEach(b -> b.read(tag, clientPacket));
    }
    @Override protected void saveAdditional(CompoundTag tag) { write(tag, false); }
    @Override public void load(CompoundTag tag) { read(tag, false); }
    @Override
    public CompoundTag writeClient(CompoundTag tag) { write(tag, true); return tag; }
    @Override public void readClient(CompoundTag tag) { read(tag, true); }
    @SuppressWarnings("unchecked")
    public <T extends BlockEntityBehaviour> T getBehaviour(BehaviourType<T> type) { return (T) behaviours.get(type); }
    public void attachBehaviourLate(BlockEntityBehaviour behaviour) {
        behaviours.put(behaviour.getType(), behaviour);
        behaviour.initialize();
    }
    public void removeBehaviour(BehaviourType<?> type) {
        BlockEntityBehaviour behaviour = behaviours.remove(type);
        if (behaviour != null) behaviour.destroy();
    }
}
