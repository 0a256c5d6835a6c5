// Stand-in for Minecraft's BlockGetter: a block source.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Lacks getFluidState and the clip methods of Minecraft's interface.
 */
public interface BlockGetter {
    BlockEntity getBlockEntity(BlockPos p);
    BlockState getBlockState(BlockPos p);
    default BlockEntity m_7702_(BlockPos p) { return getBlockEntity(p); }
    default BlockState m_8055_(BlockPos p) { return getBlockState(p); }
}
