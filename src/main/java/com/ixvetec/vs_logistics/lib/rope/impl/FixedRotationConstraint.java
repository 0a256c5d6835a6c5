package com.ixvetec.vs_logistics.lib.rope.impl;

import net.minecraft.world.phys.Vec3;

/**
 * Keeps the segment from a, the pinned end, to b pointing along targetDir. Each pass moves b the
 * stiffness fraction of the way to a + targetDir * |b - a|.
 */
public class FixedRotationConstraint {
    private final RopeNode a, b;
    private final Vec3 targetDir;
    private final double stiffness;

    public FixedRotationConstraint(RopeNode a, RopeNode b, Vec3 targetDir, double stiffness) {
        this.a = a;
        this.b = b;
        this.targetDir = targetDir;
        this.stiffness = stiffness;
    }

    public Vec3 getTargetDir() {
        return targetDir;
    }

    public void apply() {
        if (b.isStatic()) return;
        Vec3 posB = b.getPosition();
        Vec3 target = a.getPosition().add(targetDir.scale(posB.distanceTo(a.getPosition())));
        b.setPosition(posB.add(target.subtract(posB).scale(stiffness)));
    }
}
