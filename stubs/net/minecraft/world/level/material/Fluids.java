// Stand-in for Minecraft's Fluids: vanilla fluids.
package net.minecraft.world.level.material;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class Fluids {
    private static final Map<ResourceLocation, Fluid> BY_ID = new HashMap<>();
    public static final Fluid EMPTY = add("empty"), WATER = add("water"), LAVA = add("lava");

    private static Fluid add(String path) {
        Fluid f = new Fluid(new ResourceLocation("minecraft", path));
        BY_ID.put(f.id, f);
        return f;
    }

    // Stand-in only: unknown ids give EMPTY.
    public static Fluid byId(ResourceLocation id) { return BY_ID.getOrDefault(id, EMPTY); }
}
