/*
 * Renders a fluid port on the client. A nozzle model is drawn out of the port's front face while a
 * pump is linked, and any installed attachment is then allowed to draw itself.
 */
package com.ixvetec.vs_logistics.content.fluid_port;

import com.ixvetec.vs_logistics.registry.LogisticsPartialModels;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class FluidPortRenderer extends SafeBlockEntityRenderer<FluidPortBlockEntity> {

    /**
     * The renderer keeps no state, so the provider context is ignored.
     */
    public FluidPortRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    /**
     * Returning true keeps the port rendering when its own block box is out of view, so the nozzle
     * placed 0.7 block in front of it stays visible.
     */
    @Override
    public boolean shouldRenderOffScreen(FluidPortBlockEntity pBlockEntity) {
        return true;
    }

    /**
     * No nozzle is drawn while the port has no pump position, meaning no hose is plugged in.
     */
    private void renderNozzle(FluidPortBlockEntity be, PoseStack ms, MultiBufferSource bufferSource) {
        Level level = be.getLevel();
        if (level == null || be.getFluidPumpPos() == null) {
            return;
        }
        ms.pushPose();


        Direction dir = be.getBlockState().getValue(FluidPortBlock.FACING);

        // The model is rotated about the block centre so that its +Z axis points along the facing:
        // UP and DOWN tilt about X by -90 and 90 degrees, and horizontal faces turn about Y. For
        // example, SOUTH has a yaw of 0 and is not rotated.
        ms.translate(0.5, 0.5, 0.5);
        if (dir == Direction.UP) {
            ms.mulPose(Axis.XP.rotationDegrees(-90));
        } else if (dir == Direction.DOWN) {
            ms.mulPose(Axis.XP.rotationDegrees(90));
        } else {
            ms.mulPose(Axis.YP.rotationDegrees(-dir.toYRot()));
        }
        ms.translate(-0.5, -0.5, -0.5);

        // After the rotation, this shift pushes the nozzle 0.7 block along the facing, out of the
        // front face.
        ms.translate(0, 0, 0.7);

        // Light is sampled from the block in front of the port, so the nozzle is lit like the
        // space it sits in rather than like the port block itself.
        int light = LevelRenderer.getLightColor(level, be.getBlockPos().relative(dir));

        CachedBuffers
                .partial(LogisticsPartialModels.NOZZLE, be.getBlockState())
                .light(light)
                .renderInto(ms, bufferSource.getBuffer(RenderType.cutoutMipped()));

        ms.popPose();
    }

    private void renderAttachment(FluidPortBlockEntity be, PoseStack ms, MultiBufferSource bufferSource, int light, int overlay) {
        // The push and pop keep any transforms left by the attachment's renderer from reaching
        // later rendering.
        ms.pushPose();

        if (be.getAttachment() != null) {
            be.getAttachment().renderInto(be, ms, bufferSource, light, overlay);
        }

        ms.popPose();
    }

    @Override
    protected void renderSafe(FluidPortBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource bufferSource, int packedLight, int overlay) {
        // Both helpers restore the pose stack, so the nozzle and the attachment render
        // independently and their order does not shift either one.
        renderNozzle(be, ms, bufferSource);
        renderAttachment(be, ms, bufferSource, packedLight, overlay);
    }

}
