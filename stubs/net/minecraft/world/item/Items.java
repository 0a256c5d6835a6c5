// Stand-in for Minecraft's Items: vanilla items.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Items {
    /**
     * Only air and dried kelp exist here.
     */
    public static final Item AIR = add("air"), DRIED_KELP = add("dried_kelp"), f_42576_ = DRIED_KELP;

    static Item add(String id) { return Item.register(new ResourceLocation(id), new Item(new Item.Properties())); }
}
