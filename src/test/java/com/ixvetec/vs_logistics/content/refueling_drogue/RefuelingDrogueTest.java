/*
 * Integration tests for the refueling drogue. They cover the hose stock in its inventory slot 0,
 * its drop and pick item, redstone reeling of its physics rope, linking to a powered probe on a
 * ship and pumping through it, the goggle tooltip, and client rope sync and drawing. s is the
 * fresh TestWorld's server level; c is the client level shared through Minecraft.getInstance(). A
 * drogue counts as linked while its update tag holds "ConnectedTo". A config value that a test
 * changes is restored in finally.
 */
package com.ixvetec.vs_logistics.content.refueling_drogue;

import static com.ixvetec.vs_logistics.TestWorld.*;
import static com.ixvetec.vs_logistics.config.LogisticsCommonConfig.*;
import static net.minecraftforge.common.capabilities.ForgeCapabilities.*;
import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;
import static org.junit.jupiter.api.Assertions.*;

import com.ixvetec.vs_logistics.TestWorld;
import com.ixvetec.vs_logistics.lib.rope.impl.RopeNode;
import com.ixvetec.vs_logistics.registry.*;
import com.mojang.blaze3d.vertex.*;
import java.lang.reflect.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidStack;
import org.joml.Matrix4d;
import org.joml.primitives.AABBi;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.mod.common.HostShips;

class RefuelingDrogueTest {
    final TestWorld w = new TestWorld();
    final Level s = w.level, c = Minecraft.getInstance().level;
    static final BlockPos P = new BlockPos(0, 20, 0), UP = P.offset(0, 1, 0);

    /**
     * Centred on the block's x, at its y, three blocks toward negative z, with 0 for both trailing
     * arguments.
     */
    Player pl(Level l, BlockPos p) { return w.player(l, p.getX() + .5, p.getY(), p.getZ() - 3, 0, 0); }

    static void click(Player p, ItemLike i, BlockPos at) { hold(p, new ItemStack(i)); use(p, at, Direction.UP); }

    static int hoses(RefuelingDrogueBlockEntity be) { return be.getInventory().getStackInSlot(0).getCount(); }

    /**
     * resolve().get() throws if the block at p has no fluid handler; the amount comes from tank 0.
     */
    int mB(BlockPos p) { return s.getBlockEntity(p).getCapability(FLUID_HANDLER).resolve().get().getFluidInTank(0).getAmount(); }

    static boolean linked(RefuelingDrogueBlockEntity be) { return be.getUpdateTag().contains("ConnectedTo"); }

    @Test
    void hoseStockFollowsUseAndTravelsWithTheBlockItem() {
        int max = AERIAL_REFUELING_HOSE_MAX_SEGMENTS.get();
        // With at most 2 segments, three uses while holding 5 hose items take only two, leaving 3
        // in the hand.
        AERIAL_REFUELING_HOSE_MAX_SEGMENTS.set(2);
        try {
            var be = w.drogue(P, 0);
            Player p = pl(s, P);
            ItemStack kelp = new ItemStack(RefuelingDrogueBlock.HOSE_ITEM, 5), other = new ItemStack(LogisticsItems.PROBE.get());
            hold(p, kelp);
            for (int i = 0; i < 3; i++) use(p, P, Direction.UP);
            assertEquals(2, hoses(be));
            assertEquals(3, kelp.getCount());
            // Using a probe adds no hose and does not use up the probe.
            hold(p, other);
            use(p, P, Direction.UP);
            assertEquals(2, hoses(be));
            assertEquals(1, other.getCount());
            hold(p, ItemStack.EMPTY);
            // Sneaking with an empty hand takes one hose back out into the hand, leaving 1 in the
            // block.
            p.setShiftKeyDown(true);
            use(p, P, Direction.UP);
            assertEquals(1, hoses(be));
            assertEquals(1, p.getMainHandItem().getCount());
            assertSame(RefuelingDrogueBlock.HOSE_ITEM, p.getMainHandItem().getItem());

            // Both the m_7397_ stack and the stack dropped on breaking must carry the one
            // remaining hose. Each is placed on a cleared spot five blocks east and must yield a
            // drogue holding 1.
            ItemStack picked = s.getBlockState(P).getBlock().m_7397_(s, P, s.getBlockState(P));
            s.destroyBlock(P, true);
            ItemStack drop = s.getEntitiesOfClass(ItemEntity.class, null).get(0).getItem();
            for (ItemStack st : List.of(picked, drop)) {
                BlockPos at = P.offset(5, 0, 0);
                s.removeBlock(at, false);
                p.setShiftKeyDown(false);
                hold(p, st);
                use(p, at, Direction.UP);
                assertEquals(1, hoses((RefuelingDrogueBlockEntity) s.getBlockEntity(at)));
            }
        } finally {
            AERIAL_REFUELING_HOSE_MAX_SEGMENTS.set(max);
        }
    }

    @Test
    void brokenDrogueDropsOneItemHoldingItsHosesAndATablelessBlockNothing() {
        w.drogue(P, 3);
        // bare is given a BlockItem too, yet breaking it must add no item entity, so the single
        // drop is the drogue's, which restores its 3 hoses.
        Block bare = new Block(BlockBehaviour.Properties.of());
        new BlockItem(bare, new Item.Properties());
        s.setBlock(UP, bare.defaultBlockState(), 3);
        s.destroyBlock(UP, true);
        s.destroyBlock(P, true);
        var drops = s.getEntitiesOfClass(ItemEntity.class, null);
        assertEquals(1, drops.size());
        Player p = pl(s, P);
        hold(p, drops.get(0).getItem());
        use(p, P, Direction.UP);
        assertEquals(3, hoses((RefuelingDrogueBlockEntity) s.getBlockEntity(P)));
    }

    @Test
    void reelFollowsRedstoneAndTheRopeRestsOnBlocksAndIsRestored() {
        var be = w.drogue(P, 2);
        Block solid = new Block(BlockBehaviour.Properties.of());
        // A 5x5 floor at y 16, under the drogue at y 20, stops the rope; its last node rests on
        // the floor's top at 17.
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) s.setBlock(new BlockPos(x, 16, z), solid.defaultBlockState(), 3);
        // Power on the block above sets POWERED. The length grows 0.1 per tick, so 10 ticks give
        // 1, and it stops at 4 within the next 190 ticks.
        s.setPower(UP, 6);
        assertTrue(s.getBlockState(P).getValue(RefuelingDrogueBlock.POWERED));
        w.tick(10);
        assertEquals(1, be.getLength(), 1e-9);
        w.tick(190);
        assertEquals(4, be.getLength(), 1e-9);
        var rope = be.getPhysicsRope();
        var n = rope.getNodes();
        // 4 m in 0.2 m segments is 20 segments, hence 21 nodes.
        assertEquals(21, n.size());
        assertEquals(4, rope.getLength(), 1e-9);
        Vec3 root = n.get(0).getPosition();
        assertEquals(0, root.distanceTo(P.getCenter()), 1e-9);
        // Each node is lower than the one before it yet above 17, so the rope hangs on the floor
        // instead of passing through.
        for (int i = 1; i < n.size(); i++) assertTrue(n.get(i).getPosition().y < n.get(i - 1).getPosition().y && n.get(i).getPosition().y > 17, "hangs onto the blocks");
        assertEquals(17, n.getLast().getPosition().y, .01);
        CompoundTag saved = be.saveWithoutMetadata();

        // Reeling in runs at the same rate: 3 ticks take 4 down to 3.7.
        s.setPower(UP, 0);
        w.tick(3);
        assertEquals(3.7, be.getLength(), 1e-9);
        // After a one-tick pulse, POWERED stays set for three ticks once the power is gone and
        // clears on the fourth.
        s.setPower(UP, 2);
        w.tick(1);
        s.setPower(UP, 0);
        w.tick(3);
        assertTrue(s.getBlockState(P).getValue(RefuelingDrogueBlock.POWERED));
        w.tick(1);
        assertFalse(s.getBlockState(P).getValue(RefuelingDrogueBlock.POWERED));

        // The power is set before the block is placed in the second world, so the new drogue
        // starts POWERED. Loading the saved tag restores length 4, 2 hoses and 21 nodes, and
        // saving again gives an equal tag.
        Level s2 = new TestWorld().level;
        s2.setPower(UP, 5);
        click(pl(s2, P), LogisticsBlocks.REFUELING_DROGUE.get(), P);
        assertTrue(s2.getBlockState(P).getValue(RefuelingDrogueBlock.POWERED));
        var back = (RefuelingDrogueBlockEntity) s2.getBlockEntity(P);
        back.load(saved);
        assertEquals(4, back.getLength(), 1e-9);
        assertEquals(2, hoses(back));
        assertEquals(21, back.getPhysicsRope().getNodes().size());
        assertEquals(saved, back.saveWithoutMetadata());
    }

    @Test
    void aerialRefuelingLinksAPoweredProbeOnAShipAndPumpsThroughIt() {
        var be = w.drogue(P, 1);
        Player p = pl(s, P);
        ItemStack can = new ItemStack(LogisticsItems.JERRYCAN.get());
        can.getCapability(FLUID_HANDLER_ITEM).resolve().get().fill(new FluidStack(Fluids.WATER, 1000), EXECUTE);
        hold(p, can);
        p.setShiftKeyDown(true);
        // A sneaking pour from the full can puts 1000 mB in the drogue's tank.
        use(p, P, Direction.NORTH);
        assertEquals(1000, mB(P));
        s.setPower(UP, 15);

        // move is a pure translation, so shifting its x by d shifts the link point by d: move(2.8)
        // takes the rope tip from x 0.5 to 3.3.
        var ship = HostShips.create(s, new AABBi(990, 0, 990, 1010, 10, 1010), move(0));
        BlockPos port = new BlockPos(1000, 5, 1000), tank = port.offset(0, 0, 1);
        Player sp = pl(s, port);
        click(sp, LogisticsBlocks.FLUID_PORT.get(), port);
        click(sp, LogisticsBlocks.REFUELING_DROGUE.get(), tank);
        hold(sp, new ItemStack(LogisticsItems.PROBE.get()));
        use(sp, port, Direction.WEST);
        // 7850 mB leaves 150 free in the 8000 mB tank. After linking, one tick brings it to 7950
        // and two more to 8000, while the source falls from 1000 to 850.
        s.getBlockEntity(tank).getCapability(FLUID_HANDLER).resolve().get().fill(new FluidStack(Fluids.WATER, 7850), EXECUTE);
        BlockPos power = port.offset(0, 1, 0);
        s.setPower(power, 15);
        // The link does not form within 10 ticks; until then waits up to 100 more.
        w.tick(10);
        assertFalse(linked(be));
        until(() -> linked(be));
        assertEquals(0, be.getPhysicsRope().getNodes().getLast().getPosition().distanceTo(new Vec3(.5, 15, .5)), 1e-9);
        w.tick(1);
        assertEquals(7950, mB(tank));
        w.tick(2);
        assertEquals(8000, mB(tank));
        assertEquals(850, mB(P));
        // A chunk load reads the drogue before its level is set; the link is rebuilt once it ticks.
        var loaded = (RefuelingDrogueBlockEntity) LogisticsBlockEntities.REFUELING_DROGUE.get().create(P, s.getBlockState(P));
        loaded.load(be.saveWithoutMetadata());
        loaded.setLevel(s);
        loaded.tick();
        assertTrue(linked(loaded));

        HostShips.setTransform(ship, move(2.8));
        w.tick(1);
        assertTrue(linked(be));
        assertEquals(0, be.getPhysicsRope().getNodes().getLast().getPosition().distanceTo(new Vec3(3.3, 15, .5)), 1e-9);
        HostShips.setTransform(ship, move(3.3));
        w.tick(1);
        // At move(3.3) the probe is out of range and the link drops; moving back relinks.
        assertFalse(linked(be));
        HostShips.setTransform(ship, move(0));
        until(() -> linked(be));
        // Cutting the probe block's power unlinks within 2 ticks; powering it again relinks, and
        // removing the port unlinks on the next tick.
        s.setPower(power, 0);
        w.tick(2);
        assertFalse(linked(be));
        s.setPower(power, 15);
        until(() -> linked(be));
        s.removeBlock(port, false);
        w.tick(1);
        assertFalse(linked(be));
    }

    /**
     * Stops early once the condition holds, then asserts it, so a link that never forms fails
     * after 100 ticks instead of looping forever.
     */
    void until(java.util.function.BooleanSupplier c) {
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) w.tick(1);
        assertTrue(c.getAsBoolean());
    }

    @Test
    void gogglesShowHoseLengthAndTank() {
        var be = w.drogue(P, 2);
        // 300 mB of lava must read "lava 300 / 8000 mB" on the second line; with 2 hoses the first
        // line shows 10m.
        be.getCapability(FLUID_HANDLER).resolve().get().fill(new FluidStack(Fluids.LAVA, 300), EXECUTE);
        List<Component> tip = new ArrayList<>();
        assertTrue(be.addToGoggleTooltip(tip, false));
        assertEquals("Hose Length: 10m", tip.get(0).getString().trim());
        assertTrue(tip.get(1).getString().matches(".*lava 300 / 8000 mB"), tip.get(1).getString());
    }

    @Test
    void clientRopeFollowsPacketsTicksAndIsDrawn() {
        var be = w.drogue(P, 2);
        // Copying the server block state into the client level creates the client block entity
        // that receives the rope data.
        c.setBlock(P, s.getBlockState(P), 3);
        var cbe = (RefuelingDrogueBlockEntity) c.getBlockEntity(P);
        var r = BlockEntityRenderers.create(LogisticsBlockEntities.REFUELING_DROGUE.get());
        var hitboxes = Minecraft.getInstance().getEntityRenderDispatcher();
        try {
            // Reeled in, the rope has no segment: no drogue is out, so there is no range to show.
            w.tick(1);
            hitboxes.setRenderHitBoxes(true);
            Map<RenderType, int[]> reeled = new HashMap<>();
            r.render(cbe, .5f, new PoseStack(), t -> counter(reeled.computeIfAbsent(t, k -> new int[2])), 0, 0);
            // No lines buffer is requested at all, even though hitboxes are shown.
            assertNull(reeled.get(RenderType.lines()));
            s.setPower(UP, 3);
            // At 0.1 m per tick, 13 ticks give 1.3 m; ceil(1.3 / 0.2) = 7 segments, hence the 8
            // nodes checked below.
            w.tick(13);
            CompoundTag sent = new CompoundTag(), got = new CompoundTag();
            be.getPhysicsRope().saveToNbt(sent);
            // The server tick sends the rope; after it the client rope saves the same NBT as the
            // server rope.
            s.tick();
            cbe.getClientRope().saveToNbt(got);
            assertEquals(sent, got);
            var rope = cbe.getClientRope();
            List<Vec3> was = rope.getNodes().stream().map(RopeNode::getPosition).toList();
            // A client tick must move the rope on its own. The previous positions become the
            // pre-tick positions, and the saved NBT no longer matches.
            c.tick();
            int n = rope.getNodes().size();
            assertEquals(8, n);
            for (int i = 0; i < n; i++) assertEquals(0, was.get(i).distanceTo(rope.getPreviousPosition(i)));
            rope.saveToNbt(got);
            assertNotEquals(sent, got);

            for (boolean boxes : new boolean[] {false, true}) {
                hitboxes.setRenderHitBoxes(boxes);
                Map<RenderType, int[]> drawn = new HashMap<>();
                r.render(cbe, .5f, new PoseStack(), t -> counter(drawn.computeIfAbsent(t, k -> new int[2])), 0, 0);
                // rope strips and the coil, the drogue model, the connect-range sphere
                assertArrayEquals(new int[] {2, 4 * (n - 1)}, drawn.get(RenderType.solid()));
                assertEquals(1, drawn.get(RenderType.cutoutMipped())[0]);
                // 4 vertices per segment gives 28 for 7 segments. With hitboxes, lines get one
                // buffer of 2·17·16 + 2·16·16 = 1056 vertices; without them, none.
                assertArrayEquals(boxes ? new int[] {1, 2 * 17 * 16 + 2 * 16 * 16} : null, drawn.get(RenderType.lines()));
            }
        } finally {
            hitboxes.setRenderHitBoxes(false);
        }
    }

    /**
     * n[0] counts buffer requests and n[1] counts endVertex calls. Default methods run their real
     * bodies, so calls they make are counted too. Other methods return the proxy itself, so
     * chained builder calls keep working.
     */
    static VertexConsumer counter(int[] n) {
        n[0]++;
        return (VertexConsumer) Proxy.newProxyInstance(VertexConsumer.class.getClassLoader(), new Class<?>[] {VertexConsumer.class},
                (p, m, a) -> {
                    if (m.isDefault()) return InvocationHandler.invokeDefault(p, m, a);
                    if (m.getName().equals("endVertex")) n[1]++;
                    return p;
                });
    }

    /**
     * Only the x offset varies, so tests can slide the ship sideways along world x.
     */
    static Matrix4d move(double x) { return new Matrix4d().translation(x - 998.5, 9.5, -1001.5); }
}
