/*
 * Checks that the pipe wrench registers its gear partial model and that its custom renderer turns
 * the pose after 5 ticks at partial tick 0.5. The partial tick is set back to 0 afterwards, so
 * later tests start from it.
 */
package com.ixvetec.vs_logistics.content.pipe_wrench;

import static org.junit.jupiter.api.Assertions.*;

import com.ixvetec.vs_logistics.TestWorld;
import com.ixvetec.vs_logistics.registry.LogisticsItems;
import com.mojang.blaze3d.vertex.PoseStack;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.*;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class PipeWrenchTest {
    final TestWorld w = new TestWorld();

    @Test
    void rendererSpinsGearWithScroll() {
        ItemStack wrench = new ItemStack(LogisticsItems.PIPE_WRENCH.get());
        assertTrue(PartialModel.ALL.stream().anyMatch(m -> m.modelLocation().toString().equals("vs_logistics:item/pipe_wrench_gear")));
        var r = assertInstanceOf(PipeWrenchItemRenderer.class, IClientItemExtensions.of(wrench).getCustomRenderer());
        Minecraft.getInstance().setPartialTick(0.5f);
        w.tick(5);
        PoseStack ms = new PoseStack();
        r.renderByItem(wrench, ItemDisplayContext.GUI, ms, t -> null, 0, 0);
        Minecraft.getInstance().setPartialTick(0);
        float x = 3 / 32f;
        // translate(-x)·rotateY·translate(x) is a 22° turn about the point (-3/32, 0, 0). equals
        // with 1e-5 compares every matrix element.
        assertTrue(new Matrix4f().translate(-x, 0, 0).rotateY((float) Math.toRadians(22)).translate(x, 0, 0).equals(ms.last().pose(), 1e-5f));
    }
}
