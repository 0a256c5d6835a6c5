// Stand-in for Minecraft's BlockEntityRenderer: draws a block entity.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Lacks the game's default shouldRender camera-distance check.
 */
public interface BlockEntityRenderer<T extends BlockEntity> {
    void render(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay);
    default boolean shouldRenderOffScreen(T be) { return false; }
    default int getViewDistance() { return 64; }
}
