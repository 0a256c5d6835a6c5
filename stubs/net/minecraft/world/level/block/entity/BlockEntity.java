// Stand-in for Minecraft's BlockEntity: a block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public class BlockEntity extends CapabilityProvider<BlockEntity> {
    final BlockEntityType<?> type;
    protected Level level;
    protected final BlockPos worldPosition;
    BlockState blockState;
    boolean remove;

    public BlockEntity(BlockEntityType<?> type, BlockPos p, BlockState s) {
        super(BlockEntity.class);
        this.type = type;
        worldPosition = p;
        blockState = s;
        gatherCapabilities();
    }

    public Level getLevel() { return level; }
    public Level m_58904_() { return getLevel(); }
    public void setLevel(Level l) { level = l; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState s) { blockState = s; }
    public BlockEntityType<?> getType() { return type; }
    /**
     * Does nothing here, while Minecraft marks the chunk for saving and updates neighbours.
     */
    public void setChanged() {}
    public boolean isRemoved() { return remove; }
    public void setRemoved() { remove = true; invalidateCaps(); }
    public void load(CompoundTag tag) {}
    protected void saveAdditional(CompoundTag tag) {}
    public CompoundTag saveWithoutMetadata() { CompoundTag t = new CompoundTag(); saveAdditional(t); return t; }
    public CompoundTag getUpdateTag() { return new CompoundTag(); }
    public AABB getRenderBoundingBox() { return new AABB(worldPosition); }
}
