// Stand-in for Catnip's SuperByteBuffer: a model buffer; draws nothing.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.core.Direction;

public class SuperByteBuffer {
    public SuperByteBuffer translate(double x, double y, double z) { return this; }
    public SuperByteBuffer rotateCentered(float radians, Direction axis) { return this; }
    public SuperByteBuffer light(int light) { return this; }
    public SuperByteBuffer overlay(int overlay) { return this; }
    public SuperByteBuffer nudge(int seed) { return this; }
    public SuperByteBuffer shiftUVScrolling(SpriteShiftEntry entry, float scrollV) { return this; }
    /**
     * Writes no vertices; Catnip's version emits the transformed model.
     */
    public void renderInto(PoseStack ms, VertexConsumer consumer) {}
}
