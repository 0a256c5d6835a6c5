// Stand-in for Create's CustomRenderedItemModelRenderer: a code item renderer.
package com.simibubi.create.foundation.item.render;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.*;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.*;

public abstract class CustomRenderedItemModelRenderer extends BlockEntityWithoutLevelRenderer {
    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext type, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        // Unlike Create, this passes an empty model, not the item's baked one.
        render(stack, new CustomRenderedItemModel(new BakedModel() {}), new PartialItemModelRenderer(), type, ms, buffer, light, overlay);
    }

    protected abstract void render(ItemStack stack, CustomRenderedItemModel model, PartialItemModelRenderer renderer,
            ItemDisplayContext type, PoseStack ms, MultiBufferSource buffer, int light, int overlay);
}
