/*
 * Base rope state shared by the rope implementations: ordered nodes plus distance, rotation and
 * fixed rotation constraint lists. Subclasses supply the simulation step through tick. The getters
 * return the live lists, so callers add and remove nodes and constraints directly. getNode
 * supports indexing from the end, and getRopeAABB bounds all node positions.
 */
package com.ixvetec.vs_logistics.lib.rope;

import com.ixvetec.vs_logistics.lib.rope.impl.DistanceConstraint;
import com.ixvetec.vs_logistics.lib.rope.impl.FixedRotationConstraint;
import com.ixvetec.vs_logistics.lib.rope.impl.RopeNode;
import com.ixvetec.vs_logistics.lib.rope.impl.RotationConstraint;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractRope {
    protected final LinkedList<RopeNode> nodes = new LinkedList<>();
    protected final LinkedList<DistanceConstraint> constraints = new LinkedList<>();
    protected final LinkedList<RotationConstraint> rotationConstraints = new LinkedList<>();
    protected final List<FixedRotationConstraint> fixedRotationConstraints = new ArrayList<>();

    public LinkedList<RopeNode> getNodes() {
        return nodes;
    }

    public LinkedList<DistanceConstraint> getConstraints() {
        return constraints;
    }

    public LinkedList<RotationConstraint> getRotationConstraints() {
        return rotationConstraints;
    }

    public List<FixedRotationConstraint> getFixedRotationConstraints() {
        return fixedRotationConstraints;
    }

    public Optional<RopeNode> getNode(int index) {
        List<RopeNode> nodes = getNodes();

        // A negative index counts from the end. With 5 nodes, -1 becomes 4, the last node, while
        // -6 becomes -1 and returns empty.
        if (index < 0) index = nodes.size() + index;

        if (index >= 0 && index < nodes.size()) {
            return Optional.of(nodes.get(index));
        }
        return Optional.empty();
    }

    public AABB getRopeAABB() {
        // An empty rope yields a zero-size box at the origin.
        if (getNodes().isEmpty()) return AABB.ofSize(Vec3.ZERO, 0, 0, 0);

        // Min and max start at the first node, so the loop only widens the box.
        Vec3 firstPos = getNodes().getFirst().getPosition();
        double minX = firstPos.x;
        double minY = firstPos.y;
        double minZ = firstPos.z;
        double maxX = firstPos.x;
        double maxY = firstPos.y;
        double maxZ = firstPos.z;
        for (RopeNode n : getNodes()) {
            Vec3 pos = n.getPosition();
            minX = Math.min(minX, pos.x);
            minY = Math.min(minY, pos.y);
            minZ = Math.min(minZ, pos.z);
            maxX = Math.max(maxX, pos.x);
            maxY = Math.max(maxY, pos.y);
            maxZ = Math.max(maxZ, pos.z);
        }
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Advances the rope simulation by one game tick in the given level.
     */
    public abstract void tick(Level level);
}
