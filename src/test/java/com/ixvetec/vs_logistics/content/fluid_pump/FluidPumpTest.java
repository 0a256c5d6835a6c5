/*
 * Exercises the fluid pump's hose end: who may take the nozzle, plugging it into a port to move
 * fluid each way, the physics rope following a holder or a dropped nozzle entity, and save and
 * load with each kind of holder. What holds the hose end is read from getPumpHandler() and checked
 * with is() against a player, a port position or a nozzle entity. The player's side is read from
 * the fluid pump player data capability. Some checks mirror the pump in the client level to test
 * drawing.
 */
package com.ixvetec.vs_logistics.content.fluid_pump;

import static com.ixvetec.vs_logistics.TestWorld.*;
import static net.minecraft.core.Direction.*;
import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;
import static org.junit.jupiter.api.Assertions.*;

import com.ixvetec.vs_logistics.TestWorld;
import com.ixvetec.vs_logistics.config.LogisticsCommonConfig;
import com.ixvetec.vs_logistics.content.fluid_port.*;
import com.ixvetec.vs_logistics.lib.rope.client.RopeRenderer;
import com.ixvetec.vs_logistics.registry.*;
import com.mojang.blaze3d.vertex.*;
import java.lang.reflect.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import org.junit.jupiter.api.Test;

class FluidPumpTest {
    final TestWorld w = new TestWorld();
    final Level level = w.level;
    /**
     * portPos is 4 blocks east (+x) of the pump.
     */
    final BlockPos at = new BlockPos(0, 64, 0), portPos = at.offset(4, 0, 0);

    FluidPumpBlockEntity pump(Level l, BlockPos p) {
        l.setBlock(p, LogisticsBlocks.FLUID_PUMP.get().defaultBlockState(), 3);
        return (FluidPumpBlockEntity) l.getBlockEntity(p);
    }

    FluidPortBlockEntity port() {
        // The port faces WEST, back toward the pump, and the tests click its west face.
        level.setBlock(portPos, LogisticsBlocks.FLUID_PORT.get().defaultBlockState().setValue(FluidPortBlock.FACING, WEST), 3);
        return (FluidPortBlockEntity) level.getBlockEntity(portPos);
    }

    static BlockPos held(Player p) {
        // Gives the pump position whose nozzle the player holds, or null when the player holds
        // none.
        return p.getCapability(FluidPumpPlayerDataProvider.FLUID_PUMP_PLAYER_DATA).orElse(null).getFluidPumpPos();
    }

    NozzleEntity nozzle() { return level.getEntitiesOfClass(NozzleEntity.class, null).get(0); }

    @Test
    void emptyHandTakesAndReturnsTheNozzleWhileOthersAreRefused() {
        FluidPumpBlockEntity be = pump(level, at);
        BlockPos otherPos = at.offset(3, 0, 0);
        pump(level, otherPos);
        Player a = w.player(0.5, 64, 2), b = w.player(1.5, 64, 2), c = w.player(2.5, 64, 2);
        double length = LogisticsCommonConfig.PUMP_HOSE_LENGTH.get();
        try {
            // With the hose length at 0, an empty hand cannot take the nozzle. The old length is
            // restored in finally so a failed assertion cannot leak 0 into later tests.
            LogisticsCommonConfig.PUMP_HOSE_LENGTH.set(0.0);
            use(a, at, UP);
            assertNull(be.getPumpHandler());
        } finally {
            LogisticsCommonConfig.PUMP_HOSE_LENGTH.set(length);
        }
        // Holding an item also leaves the nozzle in the pump.
        hold(a, new ItemStack(LogisticsItems.PROBE.get()));
        use(a, at, UP);
        assertNull(be.getPumpHandler());
        hold(a, ItemStack.EMPTY);

        // a takes the nozzle. b is then refused, and c, already holding the other pump's nozzle,
        // cannot take this one and keeps otherPos.
        use(a, at, UP);
        assertEquals(at, held(a));
        use(b, at, UP);
        use(c, otherPos, UP);
        use(c, at, UP);
        assertTrue(be.getPumpHandler().is(a) && held(b) == null && held(c) == otherPos);

        // Using the pump with the nozzle in hand returns it, clearing the handler and a's data;
        // c's hold on the other pump is untouched.
        use(a, at, UP);
        use(c, at, UP);
        assertTrue(be.getPumpHandler() == null && held(a) == null && held(c) == otherPos);
    }

    @Test
    void pluggedNozzlePumpsThroughThePortEachWayAndRemovingEitherEndBreaksTheHose() {
        FluidPumpBlockEntity be = pump(level, at);
        FluidPortBlockEntity port = port();
        BlockPos tankPos = portPos.offset(1, 0, 0);
        level.setBlock(tankPos, LogisticsBlocks.REFUELING_DROGUE.get().defaultBlockState(), 3);
        // A drogue block east of the port serves as the tank, and its fluid handler is read from
        // the west side, facing the port.
        IFluidHandler tank = level.getBlockEntity(tankPos).getCapability(ForgeCapabilities.FLUID_HANDLER, WEST).orElse(null);
        be.getTank().fill(new FluidStack(Fluids.WATER, 1000), EXECUTE);
        Player p = w.player(2.5, 64, 0.5);
        use(p, at, UP);
        // A plain use on the port does not plug the nozzle in. A sneaking use does, moving the
        // holder from the player to the port position and clearing the player's data.
        use(p, portPos, WEST);
        assertNull(port.getFluidPumpPos());
        p.setShiftKeyDown(true);
        use(p, portPos, WEST);
        assertTrue(at.equals(port.getFluidPumpPos()) && be.getPumpHandler().is(portPos) && held(p) == null);

        // At speed 32, three ticks move 300 into the tank, 100 a tick, which matches the PUMP_RATE
        // default. At -32, two ticks pull 200 back, leaving 100 in the tank and 900 in the pump.
        be.setSpeed(32);
        w.tick(3);
        assertEquals(300, tank.getFluidInTank(0).getAmount());
        be.setSpeed(-32);
        w.tick(2);
        assertEquals(100, tank.getFluidInTank(0).getAmount());
        assertEquals(900, be.getTank().getFluidAmount());
        // Turning the port in place keeps the nozzle plugged in.
        level.setBlock(portPos, port.getBlockState().setValue(FluidPortBlock.FACING, UP), 3);
        assertTrue(be.getPumpHandler().is(portPos));

        // p is still sneaking. The first use takes the nozzle out of the port into p's hand, the
        // second plugs it back in, so removing the port then clears the pump's handler.
        use(p, portPos, WEST);
        assertTrue(port.getFluidPumpPos() == null && be.getPumpHandler().is(p) && at.equals(held(p)));
        use(p, portPos, WEST);
        level.removeBlock(portPos, false);
        assertNull(be.getPumpHandler());

        // The reverse case: with a new port plugged in, removing the pump clears the port's pump
        // position.
        port = port();
        use(p, at, UP);
        use(p, portPos, WEST);
        level.removeBlock(at, false);
        assertNull(port.getFluidPumpPos());
    }

    @Test
    void hoseFollowsTheHolderDropsItsNozzlePastReachAndOnlyAKillBreaksIt() {
        // The pump is set in both levels, and a client copy of the player is loaded from the
        // server player's save and added at the same place.
        FluidPumpBlockEntity be = pump(level, at), clientPump = pump(Minecraft.getInstance().level, at);
        Player p = w.player(3.5, 64, 0.5), onClient = new Player(clientPump.getLevel());
        onClient.load(p.saveWithoutId(new CompoundTag()));
        clientPump.getLevel().addFreshEntity(onClient);
        use(p, at, UP);
        w.tick(30);
        var nodes = be.getPhysicsRope().getNodes();
        // After 30 ticks the rope's first node sits on the pump's centre, and its last node is
        // within 0.5 of the player's position raised 0.9.
        assertTrue(nodes.getFirst().getPosition().distanceTo(at.getCenter()) < 1e-9);
        assertTrue(nodes.getLast().getPosition().distanceTo(p.position().add(0, 0.9, 0)) < 0.5);
        // At partial ticks 0 and 1, the last node the renderer would draw must be within 0.05 of
        // the client handler's hose end.
        for (float pt : new float[] {0, 1}) {
            Vec3[] drawn = RopeRenderer.getClientNodes(clientPump.getClientRope(), clientPump.getLevel(), at, pt);
            assertEquals(0, drawn[drawn.length - 1].distanceTo(clientPump.getPumpHandler().getHoseEnd(pt)), .05);
        }

        int[] vertices = {0};
        // A proxy VertexConsumer counts endVertex calls. Default methods run their own body, and
        // every other method returns the proxy so chained calls keep going.
        var buffer = (VertexConsumer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {VertexConsumer.class}, (proxy, m, args) -> {
            if (m.getName().equals("endVertex")) vertices[0]++;
            return m.isDefault() ? InvocationHandler.invokeDefault(proxy, m, args) : proxy;
        });
        BlockEntityRenderers.create(LogisticsBlockEntities.FLUID_PUMP.get()).render(clientPump, 0, new PoseStack(), t -> buffer, 0, 0);
        assertTrue(vertices[0] > 0);

        // Moving p 37 blocks further east, out of reach, must turn the holder into a dropped
        // nozzle entity within two ticks. Twenty ticks later that nozzle must lie within 16 of the
        // pump.
        p.moveTo(40.5, 64, 0.5, 0, 0);
        w.tick(2);
        NozzleEntity nozzle = nozzle();
        assertTrue(held(p) == null && be.getPumpHandler().is(nozzle));
        w.tick(20);
        assertTrue(nozzle.position().distanceTo(at.getCenter()) < 16);
        EntityRenderers.create(LogisticsEntityTypes.NOZZLE.get()).m_7392_(nozzle, 0, 0, new PoseStack(), t -> buffer, 0);

        // The player interacts with this loaded copy, which is never added to the level, yet the
        // live nozzle is the one removed; the saved tag must carry enough to find it and its pump.
        NozzleEntity loaded = NozzleEntity.create(level);
        loaded.load(nozzle.saveWithoutId(new CompoundTag()));
        assertFalse(nozzle.m_6469_(level.damageSources().generic(), 100));
        // With a probe in hand the pickup is refused. After stepping back with an empty hand, p
        // takes the nozzle again.
        hold(p, new ItemStack(LogisticsItems.PROBE.get()));
        p.interactOn(loaded, InteractionHand.MAIN_HAND);
        hold(p, ItemStack.EMPTY);
        p.moveTo(3.5, 64, 0.5, 0, 0);
        assertTrue(be.getPumpHandler().is(nozzle) && !nozzle.isRemoved());
        p.interactOn(loaded, InteractionHand.MAIN_HAND);
        assertTrue(be.getPumpHandler().is(p) && at.equals(held(p)) && nozzle.isRemoved());

        w.tick(3);
        assertTrue(be.getPumpHandler().is(p));
        // Discarding the holder drops a new nozzle within a tick, and killing that nozzle clears
        // the handler.
        p.discard();
        w.tick(1);
        nozzle = nozzle();
        assertTrue(be.getPumpHandler().is(nozzle));
        nozzle.kill();
        w.tick(1);
        assertNull(be.getPumpHandler());
    }

    @Test
    void aHolderWalkingOffKeepsTheNozzleUntilTheHoseIsOutAndItsNodesAreSpread() {
        // Six tries, each in its own direction: take the nozzle 1.5 blocks from the pump, stand for
        // 20 ticks, then walk off at 0.2 blocks a tick.
        for (int k = 0; k < 6; k++) {
            BlockPos pos = at.offset(100 * k, 0, 0);
            FluidPumpBlockEntity be = pump(level, pos);
            // Each try walks out along a horizontal unit vector at yaw 60·k, covering 0° to 300°.
            // Each pump is 100 blocks east of the last so the tries stay apart.
            Vec3 c = pos.getCenter(), dir = Vec3.directionFromRotation(0, 60 * k);
            Player p = w.player(c.x + dir.x * 1.5, 64, c.z + dir.z * 1.5);
            use(p, pos, UP);
            // hand keeps the hose end's distance from the pump centre on the last tick that p
            // still held it; d is p's distance out, and the loop stops once it reaches 50.
            double hand = 0, d = 1.5;
            for (int t = 0; be.getPumpHandler().is(p) && d < 50; t++) {
                hand = be.getPumpHandler().getHoseEnd(1).distanceTo(c);
                if (t >= 20) d += .2;
                p.moveTo(c.x + dir.x * d, 64, c.z + dir.z * d, 0, 0);
                w.tick(1);
                var n = be.getPhysicsRope().getNodes();
                // On every tick, each pair of neighbouring rope nodes must be more than 0.01
                // apart.
                for (int i = 1; i < n.size(); i++) assertTrue(n.get(i).getPosition().distanceTo(n.get(i - 1).getPosition()) > .01);
            }
            // p must have carried the hose end at least 16 from the pump centre before losing it.
            assertTrue(hand >= 16, "held until " + hand);
        }
    }

    @Test
    void pumpComesBackWithEachHandlerAfterSaveAndLoad() {
        FluidPumpBlockEntity be = pump(level, at);
        port();
        be.getTank().fill(new FluidStack(Fluids.LAVA, 500), EXECUTE);
        Player p = w.player(2.5, 64, 0.5);
        use(p, at, UP);
        // The reloaded pump still recognises the player as the holder.
        assertTrue(reload(be).getPumpHandler().is(p));
        p.setShiftKeyDown(true);
        use(p, portPos, WEST);
        FluidPumpBlockEntity loaded = reload(be);
        assertTrue(loaded.getPumpHandler().is(portPos));
        // Plugged into the WEST-facing port, the reloaded hose end is at the port's west face
        // centre, the block centre moved 0.5 in -x.
        assertTrue(loaded.getPumpHandler().getHoseEnd(1).distanceTo(portPos.getCenter().add(-0.5, 0, 0)) < 1e-9);
        assertEquals(500, loaded.getTank().getFluidInTank(0).getAmount());
        assertEquals(Fluids.LAVA, loaded.getTank().getFluid().getFluid());

        // After the nozzle is dropped at (2, 64, 2), a reloaded pump's handler must match the
        // nozzle entity after one handler tick.
        be.dropNozzle(new Vec3(2, 64, 2));
        loaded = reload(be);
        loaded.getPumpHandler().tick();
        assertTrue(loaded.getPumpHandler().is(nozzle()));
    }

    /**
     * Builds a new pump block entity at `at` with the same state, sets its level before load runs,
     * and loads the saved tag without placing it in the level.
     */
    FluidPumpBlockEntity reload(FluidPumpBlockEntity be) {
        var loaded = LogisticsBlockEntities.FLUID_PUMP.get().create(at, be.getBlockState());
        loaded.setLevel(level);
        loaded.load(be.saveWithoutMetadata());
        return loaded;
    }
}
