// Stand-in for Create's CreateRegistrate: registers on RegisterEvent.
package com.simibubi.create.foundation.data;

import com.tterrag.registrate.builders.*;
import com.tterrag.registrate.util.entry.RegistryEntry;
import java.util.*;
import java.util.function.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Queues each registration in one of six lists and runs them on the matching mod-bus event; unlike
 * Registrate, lists 0-3 all run on every RegisterEvent, whatever its registry, and nothing is
 * generated as data.
 */
public class CreateRegistrate {
    private final String modid;
    // Stand-in only, filled by the builders: RegisterEvent runs lists 0-3 (blocks, items, block entity
    // types, entity types), FMLClientSetupEvent list 4 (renderers), EntityAttributeCreationEvent list 5.
    public final List<List<Consumer<Event>>> queue = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
            new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

    protected CreateRegistrate(String modid) { this.modid = modid; }
    public static CreateRegistrate create(String modid) { return new CreateRegistrate(modid); }
    public CreateRegistrate registerEventListeners(IEventBus modBus) {
        listen(modBus, RegisterEvent.class, 0, 4);
        listen(modBus, FMLClientSetupEvent.class, 4, 5);
        listen(modBus, EntityAttributeCreationEvent.class, 5, 6);
        return this;
    }
    private <E extends Event> void listen(IEventBus bus, Class<E> type, int from, int to) {
        bus.addListener(EventPriority.NORMAL, false, type, e -> queue.subList(from, to).forEach(l -> l.forEach(c -> c.accept(e))));
    }
    // Stand-in only: at that stage of RegisterEvent, makes the entry's object and registers it.
    public <T, E extends RegistryEntry<T>> E make(int stage, E entry, Supplier<T> factory, BiConsumer<ResourceLocation, T> registry) {
        queue.get(stage).add(e -> {
            entry.set(factory.get());
            registry.accept(entry.getId(), entry.get());
        });
        return entry;
    }
    public ResourceLocation id(String name) { return new ResourceLocation(modid, name); }
    public <T extends Block> BlockBuilder<T> block(String name, Function<BlockBehaviour.Properties, T> factory) {
        return new BlockBuilder<>(this, name, factory);
    }
    public <T extends Item> ItemBuilder<T> item(String name, Function<Item.Properties, T> factory) {
        return new ItemBuilder<>(this, name, factory);
    }
    public <T extends BlockEntity> BlockEntityBuilder<T> blockEntity(String name, BlockEntityBuilder.BlockEntityFactory<T> factory) {
        return new BlockEntityBuilder<>(this, name, factory);
    }
    public <T extends Entity> EntityBuilder<T> entity(String name, EntityType.EntityFactory<T> factory, MobCategory category) {
        return new EntityBuilder<>(this, name, factory, category);
    }
}
