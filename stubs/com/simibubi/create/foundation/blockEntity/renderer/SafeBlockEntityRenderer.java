// Stand-in for Create's SafeBlockEntityRenderer: a guarded renderer.
package com.simibubi.create.foundation.blockEntity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class SafeBlockEntityRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    @Override
    public void render(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        // Create instead skips when there's no level or the block state is air.
        if (be.getLevel() != null && !be.isRemoved())
            renderSafe(be, partialTicks, ms, buffer, light, overlay);
    }

    protected abstract void renderSafe(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay);
}
