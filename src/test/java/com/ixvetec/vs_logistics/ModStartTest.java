/*
 * Starts the mod through TestWorld and checks that everything it registers is reachable: block
 * items, block entity renderers, entity attributes and renderers, items, the common config with
 * its defaults, partial models and the player capability. A second test checks that a rope sent as
 * a RopePacket on the channel lands in a drogue's client rope.
 */
package com.ixvetec.vs_logistics;

import static com.ixvetec.vs_logistics.config.LogisticsCommonConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpPlayerDataProvider;
import com.ixvetec.vs_logistics.content.refueling_drogue.*;
import com.ixvetec.vs_logistics.lib.rope.impl.PhysicsRope;
import com.ixvetec.vs_logistics.network.RopePacket;
import com.ixvetec.vs_logistics.registry.*;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class ModStartTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with a fresh TestWorld
     * and a fresh server level.
     */
    final TestWorld w = new TestWorld();

    @Test
    void startRegistersEverything() {
        for (var b : List.of(LogisticsBlocks.FLUID_PUMP, LogisticsBlocks.FLUID_PORT, LogisticsBlocks.REFUELING_DROGUE))
            assertInstanceOf(BlockItem.class, Item.byBlock(b.get()));
        for (var t : List.of(LogisticsBlockEntities.REFUELING_DROGUE, LogisticsBlockEntities.FLUID_PORT, LogisticsBlockEntities.FLUID_PUMP))
            assertNotNull(BlockEntityRenderers.create(t.get()));
        for (var e : List.of(LogisticsEntityTypes.NOZZLE, LogisticsEntityTypes.JERRYCAN))
            assertTrue(DefaultAttributes.hasSupplier(e.get()) && EntityRenderers.create(e.get()) != null);
        for (var i : List.of(LogisticsItems.PROBE, LogisticsItems.JERRYCAN, LogisticsItems.PIPE_WRENCH))
            assertSame(i.get(), Item.byKey(i.getId()));
        assertTrue(ModLoadingContext.get().getConfigs().stream().anyMatch(c -> c.getSpec() == SPEC));
        // The defaults are compared as boxed values in this order, so 8, 100 and 1000 must be
        // Integer and the rest Double. For example, a Double 8.0 in place of 8 would make
        // List.equals fail.
        assertEquals(List.of(8, 5.0, 1.5, 0.25, 100, 16.0, 1000), Stream.<Supplier<?>>of(AERIAL_REFUELING_HOSE_MAX_SEGMENTS,
                AERIAL_REFUELING_HOSE_LENGTH_PER_SEGMENT, AERIAL_REFUELING_CONNECT_RANGE, AERIAL_REFUELING_RANGE_TOLERANCE,
                PUMP_RATE, PUMP_HOSE_LENGTH, JERRYCAN_CAPACITY).map(Supplier::get).toList());
        // At least six partial models must sit in the vs_logistics namespace; the exact count is
        // not pinned.
        assertTrue(PartialModel.ALL.stream().filter(m -> m.modelLocation().toString().startsWith("vs_logistics:")).count() >= 6);
        assertTrue(w.player(0, 0, 0).getCapability(FluidPumpPlayerDataProvider.FLUID_PUMP_PLAYER_DATA).isPresent());
    }

    @Test
    void ropePacketReachesClientDrogue() {
        BlockPos pos = new BlockPos(0, 5, 0);
        var client = Minecraft.getInstance().level;
        // The drogue goes straight into the client level; flag 3 notifies neighbours and sends the
        // change to clients.
        client.setBlock(pos, LogisticsBlocks.REFUELING_DROGUE.get().defaultBlockState(), 3);
        PhysicsRope rope = new PhysicsRope();
        rope.setLength(0, new Vec3(1, 2, 3));
        CompoundTag tag = new CompoundTag();
        rope.saveToNbt(tag);
        // The assertion follows immediately after send, so the test host must deliver and handle
        // the packet before send returns.
        LogisticsNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new RopePacket(pos, tag));
        var be = (RefuelingDrogueBlockEntity) client.getBlockEntity(pos);
        // The vector given to setLength has z = 3, so this checks that node 0 came through
        // saveToNbt, encode, decode and loadFromNbt intact.
        assertEquals(3, be.getClientRope().getNodes().get(0).getPosition().z);
    }
}
