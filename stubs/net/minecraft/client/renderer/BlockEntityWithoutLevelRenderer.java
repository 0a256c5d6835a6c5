// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer: a custom item renderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BlockEntityWithoutLevelRenderer {
    /**
     * Draws nothing, unlike Minecraft's version.
     */
    public void renderByItem(ItemStack stack, ItemDisplayContext ctx, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {}
}
