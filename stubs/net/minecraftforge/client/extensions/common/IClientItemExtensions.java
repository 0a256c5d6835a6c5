// Stand-in for Forge's IClientItemExtensions: item renderer.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    static IClientItemExtensions of(ItemStack s) { return s.getItem().getRenderPropertiesInternal() instanceof IClientItemExtensions e ? e : DEFAULT; }
    /**
     * Null here; Forge defaults to the vanilla item renderer.
     */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
