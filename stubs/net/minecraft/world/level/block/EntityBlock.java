// Stand-in for Minecraft's EntityBlock: a block with a block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public interface EntityBlock {
    BlockEntity newBlockEntity(BlockPos p, BlockState s);
    default <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level l, BlockState s, BlockEntityType<T> t) { return null; }
}
