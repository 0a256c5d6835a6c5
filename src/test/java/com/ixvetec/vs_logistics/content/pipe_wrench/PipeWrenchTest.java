package com.ixvetec.vs_logistics.content.pipe_wrench;

import static org.junit.jupiter.api.Assertions.*;

import com.ixvetec.vs_logistics.TestWorld;
import com.ixvetec.vs_logistics.content.fluid_port.FluidPortBlockEntity;
import com.ixvetec.vs_logistics.registry.*;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class PipeWrenchTest {
    final TestWorld w = new TestWorld();

    @Test
    void sneakWrenchTakesProbeThenPort() {
        Player p = w.player(0.5, 0, -2);
        BlockPos pos = new BlockPos(0, 0, 0);
        for (ItemLike i : List.of(LogisticsBlocks.FLUID_PORT.get(), LogisticsItems.PROBE.get(), LogisticsItems.PIPE_WRENCH.get())) {
            TestWorld.hold(p, new ItemStack(i));
            TestWorld.use(p, pos, Direction.NORTH);
        }
        p.setShiftKeyDown(true);
        TestWorld.use(p, pos, Direction.NORTH);
        assertNull(((FluidPortBlockEntity) w.level.getBlockEntity(pos)).getAttachment());
        assertSame(LogisticsItems.PROBE.get(), p.getInventory().items.get(1).getItem());
        TestWorld.use(p, pos, Direction.NORTH);
        assertTrue(w.level.getBlockState(pos).isAir());
        assertSame(LogisticsBlocks.FLUID_PORT.get().asItem(), p.getInventory().items.get(2).getItem());
    }

    @Test
    void rendererSpinsGearWithScroll() {
        var r = new ArrayList<BlockEntityWithoutLevelRenderer>();
        LogisticsItems.PIPE_WRENCH.get().initializeClient(e -> r.add(e.getCustomRenderer()));
        Minecraft.getInstance().setPartialTick(0.5f);
        w.tick(5);
        PoseStack ms = new PoseStack();
        r.get(0).renderByItem(new ItemStack(LogisticsItems.PIPE_WRENCH.get()), ItemDisplayContext.GUI, ms, t -> null, 0, 0);
        Minecraft.getInstance().setPartialTick(0);
        float x = 3 / 32f;
        assertTrue(new Matrix4f().translate(-x, 0, 0).rotateY((float) Math.toRadians(22)).translate(x, 0, 0).equals(ms.last().pose(), 1e-5f));
    }
}
