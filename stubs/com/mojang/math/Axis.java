// Stand-in for Minecraft's Axis: rotations about the coordinate axes.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /**
     * Minecraft's Axis also has XN, YN, ZP, ZN.
     */
    Axis XP = r -> new Quaternionf().rotationX(r), YP = r -> new Quaternionf().rotationY(r), f_252436_ = YP;

    Quaternionf rotation(float radians);
    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
    default Quaternionf m_252977_(float degrees) { return rotationDegrees(degrees); }
}
