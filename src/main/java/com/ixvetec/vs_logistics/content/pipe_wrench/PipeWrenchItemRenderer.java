/*
 * Draws the pipe wrench item in two passes: first the base model with no transform, then a
 * separate gear model turned by the scroll angle that Create's ScrollValueHandler gives for the
 * current partial tick, so the gear animates on its own while the handle stays still.
 */
package com.ixvetec.vs_logistics.content.pipe_wrench;

import com.ixvetec.vs_logistics.VSLogistics;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueHandler;
import com.simibubi.create.foundation.item.render.CustomRenderedItemModel;
import com.simibubi.create.foundation.item.render.CustomRenderedItemModelRenderer;
import com.simibubi.create.foundation.item.render.PartialItemModelRenderer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class PipeWrenchItemRenderer extends CustomRenderedItemModelRenderer {

    /**
     * The gear is a separate partial model so that it alone can be rotated.
     */
    protected static final PartialModel GEAR = PartialModel.of(VSLogistics.asResource("item/pipe_wrench_gear"));

    @Override
    protected void render(ItemStack stack, CustomRenderedItemModel model, PartialItemModelRenderer renderer, ItemDisplayContext transformType, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        // Drawn before any pose change, so only the gear pass below is moved.
        renderer.render(model.getOriginalModel(), light);
        // Spin the gear around its own axis, which sits off the model's origin
        float xOffset = 3.0f / 32.0f;
        // The opposite translations on either side of the rotation move the pivot 3/32 of a block
        // (0.09375) along x instead of turning about the origin.
        ms.m_252880_(-xOffset, 0, 0);
        ms.m_252781_(Axis.f_252436_.m_252977_(ScrollValueHandler.getScroll(AnimationTickHolder.getPartialTicks())));
        ms.m_252880_(xOffset, 0, 0);
        renderer.render(GEAR.get(), light);
    }

}
