/*
 * Opens a joint of three rope nodes that bends more sharply than allowed by moving each free node
 * along the gradient of the angle at b. Stiffness scales each step, so one apply closes only part
 * of the gap, and repeated calls bring the joint toward minAngle.
 */
package com.ixvetec.vs_logistics.lib.rope.impl;

import net.minecraft.world.phys.Vec3;

/**
 * Keeps the angle at b between a and c at or above minAngle. This limits bending and leaves
 * straighter joints untouched.
 */
public class RotationConstraint {
    private final RopeNode a, b, c;
    private final double minAngle;
    private final double stiffness;

    public RotationConstraint(RopeNode a, RopeNode b, RopeNode c, double minAngle, double stiffness) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.minAngle = minAngle;
        this.stiffness = stiffness;
    }

    public RotationConstraint(RopeNode a, RopeNode b, RopeNode c) {
        this(a, b, c, 2.8797932657906435, 0.8); // about 165 degrees
    }

    public RopeNode getA() {
        return a;
    }

    public RopeNode getB() {
        return b;
    }

    public RopeNode getC() {
        return c;
    }

    public void apply() {
        Vec3 posA = a.getPosition();
        Vec3 posB = b.getPosition();
        Vec3 posC = c.getPosition();

        Vec3 d1 = posA.m_82546_(posB);
        Vec3 d2 = posC.m_82546_(posB);

        double lenSq1 = d1.m_82556_();
        double lenSq2 = d2.m_82556_();

        // A zero-length arm has no direction, so the joint is left untouched.
        if (lenSq1 < 1e-10 || lenSq2 < 1e-10) return;

        double len1 = Math.sqrt(lenSq1);
        double len2 = Math.sqrt(lenSq2);

        Vec3 n1 = d1.m_82490_(1.0 / len1);
        Vec3 n2 = d2.m_82490_(1.0 / len2);

        // current angle at B
        double dot = Math.max(-1.0, Math.min(1.0, n1.m_82526_(n2)));
        double angle = Math.acos(dot);

        if (angle >= minAngle) return;

        // angular deficit
        double deficit = minAngle - angle;

        double sinAngle = Math.sqrt(Math.max(0.0, 1.0 - dot * dot));
        // Only a fully folded joint, with an angle near zero, reaches this check; skipping it
        // avoids dividing by zero.
        if (sinAngle < 1e-8) return;

        // u and v are unit vectors in the joint's plane, perpendicular to n1 and n2 and pointing
        // away from the other arm, so moving along them opens the angle.
        Vec3 u = n1.m_82490_(dot).m_82546_(n2).m_82490_(1.0 / sinAngle);
        Vec3 v = n2.m_82490_(dot).m_82546_(n1).m_82490_(1.0 / sinAngle);

        Vec3 gradA = u.m_82490_(1.0 / len1);
        Vec3 gradC = v.m_82490_(1.0 / len2);
        // B's gradient is the negated sum, because moving all three nodes together leaves the
        // angle unchanged.
        Vec3 gradB = gradA.m_82549_(gradC).m_82490_(-1.0);

        double sumSq = gradA.m_82556_() + gradB.m_82556_() + gradC.m_82556_();
        if (sumSq < 1e-10) return;

        // delta = lambda * grad
        double lambda = (deficit / sumSq) * stiffness;

        // Static nodes stay where they are, as with the distance constraints.
        if (!a.isStatic()) a.setPosition(posA.m_82549_(gradA.m_82490_(lambda)));
        if (!b.isStatic()) b.setPosition(posB.m_82549_(gradB.m_82490_(lambda)));
        if (!c.isStatic()) c.setPosition(posC.m_82549_(gradC.m_82490_(lambda)));
    }
}
