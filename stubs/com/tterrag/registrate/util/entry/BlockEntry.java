// Stand-in for Registrate's BlockEntry: a block entry.
package com.tterrag.registrate.util.entry;

import net.minecraft.world.level.block.Block;
import net.minecraft.resources.ResourceLocation;

public class BlockEntry<T extends Block> extends RegistryEntry<T> {
    public BlockEntry(ResourceLocation id) { super(id); }
}
