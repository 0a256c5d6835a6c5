package com.ixvetec.vs_logistics.lib.rope.impl;

import java.util.List;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The client's copy of a rope, filled from sync packets through loadFromNbt. Each game tick it is
 * stepped with PhysicsRope's own Verlet step, constraints and terrain collisions, and it keeps the
 * nodes' positions of the tick before so that drawing can interpolate between them.
 */
public class ClientRope extends PhysicsRope {
    /**
     * Physics steps run at 60 Hz, three to a game tick.
     */
    private static final int STEPS_PER_TICK = 3;

    private List<Vec3> previousPositions = List.of();

    @Override
    public void tick(Level level) {
        previousPositions = nodes.stream().map(RopeNode::getPosition).toList();
        super.tick(level);
        for (int i = 0; i < STEPS_PER_TICK; i++) physTick();
    }

    /**
     * The node's position at the start of the last tick; a node added since then gives its
     * current one.
     */
    public Vec3 getPreviousPosition(int index) {
        return index < previousPositions.size() ? previousPositions.get(index) : nodes.get(index).getPosition();
    }
}
