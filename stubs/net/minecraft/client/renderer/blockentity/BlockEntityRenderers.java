// Stand-in for Minecraft's BlockEntityRenderers: the registered block entity renderer providers.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Public map; create builds one type's renderer with an empty context.
 */
public class BlockEntityRenderers {
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) { PROVIDERS.put(type, provider); }
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> BlockEntityRenderer<T> create(BlockEntityType<T> type) { return ((BlockEntityRendererProvider<T>) PROVIDERS.get(type)).create(new BlockEntityRendererProvider.Context()); }
}
