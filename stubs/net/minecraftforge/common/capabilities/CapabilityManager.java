// Stand-in for Forge's CapabilityManager: capability per type.
package net.minecraftforge.common.capabilities;

import java.util.*;

public final class CapabilityManager {
    private static final Map<String, Capability<?>> CAPS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) { return (Capability<T>) get(token.getType()); }
    static synchronized Capability<?> get(String type) { return CAPS.computeIfAbsent(type, k -> new Capability<>()); }
}
