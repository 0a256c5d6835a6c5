package com.ixvetec.vs_logistics.lib.rope.impl;

import net.minecraft.world.phys.Vec3;

/**
 * Keeps two nodes at a rest distance. PhysicsRope grows and shrinks the rope by changing it.
 */
public class DistanceConstraint {
    private final RopeNode first, second;
    private double distance;

    public DistanceConstraint(RopeNode first, RopeNode second, double distance) {
        this.first = first;
        this.second = second;
        this.distance = distance;
    }

    public RopeNode first() {
        return first;
    }

    public RopeNode second() {
        return second;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * The second node's position minus the first's.
     */
    public Vec3 getDifference() {
        return second.getPosition().subtract(first.getPosition());
    }
}
