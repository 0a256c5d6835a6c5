// Stand-in for Create's IBE: a block with a block entity.
package com.simibubi.create.foundation.block;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Creates the block entity from its type and ticks smart block entities; Create's IBE also offers
 * lookups like getBlockEntityOptional.
 */
public interface IBE<T extends BlockEntity> extends EntityBlock {
    Class<T> getBlockEntityClass();
    BlockEntityType<? extends T> getBlockEntityType();
    @Override
    default BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return getBlockEntityType().create(pos, state); }
    @Override
    default <S extends BlockEntity> BlockEntityTicker<S> getTicker(Level level, BlockState state, BlockEntityType<S> type) {
        return SmartBlockEntity.class.isAssignableFrom(getBlockEntityClass()) ? (l, pos, s, be) -> ((SmartBlockEntity) be).tick() : null;
    }
    default void withBlockEntityDo(BlockGetter world, BlockPos pos, Consumer<T> action) {
        BlockEntity be = world.getBlockEntity(pos);
        if (getBlockEntityClass().isInstance(be)) action.accept(getBlockEntityClass().cast(be));
    }
}
