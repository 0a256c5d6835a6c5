// Stand-in for Registrate's BlockEntityBuilder: a block entity type.
package com.tterrag.registrate.builders;

import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.util.entry.BlockEntityEntry;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Builds the type at stage 2, after the blocks of stage 0, so the valid block suppliers resolve; a
 * set renderer is queued for client setup.
 */
public class BlockEntityBuilder<T extends BlockEntity> {
    public interface BlockEntityFactory<T extends BlockEntity> {
        T create(BlockEntityType<T> type, BlockPos pos, BlockState state);
    }

    private final CreateRegistrate owner;
    private final String name;
    private final BlockEntityFactory<T> factory;
    private final List<Supplier<? extends Block>> validBlocks = new ArrayList<>();
    private Supplier<Function<BlockEntityRendererProvider.Context, BlockEntityRenderer<? super T>>> renderer;

    public BlockEntityBuilder(CreateRegistrate owner, String name, BlockEntityFactory<T> factory) {
        this.owner = owner;
        this.name = name;
        this.factory = factory;
    }
    @SafeVarargs
    public final BlockEntityBuilder<T> validBlocks(Supplier<? extends Block>... blocks) {
        validBlocks.addAll(Arrays.asList(blocks));
        return this;
    }
    public BlockEntityBuilder<T> renderer(Supplier<Function<BlockEntityRendererProvider.Context, BlockEntityRenderer<? super T>>> renderer) {
        this.renderer = renderer;
        return this;
    }
    public BlockEntityEntry<T> register() {
        BlockEntityEntry<T> entry = new BlockEntityEntry<>(owner.id(name));
        owner.make(2, entry, () -> BlockEntityType.Builder.<T>of((pos, state) -> factory.create(entry.get(), pos, state),
                validBlocks.stream().map(Supplier::get).toArray(Block[]::new)).build(null), BlockEntityType::register);
        if (renderer != null)
            owner.queue.get(4).add(e -> BlockEntityRenderers.register(entry.get(), ctx -> (BlockEntityRenderer<T>) renderer.get().apply(ctx)));
        return entry;
    }
}
