// Stand-in for Minecraft's PoseStack: a stack of pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.add(new Pose(new Matrix4f(), new Matrix3f())); }
    public Pose last() { return stack.getLast(); }
    public void pushPose() { stack.addLast(new Pose(new Matrix4f(last().pose), new Matrix3f(last().normal))); }
    public void popPose() { stack.removeLast(); }
    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }
    public void m_252880_(float x, float y, float z) { translate(x, y, z); }
    public void mulPose(Quaternionf q) {
        last().pose.rotate(q);
        last().normal.rotate(q);
    }
    public void m_252781_(Quaternionf q) { mulPose(q); }
    public void scale(float x, float y, float z) {
        last().pose.scale(x, y, z);
        // Minecraft also scales the normal by the inverse cube root of the three reciprocals'
        // product here; this stub does not.
        if (x != y || y != z) last().normal.scale(1 / x, 1 / y, 1 / z);
        else if (x < 0) last().normal.scale(-1);
    }

    public record Pose(Matrix4f pose, Matrix3f normal) {}
}
