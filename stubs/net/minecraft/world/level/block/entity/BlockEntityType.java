// Stand-in for Minecraft's BlockEntityType: a block entity type; also its registry.
package net.minecraft.world.level.block.entity;

import com.google.common.collect.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public static final BiMap<ResourceLocation, BlockEntityType<?>> REGISTRY = HashBiMap.create();
    final BlockEntitySupplier<? extends T> factory;

    BlockEntityType(BlockEntitySupplier<? extends T> factory) { this.factory = factory; }

    public static <T extends BlockEntityType<?>> T register(ResourceLocation id, T t) { REGISTRY.put(id, t); return t; }
    public T create(BlockPos p, BlockState s) { return factory.create(p, s); }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos p, BlockState s);
    }

    public static final class Builder<T extends BlockEntity> {
        final BlockEntityType<T> type;

        Builder(BlockEntityType<T> type) { this.type = type; }
        /**
         * The valid blocks are dropped here, while Minecraft keeps them for its validity check.
         */
        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> f, Block... b) { return new Builder<>(new BlockEntityType<>(f)); }
        // Really a datafixer type; callers pass null.
        public BlockEntityType<T> build(Object type) { return this.type; }
    }
}
