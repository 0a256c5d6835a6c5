// Stand-in for Minecraft's EntityRenderer: draws an entity (the host calls m_7392_).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context ctx) {}
    /**
     * Empty here; Minecraft's base render draws the name tag.
     */
    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light) {}
    public abstract ResourceLocation m_5478_(T entity);
}
