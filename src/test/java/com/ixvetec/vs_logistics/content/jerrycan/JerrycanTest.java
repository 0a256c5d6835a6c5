/*
 * Tests the jerrycan's item fluid handler, pouring from it into a block's tank while sneaking, and
 * the entity it becomes when dropped. The TestWorld field is built again for every test, because
 * JUnit creates a new instance per test method. The helper h reaches the handler through the item
 * capability, and can uses it to pre-fill a can with water. The capacity config is static and
 * shared, so a test that changes it sets it back to 1000 in finally.
 */
package com.ixvetec.vs_logistics.content.jerrycan;

import static com.ixvetec.vs_logistics.config.LogisticsCommonConfig.JERRYCAN_CAPACITY;
import static net.minecraft.world.InteractionResult.*;
import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixvetec.vs_logistics.TestWorld;
import com.ixvetec.vs_logistics.registry.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.*;
import org.junit.jupiter.api.Test;

class JerrycanTest {
    final TestWorld w = new TestWorld();
    final JerrycanItem item = LogisticsItems.JERRYCAN.get();

    /**
     * Gives null when the stack has no item fluid handler, so a missing capability fails as a
     * NullPointerException in the caller.
     */
    static IFluidHandlerItem h(ItemStack s) { return s.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).orElse(null); }

    static FluidStack water(int n) { return new FluidStack(Fluids.WATER, n); }

    /**
     * Fills with EXECUTE; an n above the capacity is cut to the capacity, as the first test shows.
     */
    ItemStack can(int n) {
        ItemStack s = new ItemStack(item);
        h(s).fill(water(n), EXECUTE);
        return s;
    }

    @Test
    void fluidHandlerAndBar() {
        ItemStack s = new ItemStack(item);
        assertEquals(-1, item.m_142159_(s));
        // SIMULATE reports 1000 of 1500 as accepted, the default capacity, but changes nothing,
        // which the next assertion checks.
        assertEquals(1000, h(s).fill(water(1500), SIMULATE));
        assertEquals(0, item.getFluidAmount(s));
        assertEquals(500, h(s).fill(water(500), EXECUTE));
        // Lava going into a can of water and an empty stack must both be refused; the sum is 0
        // only if both fills return 0.
        assertEquals(0, h(s).fill(new FluidStack(Fluids.LAVA, 100), EXECUTE) + h(s).fill(FluidStack.EMPTY, EXECUTE));
        assertEquals(7, item.m_142158_(s));
        assertEquals(0xFF3F76E4, item.m_142159_(s));
        // Draining a fluid other than the contents gives an empty stack and keeps the 500 mB, so
        // the drain of 2000 returns exactly 500.
        assertTrue(h(s).drain(new FluidStack(Fluids.LAVA, 100), EXECUTE).isEmpty());
        assertEquals(500, h(s).drain(2000, EXECUTE).getAmount());
        // Capacity is read when the fill happens: a fresh can takes only 300 of 500 mB.
        JERRYCAN_CAPACITY.set(300);
        try {
            assertEquals(300, h(new ItemStack(item)).fill(water(500), EXECUTE));
        } finally {
            JERRYCAN_CAPACITY.set(1000);
        }
    }

    @Test
    void pourIntoBlockWithFluidHandler() {
        // The listener stays on the global bus after the test, so the level check keeps sounds
        // from other worlds out.
        List<SoundEvent> sounds = new ArrayList<>();
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayLevelSoundEvent.AtPosition.class,
                e -> { if (e.getLevel() == w.level) sounds.add(e.getSound()); });
        Player p = w.player(0.5, 0, -2);
        BlockPos drogue = new BlockPos(0, 0, 0), port = new BlockPos(3, 0, 0);
        TestWorld.hold(p, new ItemStack(LogisticsBlocks.REFUELING_DROGUE.get()));
        TestWorld.use(p, drogue, Direction.NORTH);
        TestWorld.hold(p, new ItemStack(LogisticsBlocks.FLUID_PORT.get()));
        TestWorld.use(p, port, Direction.NORTH);
        IFluidHandler tank = w.level.getBlockEntity(drogue).getCapability(ForgeCapabilities.FLUID_HANDLER).orElse(null);
        // The tank is left 300 mB short of its 8000. The pour stops when the tank is full, so 1000
        // - 300 = 700 mB stay in the can.
        tank.fill(water(7700), EXECUTE);
        p.setShiftKeyDown(true);
        TestWorld.hold(p, can(1000));
        // The fluid port gives PASS. The drogue accepts the pour and gives CONSUME. Repeating the
        // pour gives PASS because the tank is full. Only the pour that succeeds plays
        // BUCKET_EMPTY.
        assertEquals(PASS, TestWorld.use(p, port, Direction.NORTH));
        assertEquals(CONSUME, TestWorld.use(p, drogue, Direction.NORTH));
        assertEquals(PASS, TestWorld.use(p, drogue, Direction.NORTH));
        assertEquals(700, item.getFluidAmount(p.getMainHandItem()));
        assertEquals(8000, tank.getFluidInTank(0).getAmount());
        assertEquals(List.of(SoundEvents.BUCKET_EMPTY), sounds);
    }

    @Test
    void droppedCanBecomesEntitySavedAndTakenBack() {
        // The player's last two arguments are 90 and 0; the dropped entity's m_5675_(1) must give
        // back the same 90.
        Player p = w.player(w.level, 0, 0, 0, 90, 0);
        p.drop(can(400), false);
        // The player and the dropped can, in that order, so index 1 must be a JerrycanEntity
        // rather than a plain item entity.
        assertEquals(2, w.level.getEntities().size());
        var e = (JerrycanEntity) w.level.getEntities().get(1);
        assertEquals(90, e.m_5675_(1), 1e-3);
        // l is rebuilt from e's saved tag; picking it up later proves the 400 mB survives saving.
        var l = new JerrycanEntity(LogisticsEntityTypes.JERRYCAN.get(), w.level);
        l.load(e.saveWithoutId(new CompoundTag()));
        // m_6469_ with 100 generic damage must return false and leave e in place; only kill()
        // removes it.
        assertFalse(e.m_6469_(w.level.damageSources().generic(), 100) || e.isRemoved());
        e.kill();
        assertTrue(e.isRemoved());
        TestWorld.hold(p, new ItemStack(item));
        // With a jerrycan in hand the interaction passes. With an empty hand it consumes, removes
        // the entity and puts the can, still holding 400 mB, into the hand.
        assertEquals(PASS, p.interactOn(l, InteractionHand.MAIN_HAND));
        TestWorld.hold(p, ItemStack.EMPTY);
        assertEquals(CONSUME, p.interactOn(l, InteractionHand.MAIN_HAND));
        assertTrue(l.isRemoved());
        assertEquals(400, item.getFluidAmount(p.getMainHandItem()));
    }
}
