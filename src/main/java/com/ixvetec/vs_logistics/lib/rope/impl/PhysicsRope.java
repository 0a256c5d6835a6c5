package com.ixvetec.vs_logistics.lib.rope.impl;

import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpBlock;
import com.ixvetec.vs_logistics.content.refueling_drogue.RefuelingDrogueBlock;
import com.ixvetec.vs_logistics.lib.rope.AbstractRope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3d;
import org.joml.primitives.AABBd;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.core.api.util.PhysTickOnly;
import org.valkyrienskies.mod.api.ValkyrienSkies;

/**
 * Verlet rope. nodes[0] is the root. constraints[i] links nodes[i] and nodes[i+1], so
 * constraints.getFirst() always spans root to nodes[1]. Length changes happen only at the root
 * end.
 */
public class PhysicsRope extends AbstractRope {
    /**
     * Volatile because tick() replaces the whole array while physTick() reads it on the physics
     * thread. The array is swapped, never edited in place.
     */
    private volatile TerrainShape[] terrain = new TerrainShape[0];

    @PhysTickOnly
    public void setLength(double targetLength, Vec3 origin) {

        double maxSegment = 0.2;

        // Initialize root if necessary
        if (nodes.isEmpty()) {
            // The first call on an empty rope only places the root and ignores targetLength.
            // Growth starts on the next call.
            RopeNode root = new RopeNode(origin);
            nodes.add(root);
            return;
        }
        RopeNode root = nodes.getFirst();
        if (nodes.size() == 1) {
            // Add first hanging node
            if (!(targetLength > 1e-6)) return;
            // This node starts 0.2 below the root, but its segment has rest length 0. The growth
            // below lengthens it.
            RopeNode firstHanging = new RopeNode(origin.m_82520_(0.0, -maxSegment, 0.0));
            nodes.add(firstHanging);
            constraints.add(new DistanceConstraint(root, firstHanging, 0.0));
            rebuildRotationConstraints();
        }
        double currentLength = getLength();
        double diff = targetLength - currentLength;
        if (Math.abs(diff) < 1e-6) return;

        // The first constraint spans root -> first hanging node.
        DistanceConstraint firstConstraint = constraints.getFirst();

        if (diff > 0) {
            // growing
            double ropePool = diff;

            // Grow the first segment up to maxSegment
            double spaceInFirst = maxSegment - firstConstraint.getDistance();
            if (spaceInFirst > 0) {
                double amountToAdd = Math.min(ropePool, spaceInFirst);
                firstConstraint.setDistance(firstConstraint.getDistance() + amountToAdd);
                ropePool -= amountToAdd;
            }

            // If we still have rope left, start adding new nodes directly attached to the root.
            while (ropePool > 1e-6) {
                // Get the current node that's attached to the root
                RopeNode oldFirstHanging = nodes.get(1);

                // Calculate direction from root to the hanging node (or default downward if unknown)
                Vec3 dir = oldFirstHanging.getPosition().m_82546_(root.getPosition());
                if (dir.m_82556_() > 1e-6) {
                    dir = dir.m_82541_();
                } else {
                    dir = new Vec3(0.0, -1.0, 0.0);
                }

                double newSegmentLen = Math.min(ropePool, maxSegment);
                // The new node is placed along the current rope direction at its rest distance, so
                // the new segment starts near its rest length.
                RopeNode newNode = new RopeNode(root.getPosition().m_82549_(dir.m_82490_(newSegmentLen)));

                // Insert the new node at index 1 thus making it the new "first hanging node"
                nodes.add(1, newNode);

                // The old hanging node becomes attached to the new node
                DistanceConstraint shiftedConstraint = new DistanceConstraint(newNode, oldFirstHanging, maxSegment);
                // Inserting at index 1 in both lists keeps constraints[i] paired with nodes[i] and
                // nodes[i+1].
                constraints.add(1, shiftedConstraint);

                // Update the root connection -> root to newNode with the remaining length from the pool
                constraints.set(0, new DistanceConstraint(root, newNode, newSegmentLen));

                // Update local reference for the next iteration
                firstConstraint = constraints.getFirst();
                ropePool -= newSegmentLen;
            }
            rebuildRotationConstraints();
        } else if (diff < 0) {
            // shrinking
            double removeAmount = -diff;
            boolean structuralChange = false;

            // Shrink the root connection till it is zero then removes the node next to root and repairs connection.
            while (removeAmount > 1e-6 && nodes.size() > 2) {
                double firstDist = firstConstraint.getDistance();
                // Example: first segment 0.1 and removeAmount 0.25. The node goes and 0.15
                // remains. The next 0.2 segment becomes the root segment and shrinks to 0.05.
                if (removeAmount < firstDist) {
                    // decrease the top segment.
                    firstConstraint.setDistance(firstDist - removeAmount);
                    removeAmount = 0;
                } else {
                    // We will remove the hanging node closest to the root
                    removeAmount -= firstDist;

                    // Remove the node
                    nodes.remove(1);
                    constraints.removeFirst(); // removes root -> firstHanging dist

                    // Update firstHanging connection
                    DistanceConstraint nextConstraint = constraints.getFirst();
                    RopeNode newFirstHanging = nodes.get(1);
                    // The removed node's outgoing segment keeps its length but is re-anchored at
                    // the root.
                    constraints.set(0, new DistanceConstraint(root, newFirstHanging, nextConstraint.getDistance()));

                    firstConstraint = constraints.getFirst();
                    structuralChange = true;
                }
            }

            // If we popped every single node there is just 1 basic rope
            if (removeAmount > 1e-6 && nodes.size() == 2) {
                // We ran out of internal nodes, shrink the last remaining rope segment
                double remainingDist = Math.max(0.0, firstConstraint.getDistance() - removeAmount);
                firstConstraint.setDistance(remainingDist);
            }

            // Rotation constraints still reference removed nodes until they are rebuilt.
            if (structuralChange) {
                rebuildRotationConstraints();
            }
        }
    }

    @PhysTickOnly
    public double getLength() {
        // Sum of rest lengths, not of the current node-to-node span.
        return constraints.stream().reduce(0D,
                (subtotal, constraint) -> subtotal + constraint.getDistance(),
                Double::sum);
    }

    /**
     * Computes how overstrained the rope is.
     * Returns 0 when the total actual span is at most twice the rope length.
     * Returns a positive value when the sum of all inter-node distances exceeds
     * 2 times the physical rope length.
     */
    @PhysTickOnly
    public double computeStress() {
        if (nodes.size() < 2 || constraints.isEmpty()) return 0.0;
        double actualLength = 0.0;
        for (DistanceConstraint c : constraints) {
            actualLength += c.first().getPosition().m_82554_(c.second().getPosition());
        }
        // Allow twice the rope length before counting overstrain
        double overstrain = actualLength - getLength() * 2.0;
        return Math.max(overstrain, 0.0);
    }

    /**
     * Returns the direction of maximum stress (from root to last node), normalized.
     */
    @PhysTickOnly
    public Vec3 computeStressDirection() {
        if (nodes.size() < 2) return Vec3.f_82478_;
        Vec3 root = nodes.getFirst().getPosition();
        Vec3 end  = nodes.getLast().getPosition();
        Vec3 dir  = end.m_82546_(root);
        // Returns zero when the ends coincide, avoiding a division by zero in normalisation.
        return dir.m_82556_() > 1e-8 ? dir.m_82541_() : Vec3.f_82478_;
    }

    @PhysTickOnly
    public void physTick() {
        for (RopeNode node : nodes) {
            if (node.isStatic()) continue;
            final double STEP_TIME = (1.0 / 60); // one step of 1/60 second
            // Velocity is implied by position minus lastPosition and damped by 2.8% every step.
            Vec3 velocity = node.getPosition().m_82546_(node.getLastPosition()).m_82490_(0.972);
            node.setLastPosition(node.getPosition());

            final double GRAVITY = 9.8;
            // Gravity per step is 9.8 * (1/60)^2, about 0.0027 blocks.
            Vec3 newPosition =
                    node.getPosition()
                            .m_82549_(velocity)
                            .m_82520_(0.0, -GRAVITY * STEP_TIME * STEP_TIME, 0.0);

            node.setPosition(newPosition);
        }
        // Collisions run last in each of the 10 passes, so nodes leave a pass outside terrain even
        // if constraints pulled them in.
        int iterations = 10;
        for (int i = 0; i < iterations; i++) {
            applyConstraints(constraints);
            applyRotationConstraints(rotationConstraints);
            for (FixedRotationConstraint frc : fixedRotationConstraints) frc.apply();
            handleCollisions(nodes, terrain);
        }
    }

    public void saveToNbt(CompoundTag tag) {
        CompoundTag t = new CompoundTag();
        ListTag nodeList = new ListTag();
        ListTag constraintList = new ListTag();

        for (RopeNode node : nodes) {
            CompoundTag nodeTag = new CompoundTag();
            nodeTag.m_128347_("X", node.getPosition().f_82479_);
            nodeTag.m_128347_("Y", node.getPosition().f_82480_);
            nodeTag.m_128347_("Z", node.getPosition().f_82481_);
            nodeTag.m_128347_("PX", node.getLastPosition().f_82479_);
            nodeTag.m_128347_("PY", node.getLastPosition().f_82480_);
            nodeTag.m_128347_("PZ", node.getLastPosition().f_82481_);
            nodeTag.m_128347_("Mass", node.getMass());
            nodeTag.m_128379_("Static", node.isStatic());
            nodeList.add(nodeTag);
        }

        for (DistanceConstraint constraint : constraints) {
            CompoundTag constraintTag = new CompoundTag();
            // Constraints are saved as node indices, so nodes must be written in list order.
            // Rotation constraints are not saved; loading rebuilds them.
            constraintTag.m_128405_("First", nodes.indexOf(constraint.first()));
            constraintTag.m_128405_("Second", nodes.indexOf(constraint.second()));
            constraintTag.m_128347_("Distance", constraint.getDistance());
            constraintList.add(constraintTag);
        }

        t.m_128365_("Nodes", nodeList);
        t.m_128365_("Constraints", constraintList);
        tag.m_128365_("PhysicsRope", t);
    }

    // Rebuilds rotationConstraint valid from any of node structural change.
    private void rebuildRotationConstraints() {
        rotationConstraints.clear();
        // One constraint for each consecutive triple. With fewer than 3 nodes the list stays
        // empty.
        for (int i = 0; i < nodes.size() - 2; i++) {
            rotationConstraints.add(new RotationConstraint(nodes.get(i), nodes.get(i + 1), nodes.get(i + 2)));
        }
    }

    /**
     * Applies each rotation constraint in the list.
     * @param rotConstraints Rotation constraints to apply.
     */
    public static void applyRotationConstraints(List<RotationConstraint> rotConstraints) {
        for (RotationConstraint rc : rotConstraints) {
            rc.apply();
        }
    }

    /**
     * Applies distance based constraints to a list of rope nodes.
     * @param constraints Distance constraints whose nodes are moved toward their target distance.
     */
    public static void applyConstraints(List<DistanceConstraint> constraints) {
        for (DistanceConstraint constraint : constraints) {
            RopeNode node1 = constraint.first();
            RopeNode node2 = constraint.second();
            Vec3 diffVec = node1.getPosition().m_82546_(node2.getPosition());
            double dist = node1.getPosition().m_82554_(node2.getPosition());
            double diff = 0;
            // Coincident nodes get no correction, which avoids dividing by zero.
            if (dist > 1e-7) {
                // Example: rest 0.2 and distance 0.3 give diff -1/3. That closes the 0.1 gap,
                // split 0.05 per node when neither is static.
                diff = (constraint.getDistance() - dist) / dist;
            }
            Vec3 translate = diffVec.m_82490_(diff);
            // A static node never moves here. Its partner takes the whole correction.
            if (node1.isStatic() && node2.isStatic()) continue;
            else if (node1.isStatic()) node2.setPosition(node2.getPosition().m_82546_(translate));
            else if (node2.isStatic()) node1.setPosition(node1.getPosition().m_82549_(translate));
            else {
                node1.setPosition(node1.getPosition().m_82549_(translate.m_82490_(0.5)));
                node2.setPosition(node2.getPosition().m_82546_(translate.m_82490_(0.5)));
            }
        }
    }

    /**
     * Handles the collision with rope nodes and world terrain.
     * @param nodes Nodes to factor collisions.
     * @param terrain Array of terrain VoxelShapes around the rope, can be empty if none needed.
     */
    public static void handleCollisions(List<RopeNode> nodes, TerrainShape[] terrain) {
        if (terrain == null || terrain.length == 0) {
            return;
        }

        for (RopeNode node : nodes) {
            for (TerrainShape ts : terrain) {
                if (ts == null) continue;

                Vec3 pos = node.getPosition();
                BlockPos bPos = ts.pos();
                VoxelShape shape = ts.shape();
                ShipTransform transform = ts.shipTransform();

                // Terrain on a ship is in ship space, so the node is tested in that space.
                if (transform != null) {
                    Vector3d shipSpacePos = transform.getWorldToShip().transformPosition(new Vector3d(pos.f_82479_, pos.f_82480_, pos.f_82481_));
                    pos = new Vec3(shipSpacePos.x, shipSpacePos.y, shipSpacePos.z);
                }

                if (shape.m_83281_()) {
                    continue;
                }

                double lx = pos.f_82479_ - bPos.m_123341_();
                double ly = pos.f_82480_ - bPos.m_123342_();
                double lz = pos.f_82481_ - bPos.m_123343_();

                // Quick reject: a node more than 0.1 outside the block's unit cell cannot be
                // inside its boxes.
                if (lx < -0.1 || lx > 1.1 || ly < -0.1 || ly > 1.1 || lz < -0.1 || lz > 1.1) {
                    continue;
                }

                for (AABB box : shape.m_83299_()) {
                    // Check if the node is inside this specific box
                    if (lx >= box.f_82288_ && lx <= box.f_82291_ &&
                            ly >= box.f_82289_ && ly <= box.f_82292_ &&
                            lz >= box.f_82290_ && lz <= box.f_82293_) {

                        // Calculate distance to each of the 6 inner walls of this box
                        double dx1 = lx - box.f_82288_;
                        double dx2 = box.f_82291_ - lx;
                        double dy1 = ly - box.f_82289_;
                        double dy2 = box.f_82292_ - ly;
                        double dz1 = lz - box.f_82290_;
                        double dz2 = box.f_82293_ - lz;

                        // Find the shortest path to the surface (smallest depth)
                        double min = dx1;
                        // Pushes out along the shallowest wall. Ties favour the order -x, +x, -y,
                        // +y, -z, +z. The extra 0.001 places the node just beyond the surface.
                        Vec3 nudge = new Vec3(-dx1 - 0.001, 0.0, 0.0);

                        if (dx2 < min) { min = dx2; nudge = new Vec3(dx2 + 0.001, 0.0, 0.0); }
                        if (dy1 < min) { min = dy1; nudge = new Vec3(0.0, -dy1 - 0.001, 0.0); }
                        if (dy2 < min) { min = dy2; nudge = new Vec3(0.0, dy2 + 0.001, 0.0); }
                        if (dz1 < min) { min = dz1; nudge = new Vec3(0.0, 0.0, -dz1 - 0.001); }
                        if (dz2 < min) { nudge = new Vec3(0.0, 0.0, dz2 + 0.001); }

                        if (transform != null) {
                            // transformDirection because the nudge is an offset; ship translation
                            // must not be added to it.
                            Vector3d worldNudge = transform.getShipToWorld().transformDirection(new Vector3d(nudge.f_82479_, nudge.f_82480_, nudge.f_82481_));
                            nudge = new Vec3(worldNudge.x, worldNudge.y, worldNudge.z);
                        }

                        // Apply position push
                        Vec3 newPos = node.getPosition().m_82549_(nudge);
                        node.setPosition(newPos);
                        node.setLastPosition(newPos); // also clears the node's velocity
                        // Only the first box containing the node is resolved per shape
                        break;
                    }
                }
            }
        }
    }

    /**
     * Gets the terrain TerrainShape around a list of rope nodes.
     * @param level The level used for exploration to gather the {@link VoxelShape}s from.
     * @param nodes The nodes whose surrounding blocks, in the world and on nearby ships, are gathered.
     * @return TerrainShape[] containing the data about the terrain.
     */
    public static TerrainShape[] getShapesAroundNodes(Level level, List<RopeNode> nodes) {
        // Positions already scanned are tracked per space: key -1 for the world, otherwise the
        // ship id. Each block is gathered at most once per space.
        Map<Long, Set<BlockPos>> checkedPositions = new HashMap<>();
        List<TerrainShape> shapes = new ArrayList<>();

        for (RopeNode node : nodes) {
            Vec3 posVec = node.getPosition();

            // 1. Check the physical world space
            BlockPos centralPos = BlockPos.m_274446_(posVec);
            // Using -1L as a placeholder ID for the physical world space
            checkBlocksAround(level, centralPos, checkedPositions.computeIfAbsent(-1L, k -> new HashSet<>()), shapes, null);

            // 2. Check all VS ships near this node
            AABBd bounds = new AABBd(
                    posVec.f_82479_ - 1.0, posVec.f_82480_ - 1.0, posVec.f_82481_ - 1.0,
                    posVec.f_82479_ + 1.0, posVec.f_82480_ + 1.0, posVec.f_82481_ + 1.0
            );

            Iterable<Ship> ships = ValkyrienSkies.getShipsIntersecting(level, bounds);
            for (Ship ship : ships) {
                ShipTransform st = ship.getTransform();

                // Transform to ship space
                Vector3d shipPos = st.getWorldToShip().transformPosition(new Vector3d(posVec.f_82479_, posVec.f_82480_, posVec.f_82481_));
                BlockPos centralShipPos = BlockPos.m_274561_(shipPos.x, shipPos.y, shipPos.z);

                checkBlocksAround(level, centralShipPos, checkedPositions.computeIfAbsent(ship.getId(), k -> new HashSet<>()), shapes, st);
            }
        }

        return shapes.toArray(new TerrainShape[0]);
    }

    /**
     * Checks a 3x3x3 cube around the central position and adds any non-empty collision shapes to the output list.
     */
    private static void checkBlocksAround(Level level, BlockPos centralPos, Set<BlockPos> checkedPositions, List<TerrainShape> shapes, @Nullable ShipTransform transform) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos pos = centralPos.m_7918_(dx, dy, dz);

                    // .add() returns true if it wasn't already in the set
                    if (checkedPositions.add(pos)) {

                        // Ensure chunk is loaded before querying
                        if (level.m_46749_(pos) && !level.m_46859_(pos)) {
                            BlockState state = level.m_8055_(pos);
                            // Pump and drogue blocks never produce collision shapes.
                            if (state.m_60734_() instanceof FluidPumpBlock ||
                                    state.m_60734_() instanceof RefuelingDrogueBlock) {
                                continue;
                            }

                            VoxelShape shape = state.m_60812_(level, pos);

                            if (!shape.m_83281_()) {
                                shapes.add(new TerrainShape(shape, pos, transform));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void tick(Level level) {
        try {
            // Scans a snapshot list. On any exception the previous terrain array stays in use.
            terrain = getShapesAroundNodes(level, new ArrayList<>(nodes));
        } catch (Exception ignored) {
        }
    }

    public void loadFromNbt(CompoundTag tag) {
        CompoundTag t = tag.m_128469_("PhysicsRope");
        // 10 is the NBT compound tag type.
        ListTag nodeListTag = t.m_128437_("Nodes", 10);
        ListTag constraintListTag = t.m_128437_("Constraints", 10);

        // Clear existing state
        nodes.clear();
        constraints.clear();
        rotationConstraints.clear();

        // Rebuild nodes
        for (Tag nodeTagRaw : nodeListTag) {
            CompoundTag nodeTag = (CompoundTag) nodeTagRaw;
            Vec3 position = new Vec3(nodeTag.m_128459_("X"), nodeTag.m_128459_("Y"), nodeTag.m_128459_("Z"));
            Vec3 lastPosition = new Vec3(nodeTag.m_128459_("PX"), nodeTag.m_128459_("PY"), nodeTag.m_128459_("PZ"));
            RopeNode node = new RopeNode(position, lastPosition, nodeTag.m_128459_("Mass"));
            node.setStatic(nodeTag.m_128471_("Static"));
            nodes.add(node);
        }

        // Rebuild distance constraints
        for (Tag constraintTagRaw : constraintListTag) {
            CompoundTag constraintTag = (CompoundTag) constraintTagRaw;
            // Indices refer to the nodes loaded just above and must be in range.
            constraints.add(new DistanceConstraint(
                    nodes.get(constraintTag.m_128451_("First")),
                    nodes.get(constraintTag.m_128451_("Second")),
                    constraintTag.m_128459_("Distance")
            ));
        }

        // Rebuild rotation constraints deterministically
        rebuildRotationConstraints();
    }
}
