// Stand-in for Minecraft's VertexConsumer: receives vertices, one attribute at a time.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer vertex(double x, double y, double z);
    VertexConsumer color(int r, int g, int b, int a);
    VertexConsumer uv(float u, float v);
    VertexConsumer overlayCoords(int overlay);
    VertexConsumer uv2(int light);
    VertexConsumer normal(float x, float y, float z);
    void endVertex();

    default VertexConsumer vertex(Matrix4f m, float x, float y, float z) {
        Vector4f v = m.transform(new Vector4f(x, y, z, 1));
        return vertex(v.x, v.y, v.z);
    }
    default VertexConsumer normal(Matrix3f m, float x, float y, float z) {
        Vector3f n = m.transform(new Vector3f(x, y, z));
        return normal(n.x, n.y, n.z);
    }
}
