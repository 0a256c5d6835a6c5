// Stand-in for Registrate's EntityBuilder: an entity type.
package com.tterrag.registrate.builders;

import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.util.entry.EntityEntry;
import java.util.function.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

/**
 * Builds the type at stage 3; a set attribute supplier is queued for EntityAttributeCreationEvent
 * and a set renderer for client setup, each reading the built type.
 */
public class EntityBuilder<T extends Entity> {
    private final CreateRegistrate owner;
    private final String name;
    private final EntityType.Builder<T> builder;
    private Supplier<AttributeSupplier.Builder> attributes;
    private Supplier<Function<EntityRendererProvider.Context, EntityRenderer<? super T>>> renderer;

    public EntityBuilder(CreateRegistrate owner, String name, EntityType.EntityFactory<T> factory, MobCategory category) {
        this.owner = owner;
        this.name = name;
        builder = EntityType.Builder.of(factory, category);
    }
    public EntityBuilder<T> properties(Consumer<EntityType.Builder<T>> cons) { cons.accept(builder); return this; }
    public EntityBuilder<T> attributes(Supplier<AttributeSupplier.Builder> attributes) {
        this.attributes = attributes;
        return this;
    }
    public EntityBuilder<T> renderer(Supplier<Function<EntityRendererProvider.Context, EntityRenderer<? super T>>> renderer) {
        this.renderer = renderer;
        return this;
    }
    public EntityEntry<T> register() {
        EntityEntry<T> entry = owner.make(3, new EntityEntry<>(owner.id(name)), () -> builder.build(name), EntityType::register);
        if (attributes != null)
            owner.queue.get(5).add(e -> ((EntityAttributeCreationEvent) e).put((EntityType<? extends LivingEntity>) entry.get(), attributes.get().build()));
        if (renderer != null)
            owner.queue.get(4).add(e -> EntityRenderers.register(entry.get(), ctx -> (EntityRenderer<T>) renderer.get().apply(ctx)));
        return entry;
    }
}
