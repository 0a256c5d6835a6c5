// Stand-in for Registrate's ItemEntry: an item entry.
package com.tterrag.registrate.util.entry;

import net.minecraft.world.item.Item;
import net.minecraft.resources.ResourceLocation;

public class ItemEntry<T extends Item> extends RegistryEntry<T> {
    public ItemEntry(ResourceLocation id) { super(id); }
}
