// Stand-in for Registrate's EntityEntry: an entity type entry.
package com.tterrag.registrate.util.entry;

import net.minecraft.world.entity.*;
import net.minecraft.resources.ResourceLocation;

public class EntityEntry<T extends Entity> extends RegistryEntry<EntityType<T>> {
    public EntityEntry(ResourceLocation id) { super(id); }
}
