// Stand-in for Registrate's BlockEntityEntry: a block entity type entry.
package com.tterrag.registrate.util.entry;

import net.minecraft.world.level.block.entity.*;
import net.minecraft.resources.ResourceLocation;

public class BlockEntityEntry<T extends BlockEntity> extends RegistryEntry<BlockEntityType<T>> {
    public BlockEntityEntry(ResourceLocation id) { super(id); }
}
