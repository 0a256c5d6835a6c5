package com.ixvetec.vs_logistics.lib.rope.impl;

import java.util.Optional;

import net.minecraft.world.phys.Vec3;

/**
 * Verlet node: velocity is position minus lastPosition. Static nodes skip integration and are
 * never moved by distance or bend constraints.
 */
public class RopeNode {
    private Vec3 position;
    private Vec3 lastPosition;
    private double mass;
    private boolean isStatic;
    // Id of VS ship provided if node is inside currently
    private Long shipId;
    // Nullable shipid node is bound to at this moment
    private Long bindShipId;
    // Nullable position relative to ship for persistence
    private Vec3 localBindPos;

    public RopeNode(Vec3 position, Vec3 lastPosition, double mass) {
        this.position = position;
        this.lastPosition = lastPosition;
        this.mass = mass;
        isStatic = false;
    }

    public RopeNode(Vec3 position) {
        // Equal positions mean the node starts at rest. Default mass is 0.2.
        this(position, position, 0.2);
    }

    public boolean isStatic() {
        return isStatic;
    }

    public void setStatic(boolean aStatic) {
        isStatic = aStatic;
    }

    public Vec3 getPosition() {
        return position;
    }

    public Vec3 getLastPosition() {
        return lastPosition;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    public void setLastPosition(Vec3 lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setMass(double mass) {
        this.mass = mass;
    }

    public double getMass() {
        return mass;
    }

    public void setShipId(Long shipId) {
        this.shipId = shipId;
    }

    /**
     * Binds this node to a VS ship at the given local position offset.
     */
    public void bindToShip(Long bindShipId, Vec3 localBindPos) {
        this.bindShipId = bindShipId;
        this.localBindPos = localBindPos;
    }

    public Long getBindShipId() {
        return bindShipId;
    }

    public Vec3 getLocalBindPos() {
        return localBindPos;
    }

    /**
     * Empty when no ship id has been set.
     */
    public Optional<Long> getShipId() {
        return Optional.ofNullable(shipId);
    }


}
