// Stand-in for Minecraft's DefaultAttributes: attributes by type.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.world.entity.*;

public class DefaultAttributes {
    static final Map<EntityType<?>, AttributeSupplier> MAP = new HashMap<>();

    public static void put(EntityType<? extends LivingEntity> t, AttributeSupplier s) { MAP.put(t, s); }
    public static boolean hasSupplier(EntityType<?> t) { return MAP.containsKey(t); }
}
