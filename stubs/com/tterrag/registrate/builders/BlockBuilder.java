// Stand-in for Registrate's BlockBuilder: a block (+ item).
package com.tterrag.registrate.builders;

import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.util.entry.*;
import java.util.function.Function;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Always builds from plain Properties.of(); Registrate's builder also takes property changes and
 * generates models, loot and lang.
 */
public class BlockBuilder<T extends Block> {
    private final CreateRegistrate owner;
    private final String name;
    private final Function<Properties, T> factory;
    private boolean simpleItem;

    public BlockBuilder(CreateRegistrate owner, String name, Function<Properties, T> factory) {
        this.owner = owner;
        this.name = name;
        this.factory = factory;
    }
    public BlockBuilder<T> simpleItem() { simpleItem = true; return this; }
    public BlockEntry<T> register() {
        BlockEntry<T> entry = owner.make(0, new BlockEntry<>(owner.id(name)), () -> factory.apply(Properties.of()), Block::register);
        if (simpleItem)
            owner.make(1, new ItemEntry<>(entry.getId()), () -> new BlockItem(entry.get(), new Item.Properties()), Item::register);
        return entry;
    }
}
