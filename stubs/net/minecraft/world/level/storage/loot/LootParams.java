// Stand-in for Minecraft's LootParams: loot inputs.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams {
    public static class Builder {
        final Map<LootContextParam<?>, Object> params = new HashMap<>();

        /**
         * The level is ignored here.
         */
        public Builder(ServerLevel level) {}
        public <T> Builder withParameter(LootContextParam<T> p, T v) { params.put(p, v); return this; }
        public <T> Builder withOptionalParameter(LootContextParam<T> p, T v) { return v == null ? this : withParameter(p, v); }
        public <T> T m_287159_(LootContextParam<T> p) { return (T) params.get(p); }
    }
}
