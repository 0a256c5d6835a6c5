// Stand-in for Create's SimpleCustomRenderer: an item renderer hook.
package com.simibubi.create.foundation.item.render;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class SimpleCustomRenderer implements IClientItemExtensions {
    private final CustomRenderedItemModelRenderer renderer;
    private SimpleCustomRenderer(CustomRenderedItemModelRenderer renderer) { this.renderer = renderer; }
    /**
     * The item is ignored; Create registers it as custom rendered.
     */
    public static SimpleCustomRenderer create(Item item, CustomRenderedItemModelRenderer renderer) { return new SimpleCustomRenderer(renderer); }
    @Override public BlockEntityWithoutLevelRenderer getCustomRenderer() { return renderer; }
}
