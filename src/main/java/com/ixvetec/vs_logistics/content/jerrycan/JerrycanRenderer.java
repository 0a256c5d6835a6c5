/*
 * Renders JerrycanEntity with a cached partial model instead of a texture. The model is offset and
 * turned to follow the entity's yaw, and drawn with the packed light into the m_110457_ render
 * type. Setting f_114477_ in the constructor and calling super before drawing leave the base
 * renderer's own work in place.
 */
package com.ixvetec.vs_logistics.content.jerrycan;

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

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("all")
public class JerrycanRenderer extends EntityRenderer<JerrycanEntity> {
    public JerrycanRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        this.f_114477_ = 0.35F;
    }

    @Override
    public void m_7392_(
            JerrycanEntity pEntity,
            float pEntityYaw,
            float pPartialTick,
            PoseStack pPoseStack,
            MultiBufferSource pBuffer,
            int pPackedLight) {
        super.m_7392_(pEntity, pEntityYaw, pPartialTick, pPoseStack, pBuffer, pPackedLight);
        // The partial model's buffer is fetched from CachedBuffers, keyed with the default state
        // of Blocks.f_50016_.
        SuperByteBuffer jerrycanBuffer = CachedBuffers.partial(LogisticsPartialModels.JERRYCAN, Blocks.f_50016_.m_49966_());

        // The -0.5 x and z shift centres the one-block model on the entity origin. The rotation
        // about UP is -(yaw + 90) degrees converted to radians, so a yaw of 0 turns it by -90
        // degrees. The nudge is keyed to the entity's m_19879_ value.
        jerrycanBuffer.translate(-0.5D, 0.0D, -0.5D)
                .rotateCentered(-AngleHelper.rad(pEntityYaw + 90), Direction.UP)
                .light(pPackedLight)
                .nudge(pEntity.m_19879_())
                .renderInto(pPoseStack, pBuffer.m_6299_(RenderType.m_110457_()));
    }

    @Nullable
    @Override
    public ResourceLocation m_5478_(JerrycanEntity pEntity) {
        // No texture location is given, since drawing goes through the partial model buffer above.
        return null;
    }
}
