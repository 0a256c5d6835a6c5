// Stand-in for Registrate's ItemBuilder: an item.
package com.tterrag.registrate.builders;

import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.util.entry.ItemEntry;
import java.util.function.Function;
import net.minecraft.world.item.Item;

/**
 * Always builds from fresh Item.Properties; Registrate's builder also takes property changes.
 */
public class ItemBuilder<T extends Item> {
    private final CreateRegistrate owner;
    private final String name;
    private final Function<Item.Properties, T> factory;

    public ItemBuilder(CreateRegistrate owner, String name, Function<Item.Properties, T> factory) {
        this.owner = owner;
        this.name = name;
        this.factory = factory;
    }
    public ItemEntry<T> register() { return owner.make(1, new ItemEntry<>(owner.id(name)), () -> factory.apply(new Item.Properties()), Item::register); }
}
