package com.ixvetec.vs_logistics.lib.rope.client;

import com.ixvetec.vs_logistics.lib.rope.impl.ClientRope;
import com.ixvetec.vs_logistics.utils.ShipUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.api.ValkyrienSkies;

/**
 * Draws a client rope as a hose: one flat strip a segment, in the block's local space.
 */
public class RopeRenderer {
    private static final float HALF_WIDTH = 0.06f;

    /**
     * The nodes' world positions, interpolated between the tick before and this one.
     */
    public static Vec3[] getClientNodes(ClientRope rope, Level level, BlockPos pos, float partialTicks) {
        Vec3[] result = new Vec3[rope.getNodes().size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = rope.getPreviousPosition(i).lerp(rope.getNodes().get(i).getPosition(), partialTicks);
        }
        return result;
    }

    public static void render(PoseStack ms, ClientRope rope, Level level, BlockPos pos, MultiBufferSource bufferSource, int light, float partialTicks) {
        Vec3[] nodes = getClientNodes(rope, level, pos, partialTicks);
        if (nodes.length < 2) return;

        // World positions go to the ship's render space when the block is on a ship, then are made
        // relative to the block, where the pose stack's origin sits.
        Ship ship = ValkyrienSkies.getShipManagingBlock(level, pos);
        Vec3 origin = Vec3.atLowerCornerOf(pos);
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = ShipUtils.worldToShipRender(ship, nodes[i]).subtract(origin);
        }

        VertexConsumer vb = bufferSource.getBuffer(RenderType.solid());
        Matrix4f pose = ms.last().pose();
        Matrix3f normal = ms.last().normal();
        for (int i = 0; i < nodes.length - 1; i++) {
            Vec3 from = nodes[i], to = nodes[i + 1];
            Vec3 dir = to.subtract(from);
            // The strip lies across the segment, horizontally where it can.
            Vec3 side = dir.cross(new Vec3(0, 1, 0));
            if (side.lengthSqr() < 1e-8) side = new Vec3(1, 0, 0);
            side = side.normalize().scale(HALF_WIDTH);
            vertex(vb, pose, normal, from.add(side), light);
            vertex(vb, pose, normal, from.subtract(side), light);
            vertex(vb, pose, normal, to.subtract(side), light);
            vertex(vb, pose, normal, to.add(side), light);
        }
    }

    private static void vertex(VertexConsumer vb, Matrix4f pose, Matrix3f normal, Vec3 p, int light) {
        vb.vertex(pose, (float) p.x, (float) p.y, (float) p.z).color(40, 40, 40, 255)
                .uv(0, 0).overlayCoords(0).uv2(light).normal(normal, 0, 1, 0).endVertex();
    }
}
