// Stand-in for Create's SyncedBlockEntity: a synced block entity.
package com.simibubi.create.foundation.blockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SyncedBlockEntity extends BlockEntity {
    public SyncedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    @Override public CompoundTag getUpdateTag() { return writeClient(new CompoundTag()); }
    public CompoundTag writeClient(CompoundTag tag) { saveAdditional(tag); return tag; }
    public void readClient(CompoundTag tag) { load(tag); }
    // No network: the data goes straight to the block entity at this position in the client level.
    public void sendData() {
        Level client = Minecraft.getInstance().level;
        if (level != null && !level.isClientSide && client != null && client != level
                && client.getBlockEntity(worldPosition) instanceof SyncedBlockEntity be)
            be.readClient(writeClient(new CompoundTag()));
    }
    public void notifyUpdate() { setChanged(); sendData(); }
}
