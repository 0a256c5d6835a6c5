// Stand-in for Registrate's RegistryEntry: a registered object.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class RegistryEntry<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    public RegistryEntry(ResourceLocation id) { this.id = id; }
    @Override
    public T get() { if (value == null) throw new IllegalStateException("Not built yet: " + id); return value; }
    public ResourceLocation getId() { return id; }
    // Stand-in only: set when RegisterEvent builds the object.
    public void set(T value) { this.value = value; }
}
