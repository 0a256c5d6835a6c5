/*
 * Draws the nozzle entity as a partial model. The model is rotated only by the entity's yaw, lit
 * with the given light level and drawn with a small shadow.
 */
package com.ixvetec.vs_logistics.content.fluid_pump;

import com.ixvetec.vs_logistics.registry.LogisticsPartialModels;
import com.mojang.blaze3d.vertex.PoseStack;

import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public class NozzleRenderer extends EntityRenderer<NozzleEntity> {

    public NozzleRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);

        // This sets the shadow radius to a quarter block.
        this.f_114477_ = 0.25f;
    }

    @Override
    public void m_7392_(NozzleEntity pEntity, float yaw, float partialTicks, PoseStack ms, MultiBufferSource buffers, int light) {
        super.m_7392_(pEntity, yaw, partialTicks, ms, buffers, light);

        SuperByteBuffer sbb = CachedBuffers.partial(LogisticsPartialModels.NOZZLE, Blocks.f_50016_.m_49966_());
        // Translating by -0.5 on x and z centres the block-sized model on the entity. The rotation
        // uses -(yaw+90) degrees, which turns the entity's yaw back to the model's facing.
        sbb = sbb
                .translate(-0.5, -0.3, -0.5)
                .rotateCentered(-AngleHelper.rad(yaw + 90), Direction.UP)
                .light(light)
                .nudge(pEntity.m_19879_());

        sbb.renderInto(ms, buffers.m_6299_(RenderType.m_110451_()));
    }

    @Override
    public ResourceLocation m_5478_(NozzleEntity entity) {
        // The model brings its own textures, so no entity texture is given.
        return null;
    }
}
