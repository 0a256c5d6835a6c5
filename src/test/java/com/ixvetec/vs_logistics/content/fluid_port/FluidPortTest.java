/*
 * Drives a fluid port through player use: its facing on placement, fitting one probe on a side,
 * taking the probe off and then breaking the port with a sneaking wrench, the client outline of a
 * held probe, and a redstone-powered probe's activity, outline, drawing, options and save round
 * trip. Blocks are set in both the server level and the client level so that server and client
 * block entities can be compared. Outlines are read from the Outliner's shared map, so each test
 * removes its key before ticking to avoid a stale box.
 */
package com.ixvetec.vs_logistics.content.fluid_port;

import static com.ixvetec.vs_logistics.TestWorld.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixvetec.vs_logistics.TestWorld;
import com.ixvetec.vs_logistics.content.fluid_port.attachments.*;
import com.ixvetec.vs_logistics.registry.*;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;
import java.util.*;
import net.createmod.catnip.data.Pair;
import net.createmod.catnip.outliner.Outliner;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

class FluidPortTest {
    final TestWorld w = new TestWorld();
    final Level client = Minecraft.getInstance().level;
    final BlockPos pos = new BlockPos(0, 64, 0);
    final Map<Object, AABB> outlines = Outliner.getInstance().getOutlines();

    /**
     * Sets a north-facing port at pos in both levels, so the client has a block entity to outline
     * and draw, and returns the server one.
     */
    FluidPortBlockEntity place() {
        var s = LogisticsBlocks.FLUID_PORT.get().defaultBlockState().setValue(FluidPortBlock.FACING, NORTH);
        client.setBlock(pos, s, 3);
        w.level.setBlock(pos, s, 3);
        return (FluidPortBlockEntity) w.level.getBlockEntity(pos);
    }

    static ItemStack probe() { return new ItemStack(LogisticsItems.PROBE.get()); }

    /**
     * Searches only the main inventory list, not armour or offhand.
     */
    static boolean has(Player p, ItemLike i) { return p.getInventory().items.stream().anyMatch(s -> s.getItem() == i.asItem()); }

    /**
     * Reads a private ScrollValueBehaviour field by reflection so the test can set the option's
     * value directly.
     */
    static ScrollValueBehaviour option(Class<?> c, String name, Object a) throws Exception {
        var f = c.getDeclaredField(name);
        f.setAccessible(true);
        return (ScrollValueBehaviour) f.get(a);
    }

    /**
     * Passes when v is within 0.01 of (x, y, z); the failure message shows v.
     */
    static void near(double x, double y, double z, Vec3 v) {
        assertTrue(v.distanceTo(new Vec3(x, y, z)) < 0.01, v::toString);
    }

    @Test
    void placedFacingPlayerTakesOneProbeOnASideAndSneakWrenchTakesItOff() {
        // The player stands 3 blocks north (smaller z) of the port, and the placed port must face
        // NORTH, toward the player.
        Player p = w.player(0.5, 64, -3);
        hold(p, new ItemStack(LogisticsBlocks.FLUID_PORT.get()));
        use(p, pos, UP);
        var be = (FluidPortBlockEntity) w.level.getBlockEntity(pos);
        assertEquals(NORTH, be.getBlockState().getValue(FluidPortBlock.FACING));

        // The faces run in this order. UP and DOWN are refused and leave the probe in hand; EAST
        // is then accepted and the hand drops to 0.
        for (Direction face : new Direction[] {UP, DOWN, EAST}) {
            hold(p, probe());
            assertEquals(face == EAST ? InteractionResult.CONSUME : InteractionResult.FAIL, use(p, pos, face));
            assertEquals(face == EAST ? 0 : 1, p.getMainHandItem().getCount());
        }
        hold(p, probe());
        // With EAST already fitted, a probe on NORTH is refused and the stack stays at 1.
        assertEquals(InteractionResult.FAIL, use(p, pos, NORTH));
        assertEquals(1, p.getMainHandItem().getCount());
        assertEquals(EAST, ((ProbeAttachment) be.getAttachment()).getFace());
        // ProbeAngleOffset appears in the save only while a probe is attached, as the checks
        // before and after the wrench show.
        assertTrue(be.saveWithoutMetadata().contains("ProbeAngleOffset"));

        // The first sneak use with the wrench takes the probe back into the inventory and keeps
        // the same block entity. The second, on the bare port, breaks the block and returns the
        // port item.
        p.setShiftKeyDown(true);
        hold(p, new ItemStack(LogisticsItems.PIPE_WRENCH.get()));
        use(p, pos, NORTH);
        assertNull(be.getAttachment());
        assertFalse(be.saveWithoutMetadata().contains("ProbeAngleOffset"));
        assertTrue(has(p, LogisticsItems.PROBE.get()) && w.level.getBlockEntity(pos) == be);

        use(p, pos, NORTH);
        assertTrue(w.level.getBlockState(pos).isAir());
        assertTrue(has(p, LogisticsBlocks.FLUID_PORT.get()));
    }

    @Test
    void heldProbeOutlinesTheTargetedFreeSideFaceOnTheClient() {
        FluidPortBlockEntity be = place();
        // Standing in the client level 3 blocks north with yaw 0 faces south (+z), toward the
        // port, so the look lands on its north face.
        Player p = w.player(client, 0.5, 63.2, -3, 0, 0);
        hold(p, probe());
        var key = Pair.of("face", pos);
        outlines.remove(key);
        w.tick(1);
        AABB box = outlines.remove(key);
        near(0.5, 64.5, 0, box.getCenter());
        // The box is flat in z and spans one full block face: the north face at z = 0, centred at
        // (0.5, 64.5, 0).
        assertTrue(box.maxZ == box.minZ && box.maxX - box.minX == 1 && box.maxY - box.minY == 1);

        // Once an attachment is fitted, the next tick must not add the face outline again.
        be.setAttachment(new SmallProbeAttachment(EAST));
        w.tick(1);
        assertNull(outlines.get(key));
    }

    @Test
    void poweredProbeIsActiveOutlinedDrawnAndSavedWithItsOptions() throws Exception {
        FluidPortBlockEntity be = place();
        Player p = w.player(0.5, 64, -3);
        hold(p, probe());
        use(p, pos, NORTH);
        var a = (SmallProbeAttachment) be.getAttachment();
        var cbe = (FluidPortBlockEntity) client.getBlockEntity(pos);
        var c = (SmallProbeAttachment) cbe.getAttachment();
        // Unpowered, with default options, the probe's local offset is (-1.5, 0, -1.5).
        near(-1.5, 0, -1.5, a.getProbeLocalOffset(be));

        List<RenderType> drawn = new ArrayList<>();
        var renderer = BlockEntityRenderers.create(LogisticsBlockEntities.FLUID_PORT.get());
        renderer.render(cbe, 0, new PoseStack(), t -> { drawn.add(t); return null; }, 0, 0);
        // Nothing is drawn while the probe is unpowered.
        assertTrue(drawn.isEmpty());

        // Power 15 on the block below; two ticks later both the server and the client attachments
        // must be active.
        w.level.setPower(pos.relative(DOWN), 15);
        var key = Pair.of("probe", pos);
        outlines.remove(key);
        // Hitbox rendering is on only for these ticks and is switched off in finally, so later
        // tests do not inherit it.
        Minecraft.getInstance().getEntityRenderDispatcher().setRenderHitBoxes(true);
        try {
            w.tick(2);
        } finally {
            Minecraft.getInstance().getEntityRenderDispatcher().setRenderHitBoxes(false);
        }
        assertTrue(a.isActive() && c.isActive());
        // The outline centre (-1, 64.5, -1) is the block centre (0.5, 64.5, 0.5) plus the local
        // offset (-1.5, 0, -1.5).
        near(-1, 64.5, -1, outlines.get(key).getCenter());
        renderer.render(cbe, 0, new PoseStack(), t -> { drawn.add(t); return null; }, 0, 0);
        // Once active, exactly one cutout-mipped layer is drawn.
        assertEquals(List.of(RenderType.cutoutMipped()), drawn);

        option(ProbeAttachment.class, "directionBehaviour", a).setValue(1);
        // The angle is set to 40 but reads back as 45.
        option(SmallProbeAttachment.class, "angleOffset", a).setValue(40);
        assertEquals(45, a.getAngleOffset());
        // 1.0607 is 1.5 × sin 45° = 1.5 × cos 45°, so at 45° the 1.5 arm is split between y and
        // -z. After direction option 1, x reads 1.5 instead of -1.5, and the client copy must
        // match.
        near(1.5, 1.0607, -1.0607, a.getProbeLocalOffset(be));
        near(1.5, 1.0607, -1.0607, c.getProbeLocalOffset(cbe));

        // A new block entity loaded from the save must keep the activity, face, direction -1 and
        // tilted offset.
        var fresh = LogisticsBlockEntities.FLUID_PORT.get().create(pos, be.getBlockState());
        fresh.load(be.saveWithoutMetadata());
        var f = (SmallProbeAttachment) fresh.getAttachment();
        assertTrue(f.isActive() && f.getFace() == NORTH && f.getDirection() == -1);
        near(1.5, 1.0607, -1.0607, f.getProbeLocalOffset(fresh));

        // Two ticks after power is removed, neither copy is active.
        w.level.setPower(pos.relative(DOWN), 0);
        w.tick(2);
        assertFalse(a.isActive() || c.isActive());
    }
}
