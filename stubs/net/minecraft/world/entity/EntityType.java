// Stand-in for Minecraft's EntityType: an entity type; also its registry.
package net.minecraft.world.entity;

import com.google.common.collect.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final BiMap<ResourceLocation, EntityType<?>> REGISTRY = HashBiMap.create();
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(.25f, .25f);
    public static final EntityType<Player> PLAYER = new EntityType<>(.6f, 1.8f);
    float width, height;

    EntityType(float width, float height) { this.width = width; this.height = height; }

    public static <T extends EntityType<?>> T register(ResourceLocation id, T t) { REGISTRY.put(id, t); return t; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, net.minecraft.world.level.Level l);
    }

    // Only the size is kept.
    public static class Builder<T extends Entity> {
        final EntityType<T> type;

        Builder(EntityType<T> type) { this.type = type; }
        /**
         * The factory and category are dropped, and each type starts at 0.6 by 1.8; Minecraft
         * keeps both for spawning.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> f, MobCategory c) { return new Builder<>(new EntityType<>(.6f, 1.8f)); }
        public Builder<T> sized(float w, float h) { type.width = w; type.height = h; return this; }
        public Builder<T> m_20699_(float w, float h) { return sized(w, h); }
        public Builder<T> m_20719_() { return this; }
        /**
         * These three settings are discarded.
         */
        public Builder<T> setTrackingRange(int r) { return this; }
        public Builder<T> setUpdateInterval(int i) { return this; }
        public Builder<T> setShouldReceiveVelocityUpdates(boolean v) { return this; }
        public EntityType<T> build(String id) { return type; }
    }
}
