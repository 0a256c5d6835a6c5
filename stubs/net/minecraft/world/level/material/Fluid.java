// Stand-in for Minecraft's Fluid: a fluid kind.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public class Fluid {
    public final ResourceLocation id; // stand-in only

    public Fluid(ResourceLocation id) { this.id = id; }
    public boolean isSame(Fluid other) { return this == other; }
}
