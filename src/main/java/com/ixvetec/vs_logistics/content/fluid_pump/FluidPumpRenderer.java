/*
 * Client renderer for the pump block entity that passes the pump's client-side hose rope to
 * RopeRenderer each frame. The renderer keeps no state of its own and ignores the provider
 * context.
 */
package com.ixvetec.vs_logistics.content.fluid_pump;

import com.ixvetec.vs_logistics.lib.rope.client.RopeRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/**
 * Draws the pump's hose.
 */
public class FluidPumpRenderer extends SafeBlockEntityRenderer<FluidPumpBlockEntity> {

    public FluidPumpRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public boolean shouldRenderOffScreen(FluidPumpBlockEntity be) {
        // The hose reaches far past the block.
        return true;
    }

    @Override
    protected void renderSafe(FluidPumpBlockEntity be, float pt, PoseStack ms, MultiBufferSource bufferSource, int light, int overlay) {
        // The block position lets RopeRenderer find the ship and draw relative to the block, and
        // pt interpolates the nodes between ticks.
        RopeRenderer.render(ms, be.getClientRope(), be.getLevel(), be.getBlockPos(), bufferSource, light, pt);
    }
}
