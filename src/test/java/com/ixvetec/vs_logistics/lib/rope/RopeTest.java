/*
 * Tests the rope library. It covers PhysicsRope's segment layout as the length changes, NBT round
 * trips, the two constraint kinds, ClientRope ticking and drawing between ticks, node lookup and
 * stress, collision with world and ship blocks, and the drogue's rope while paying out, reeling in
 * and holding a probe on a ship. The rope helper calls setLength twice from O = (0, 10, 0),
 * because the first call on a fresh rope leaves only one node, as the first test asserts.
 */
package com.ixvetec.vs_logistics.lib.rope;

import static org.junit.jupiter.api.Assertions.*;

import static com.ixvetec.vs_logistics.TestWorld.*;

import com.ixvetec.vs_logistics.TestWorld;
import com.ixvetec.vs_logistics.content.refueling_drogue.*;
import com.ixvetec.vs_logistics.lib.rope.client.RopeRenderer;
import com.ixvetec.vs_logistics.lib.rope.impl.*;
import com.ixvetec.vs_logistics.registry.*;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4d;
import org.joml.primitives.AABBi;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.HostShips;

class RopeTest {
    static final Vec3 O = new Vec3(0, 10, 0);

    static PhysicsRope rope(double length) {
        PhysicsRope r = new PhysicsRope();
        r.setLength(length, O);
        r.setLength(length, O);
        return r;
    }

    static void near(Vec3 want, Vec3 got) { assertEquals(0, want.distanceTo(got), 1e-9); }

    @Test
    void setLengthKeepsTheChainPairedAndSumsToTheTarget() {
        PhysicsRope r = new PhysicsRope();
        r.setLength(3, O);
        assertEquals(1, r.getNodes().size());
        for (double t : new double[] {1.05, 1.4, .93, .5, .15, .03, 0, .7}) {
            r.setLength(t, O);
            var n = r.getNodes();
            var c = r.getConstraints();
            var rc = r.getRotationConstraints();
            assertEquals(t, r.getLength(), 1e-9);
            // Nodes number ceil(t / 0.2) + 1, at least 2; the 1e-9 stops rounding error adding a
            // node at exact multiples. For example, 1.05 gives 7 nodes, 0.5 gives 4, and 0.03 or 0
            // gives 2.
            assertEquals(Math.max(2, (int) Math.ceil(t / .2 - 1e-9) + 1), n.size());
            assertEquals(n.size() - 1, c.size());
            // One rotation constraint per interior node ties three consecutive nodes, with the
            // third as getC.
            assertEquals(n.size() - 2, rc.size());
            for (int i = 0; i < c.size(); i++) {
                assertSame(n.get(i), c.get(i).first());
                assertSame(n.get(i + 1), c.get(i).second());
                assertTrue(c.get(i).getDistance() <= .2 + 1e-9);
                if (i < rc.size()) assertSame(n.get(i + 2), rc.get(i).getC());
            }
        }
    }

    @Test
    void nbtRoundTripRestoresNodesAndConstraints() {
        // back starts with 4 nodes (0.5 m) and must take on r's 6 (1 m) from the tag. The identity
        // checks prove that loaded constraints point at the loaded nodes.
        PhysicsRope r = rope(1), back = rope(.5);
        r.getNodes().get(0).setStatic(true);
        r.getNodes().get(2).setMass(3);
        r.physTick();
        CompoundTag a = new CompoundTag(), b = new CompoundTag();
        r.saveToNbt(a);
        back.loadFromNbt(a);
        back.saveToNbt(b);
        assertEquals(a, b);
        var n = back.getNodes();
        assertSame(n.get(5), back.getConstraints().get(4).second());
        assertSame(n.get(4), back.getRotationConstraints().get(2).getC());
    }

    @Test
    void constraintsTurnTheEndAndLimitBending() {
        RopeNode a = new RopeNode(Vec3.ZERO), b = new RopeNode(new Vec3(2, 0, 0)), c = new RopeNode(new Vec3(0, 2, 0));
        // With weight 0.5, b moves halfway from (2,0,0) toward (0,-2,0), the spot at its current
        // distance along the given direction, which gives (1,-1,0). Weight 1 then moves it fully,
        // at its new distance √2; a static b does not move.
        new FixedRotationConstraint(a, b, new Vec3(0, -1, 0), .5).apply();
        near(new Vec3(1, -1, 0), b.getPosition());
        new FixedRotationConstraint(a, b, new Vec3(0, -1, 0), 1).apply();
        near(new Vec3(0, -Math.sqrt(2), 0), b.getPosition());
        b.setStatic(true);
        new FixedRotationConstraint(a, b, new Vec3(1, 0, 0), 1).apply();
        near(new Vec3(0, -Math.sqrt(2), 0), b.getPosition());

        b.setPosition(new Vec3(1, 0, 0));
        RotationConstraint rc = new RotationConstraint(a, b, c);
        // Thirty passes must open the angle at b past 164°, so its cosine falls below cos 164°.
        for (int i = 0; i < 30; i++) rc.apply();
        Vec3 ba = a.getPosition().subtract(b.getPosition()), bc = c.getPosition().subtract(b.getPosition());
        assertTrue(ba.normalize().dot(bc.normalize()) < Math.cos(Math.toRadians(164)));
        // c is placed straight across from a, at 180°, which already satisfies the limit, so apply
        // leaves it where it is.
        c.setPosition(b.getPosition().add(ba.scale(-1)));
        Vec3 was = c.getPosition();
        rc.apply();
        near(was, c.getPosition());
    }

    @Test
    void clientRopeTicksAndIsDrawnBetweenTicks() {
        Level level = new TestWorld().level;
        CompoundTag tag = new CompoundTag();
        PhysicsRope r = rope(1);
        // The root is static. One client tick must lower node 5 below its saved height; drawing at
        // 0.25 lerps a quarter of the way from each saved position to its ticked one.
        r.getNodes().get(0).setStatic(true);
        r.saveToNbt(tag);
        ClientRope cr = new ClientRope();
        cr.loadFromNbt(tag);
        cr.tick(level);
        var n = cr.getNodes();
        assertTrue(n.get(5).getPosition().y < r.getNodes().get(5).getPosition().y);
        Vec3[] drawn = RopeRenderer.getClientNodes(cr, level, new BlockPos(0, 10, 0), .25f);
        for (int i = 0; i < 6; i++) near(r.getNodes().get(i).getPosition().lerp(n.get(i).getPosition(), .25), drawn[i]);
        // Lengthening to 1.2 adds node 6, ceil(6) + 1 = 7 nodes; its previous position must equal
        // its current one.
        cr.setLength(1.2, O);
        near(n.get(6).getPosition(), cr.getPreviousPosition(6));
    }

    @Test
    void nodeIndicesAndStress() {
        PhysicsRope r = rope(.4);
        var n = r.getNodes();
        // Negative indices count from the end: -1 is the last of 3 nodes and -3 the first, while
        // -4 and 3 give empty.
        assertSame(n.get(2), r.getNode(-1).get());
        assertSame(n.get(0), r.getNode(-3).get());
        assertTrue(r.getNode(-4).isEmpty() && r.getNode(3).isEmpty());
        n.get(1).setPosition(O.add(0, -.35, 0));
        n.get(2).setPosition(O.add(0, -.7, 0));
        // With the end 0.7 below O stress is 0; moving it to 1.0 below makes it 0.2.
        assertEquals(0, r.computeStress());
        n.get(2).setPosition(O.add(0, -1, 0));
        assertEquals(.2, r.computeStress(), 1e-9);
    }

    @Test
    void collisionsPushOutOfBlocksInTheWorldAndOnShipsButNotPumpsOrDrogues() {
        Level level = new TestWorld().level;
        var solid = new Block(BlockBehaviour.Properties.of()).defaultBlockState();
        // The ship is turned 90° about Z, so world maps shipyard points through toWorld and the
        // second node starts inside the ship's block.
        Matrix4d toWorld = new Matrix4d().translation(-1000, 0, -990).rotateZ(Math.PI / 2);
        Ship ship = HostShips.create(level, new AABBi(1000, 0, 1000, 1010, 10, 1010), toWorld);
        BlockPos w = new BlockPos(5, 5, 5), sh = new BlockPos(1005, 5, 1005);
        level.setBlock(w, solid, 3);
        level.setBlock(sh, solid, 3);
        level.setBlock(w.offset(0, 3, 0), LogisticsBlocks.FLUID_PUMP.get().defaultBlockState(), 3);
        level.setBlock(sh.offset(0, 3, 0), LogisticsBlocks.REFUELING_DROGUE.get().defaultBlockState(), 3);
        Vec3[] at = {new Vec3(5.5, 5.9, 5.5), world(toWorld, 1005.5, 5.9, 1005.5), new Vec3(5.5, 8.5, 5.5), world(toWorld, 1005.5, 8.5, 1005.5)};
        List<RopeNode> nodes = java.util.Arrays.stream(at).map(RopeNode::new).toList();
        // After the push, node 0's last position must equal its new one, so it carries no velocity
        // out of the block.
        nodes.get(0).setLastPosition(Vec3.ZERO);
        PhysicsRope.handleCollisions(nodes, PhysicsRope.getShapesAroundNodes(level, nodes));
        // Both pushed-out nodes sit 0.001 above the block top, in world space and in the ship's
        // own frame. The nodes inside the pump and the drogue stay put.
        near(new Vec3(5.5, 6.001, 5.5), nodes.get(0).getPosition());
        near(nodes.get(0).getPosition(), nodes.get(0).getLastPosition());
        near(world(toWorld, 1005.5, 6.001, 1005.5), nodes.get(1).getPosition());
        near(at[2], nodes.get(2).getPosition());
        near(at[3], nodes.get(3).getPosition());
    }

    static Vec3 world(Matrix4d m, double x, double y, double z) {
        var v = m.transformPosition(new org.joml.Vector3d(x, y, z));
        return new Vec3(v.x, v.y, v.z);
    }

    static final BlockPos P = new BlockPos(0, 40, 0), UP = P.offset(0, 1, 0);

    /**
     * Cuts power and waits 60 ticks; then, for 200 more ticks, every node must stay within 1 of
     * the drogue centre. The loop's update runs w.tick(1) after each check.
     */
    static void reelInAndStayNear(TestWorld w, RefuelingDrogueBlockEntity be) {
        w.level.setPower(UP, 0);
        w.tick(60);
        for (int t = 0; t < 200; t++, w.tick(1))
            for (RopeNode n : be.getPhysicsRope().getNodes()) assertTrue(n.getPosition().distanceTo(P.getCenter()) < 1);
    }

    @Test
    void drogueRootStaysAtItsCentreAndTheHosePaysOutFromIt() {
        TestWorld w = new TestWorld();
        var be = w.drogue(P, 0);
        var nodes = be.getPhysicsRope().getNodes();
        w.tick(600);
        // After 600 ticks with no hose, the root is still at the block centre.
        near(P.getCenter(), nodes.get(0).getPosition());
        Player p = w.player(.5, 40, -3);
        hold(p, new ItemStack(RefuelingDrogueBlock.HOSE_ITEM));
        use(p, P, Direction.UP);
        w.level.setPower(UP, 15);
        // While it pays out (the first 50 ticks), no node is farther than the length paid out.
        for (int t = 0; t < 60; t++, w.tick(1))
            for (RopeNode n : nodes) {
                Vec3 d = n.getPosition().subtract(P.getCenter());
                assertTrue(t >= 50 || d.length() <= be.getLength() + .1 && d.horizontalDistanceSqr() < .01);
            }
        // 50 ticks at 0.1 m give 5 m, taking the tip below y 36 from the centre at 40.5.
        assertTrue(nodes.getLast().getPosition().y < 36);
        reelInAndStayNear(w, be);
    }

    @Test
    void drogueEndSitsOnItsProbeOnBothSidesAndLetGoSwingsUnderItsBlock() {
        TestWorld w = new TestWorld();
        Level s = w.level, c = Minecraft.getInstance().level;
        var be = w.drogue(P, 1);
        c.setBlock(P, s.getBlockState(P), 3);
        BlockPos port = new BlockPos(1000, 5, 1000), power = port.offset(0, 1, 0);
        Ship ship = null;
        // A ship is made in both levels, but ship ends up holding the server one, the last in the
        // list, so later setTransform calls move only that one.
        for (Level l : List.of(c, s)) ship = HostShips.create(l, new AABBi(990, 0, 990, 1010, 10, 1010), shipAt(0));
        c.setBlock(port, LogisticsBlocks.FLUID_PORT.get().defaultBlockState(), 3);
        Player sp = w.player(1000.5, 5, 997);
        hold(sp, new ItemStack(LogisticsBlocks.FLUID_PORT.get()));
        use(sp, port, Direction.UP);
        hold(sp, new ItemStack(LogisticsItems.PROBE.get()));
        use(sp, port, Direction.WEST);
        s.setPower(power, 15);
        s.setPower(UP, 15);
        w.tick(60);
        Vec3 tip = be.getPhysicsRope().getNodes().getLast().getPosition();
        // The rope must be linked with its tip at exactly y 35. The client rope's last drawn node
        // must lie within 0.05 of that tip at partial ticks 0 and 1.
        assertTrue(be.getUpdateTag().contains("ConnectedTo") && tip.y == 35);
        var client = ((RefuelingDrogueBlockEntity) c.getBlockEntity(P)).getClientRope();
        for (float pt : new float[] {0, 1}) assertEquals(0, tip.distanceTo(RopeRenderer.getClientNodes(client, c, P, pt)[client.getNodes().size() - 1]), .05);

        // Once the ship rises by 2 and the probe loses power, the freed tip stays below 37.5 for
        // 60 ticks.
        HostShips.setTransform(ship, shipAt(2));
        w.tick(5);
        s.setPower(power, 0);
        for (int t = 0; t < 60; t++, w.tick(1)) assertTrue(be.getPhysicsRope().getNodes().getLast().getPosition().y < 37.5);
        reelInAndStayNear(w, be);
        // The drogue has been left unpowered, so powering the probe again for 20 ticks must not
        // relink.
        s.setPower(power, 15);
        w.tick(20);
        assertFalse(be.getUpdateTag().contains("ConnectedTo"));
    }

    static Matrix4d shipAt(double y) { return new Matrix4d().translation(-998.5, 29.5 + y, -1001.5); }
}
