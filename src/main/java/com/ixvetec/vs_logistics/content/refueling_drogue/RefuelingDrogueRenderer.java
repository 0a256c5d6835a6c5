/*
 * Draws the refueling drogue block entity on the client: the hose rope through RopeRenderer, a
 * hose coil at the block, and the drogue model at the rope's free end. While hitbox display is on
 * and the rope has a segment, it also draws a red wireframe sphere of the configured connect range
 * around the drogue. Rope positions come in world space, so each one goes through
 * ShipUtils.worldToShipRender and then has the block's lower corner subtracted. The pose stack
 * starts at that corner, so the result is a block-relative offset.
 */
package com.ixvetec.vs_logistics.content.refueling_drogue;

import com.ixvetec.vs_logistics.config.LogisticsCommonConfig;
import com.ixvetec.vs_logistics.lib.rope.client.RopeRenderer;
import com.ixvetec.vs_logistics.registry.LogisticsPartialModels;
import com.ixvetec.vs_logistics.registry.LogisticsSpriteShifts;
import com.ixvetec.vs_logistics.utils.ShipUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.simibubi.create.content.contraptions.pulley.AbstractPulleyRenderer;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.api.ValkyrienSkies;

public class RefuelingDrogueRenderer extends SafeBlockEntityRenderer<RefuelingDrogueBlockEntity> {

    public RefuelingDrogueRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public int getViewDistance() {
        // A wide view distance keeps the hose and drogue visible from far away.
        return 128;
    }

    @Override
    public boolean shouldRenderOffScreen(RefuelingDrogueBlockEntity be) {
        // The rope and drogue reach well past the block's own bounds, so they are rendered even
        // when the block itself is off screen.
        return true;
    }

    @Override
    protected void renderSafe(RefuelingDrogueBlockEntity be, float pt, PoseStack ms, MultiBufferSource bufferSource, int light, int overlay) {
        // The rope is drawn first, then the coil at the block, then the drogue at the rope's last
        // node.
        RopeRenderer.render(ms, be.getClientRope(), be.getLevel(), be.getBlockPos(), bufferSource, light, pt);
        renderCoil(be, pt, ms, bufferSource, light);
        renderDrogue(be, pt, ms, bufferSource, light);

        // The drogue, and so its range, is only out while the rope has a segment.
        if (Minecraft.getInstance().getEntityRenderDispatcher().shouldRenderHitBoxes()
                && be.getClientRope().getNodes().size() >= 2) {
            ms.pushPose();

            Ship ship = ValkyrienSkies.getShipManagingBlock(be.getLevel(), be.getBlockPos());
            Vec3 drCenter = ShipUtils.worldToShipRender(ship, be.getDroguePos(be.getClientRope()));

            // The pose stack is positioned at the block's lower corner, so the drogue position
            // becomes an offset from that corner.
            Vec3 localDrCenter = drCenter.subtract(Vec3.atLowerCornerOf(be.getBlockPos()));

            ms.translate(localDrCenter.x, localDrCenter.y, localDrCenter.z);

            // The sphere uses the connect range from the config as its radius and is built from 16
            // latitude and 16 longitude lines.
            renderSphere(ms, bufferSource, (float) LogisticsCommonConfig.AERIAL_REFUELING_CONNECT_RANGE.get().doubleValue(),
                    16, 16);

            ms.popPose();
        }
    }

    private void renderCoil(RefuelingDrogueBlockEntity be, float pt, PoseStack ms, MultiBufferSource bufferSource, int light) {
        // The full hose length is max segments times the length per segment.
        double len = LogisticsCommonConfig.AERIAL_REFUELING_HOSE_MAX_SEGMENTS.get()
            * LogisticsCommonConfig.AERIAL_REFUELING_HOSE_LENGTH_PER_SEGMENT.get();

        // Maps the deployed fraction onto a texture scroll of 0 to 6; a hose half paid out gives
        // an offset of 3.
        double offset = (be.getRenderLength(pt) / be.getMaxLength()) * 6;
        // The fraction of the full hose still wound on the coil. For example, a max length of 40,
        // a render length of 30 and a full length of 40 give 0.25.
        double scaling = (be.getMaxLength() - be.getRenderLength(pt)) / len;

        // Once 10% or less of the hose is left wound, no coil is drawn at all.
        if( scaling <= 0.1)
            return;


        VertexConsumer vb = bufferSource.getBuffer(RenderType.solid());
        // Scrolling the HOSE_COIL sprite shift by offset makes the coil texture move as the hose
        // length changes.
        AbstractPulleyRenderer.scrollCoil(
                getRotatedCoil(be, (float) scaling),
                LogisticsSpriteShifts.HOSE_COIL,
                (float) offset,
                1.0F
        )
        .light(light)
        .renderInto(ms, vb);
    }

    private void renderDrogue(RefuelingDrogueBlockEntity be, float pt, PoseStack ms, MultiBufferSource bufferSource, int light) {
        Ship ship = ValkyrienSkies.getShipManagingBlock(be.getLevel(), be.getBlockPos());
        // Node positions are interpolated with the partial tick and are in world space.
        Vec3[] nodes = RopeRenderer.getClientNodes(be.getClientRope(), be.getLevel(), be.getBlockPos(), pt);

        // With the hose retracted, or with fewer than two nodes, there is no end direction to aim
        // the drogue along, so nothing is drawn.
        if (be.getRenderLength(pt) <= 0 || nodes.length < 2) return;

        Vec3 pos = Vec3.atLowerCornerOf(be.getBlockPos());

        int lastIdx = nodes.length - 1;
        Vec3 pPenultimate = ShipUtils.worldToShipRender(ship, nodes[lastIdx - 1]).subtract(pos);
        Vec3 pLast = ShipUtils.worldToShipRender(ship, nodes[lastIdx]).subtract(pos);

        // The drogue points along the last rope segment, from the second-to-last node to the last
        // one.
        Vec3 lookDir = pLast.subtract(pPenultimate).normalize();

        // If the rope has a fixed rotation constraint, the reversed target direction of its first
        // constraint overrides the segment direction.
        if (!be.getClientRope().getFixedRotationConstraints().isEmpty()) {
            lookDir = be.getClientRope().getFixedRotationConstraints().get(0).getTargetDir()
                    .scale(-1).normalize();
        }

        ms.pushPose();

        ms.translate(pLast.x, pLast.y, pLast.z);

        // Yaw comes from atan2(x, z) and pitch from asin(-y). A drogue hanging straight down, with
        // lookDir (0,-1,0), gets yaw 0 and pitch 90.
        float yaw = (float) Math.toDegrees(Math.atan2(lookDir.x, lookDir.z));
        float pitch = (float) Math.toDegrees(Math.asin(-lookDir.y));

        ms.mulPose(Axis.YP.rotationDegrees(yaw));
        // The extra 90 degrees turns the model's +Y axis onto lookDir. Straight down becomes a 180
        // degree turn about X, and horizontal +Z becomes a 90 degree turn.
        ms.mulPose(Axis.XP.rotationDegrees(pitch + 90));

        // Shifts the model 0.2 blocks along its local -Y, which after the rotations points against
        // lookDir.
        ms.translate(0, -0.2, 0);


        CachedBuffers.partial(LogisticsPartialModels.DROGUE, be.getBlockState())
                .light(light)
                .renderInto(ms, bufferSource.getBuffer(RenderType.cutoutMipped()));
        ms.popPose();
    }

    private SuperByteBuffer getRotatedCoil(RefuelingDrogueBlockEntity be, float scale) {
        // The scale only chooses the mesh: the full coil above one half, the small coil otherwise.
        PartialModel partial = scale > 0.5 ? LogisticsPartialModels.HOSE_COIL : LogisticsPartialModels.HOSE_COIL_SMALL;
        return CachedBuffers.partialFacing(partial, be.getBlockState(),
                be.getBlockState().getValue(RefuelingDrogueBlock.FACING));
    }

    /**
     * Builds a wireframe as a line list in which each pair of vertices is one segment. There are
     * latLines+1 rings of longLines segments each and longLines meridians of latLines segments
     * each. The two end rings sit at the poles and have zero radius.
     */
    private static void renderSphere(PoseStack poseStack, MultiBufferSource buffer, float radius, int latLines, int longLines) {
        VertexConsumer builder = buffer.getBuffer(RenderType.lines());
        Matrix4f matrix = poseStack.last().pose();
        Matrix3f normal = poseStack.last().normal();

        int r = 255, g = 0, b = 0, a = 255; // boja zone

        // horizontalne linije (latitude)
        for (int lat = 0; lat <= latLines; lat++) {
            // phi runs from -PI/2 at lat 0 to PI/2 at lat == latLines, so y goes from -radius to
            // radius.
            double phi = Math.PI * (-0.5 + (double) lat / latLines);
            double y = Math.sin(phi) * radius;
            double r1 = Math.cos(phi) * radius;

            for (int lon = 0; lon < longLines; lon++) {
                double theta1 = 2 * Math.PI * lon / longLines;
                double theta2 = 2 * Math.PI * (lon + 1) / longLines;

                float x1 = (float)(Math.cos(theta1) * r1);
                float z1 = (float)(Math.sin(theta1) * r1);

                float x2 = (float)(Math.cos(theta2) * r1);
                float z2 = (float)(Math.sin(theta2) * r1);
                // The lines render type takes the normal as the segment's direction.
                float nx = (float) -Math.sin((theta1 + theta2) / 2), nz = (float) Math.cos((theta1 + theta2) / 2);

                builder.vertex(matrix, x1, (float)y, z1).color(r, g, b, a)
                        .normal(normal, nx, 0, nz).endVertex();
                builder.vertex(matrix, x2, (float)y, z2).color(r, g, b, a)
                        .normal(normal, nx, 0, nz).endVertex();
            }
        }

        // vertikalne linije (longitude)
        for (int lon = 0; lon < longLines; lon++) {
            double theta = 2 * Math.PI * lon / longLines;
            double x1 = Math.cos(theta) * radius;
            double z1 = Math.sin(theta) * radius;

            for (int lat = 0; lat < latLines; lat++) {
                double phi1 = Math.PI * (-0.5 + (double) lat / latLines);
                double phi2 = Math.PI * (-0.5 + (double) (lat + 1) / latLines);

                float y1 = (float)(Math.sin(phi1) * radius);
                // r1 and r2 are unit cosines, because x1 and z1 already carry the radius.
                float r1 = (float)Math.cos(phi1);

                float y2 = (float)(Math.sin(phi2) * radius);
                float r2 = (float)Math.cos(phi2);
                // The normal is the meridian's tangent, the derivative of (cos phi, sin phi) at
                // the segment's midpoint. It is split into a radial part nr and a vertical part
                // ny, and the radial part is then spread over x and z by theta.
                float nr = (float) -Math.sin((phi1 + phi2) / 2), ny = (float) Math.cos((phi1 + phi2) / 2);

                builder.vertex(matrix, (float)(x1 * r1), y1, (float)(z1 * r1)).color(r, g, b, a)
                        .normal(normal, (float) Math.cos(theta) * nr, ny, (float) Math.sin(theta) * nr).endVertex();
                builder.vertex(matrix, (float)(x1 * r2), y2, (float)(z1 * r2)).color(r, g, b, a)
                        .normal(normal, (float) Math.cos(theta) * nr, ny, (float) Math.sin(theta) * nr).endVertex();
            }
        }
    }
}
