// Example host: loads the add-on as Forge would, runs a server and a client level, and prints what it registered.
package host;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public class ExampleHost {
    private static final String MOD_PACKAGE = "com.ixvetec.vs_logistics";
    private static boolean started;

    /**
     * Loads the add-on once per run, on the client dist, as Forge does: the @Mod class is
     * constructed with the mod bus in place, @Mod.EventBusSubscriber classes join their bus, and
     * the mod-bus setup events are posted.
     */
    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        // Forge's FMLEnvironment.dist is final and set by the loader; here the host assigns it.
        FMLEnvironment.dist = Dist.CLIENT;
        IEventBus modBus = BusBuilder.builder().build();
        FMLJavaModLoadingContext.get().setModEventBus(modBus);
        List<Class<?>> classes = modClasses();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) c.getConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) {
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        // One post covers every registry, while Forge posts a separate RegisterEvent for each
        // registry.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
    }

    /**
     * A fresh server level and a client level; the client level becomes Minecraft's.
     */
    public static ServerLevel newWorld() {
        Minecraft.getInstance().level = new ClientLevel();
        return new ServerLevel();
    }

    /**
     * One game tick: the server level, then the client level.
     */
    public static void tick(ServerLevel server) {
        server.tick();
        if (Minecraft.getInstance().level != null) Minecraft.getInstance().level.tick();
    }

    private static List<Class<?>> modClasses() throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        String path = MOD_PACKAGE.replace('.', '/');
        for (URL url : java.util.Collections.list(ExampleHost.class.getClassLoader().getResources(path))) {
            if (url.getProtocol().equals("file")) collect(new File(url.toURI()), MOD_PACKAGE, classes);
        }
        return classes;
    }

    private static void collect(File dir, String pkg, List<Class<?>> out) throws ClassNotFoundException {
        for (File f : dir.listFiles()) {
            String name = f.getName();
            if (f.isDirectory()) collect(f, pkg + "." + name, out);
            else if (name.endsWith(".class")) out.add(Class.forName(pkg + "." + name.substring(0, name.length() - 6), false, ExampleHost.class.getClassLoader()));
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        ServerLevel level = newWorld();
        for (int i = 0; i < 20; i++) tick(level);
        System.out.println("Blocks: " + Block.REGISTRY.keySet());
        System.out.println("Items: " + Item.REGISTRY.keySet());
        System.out.println("Block entity types: " + BlockEntityType.REGISTRY.keySet());
        System.out.println("Entity types: " + EntityType.REGISTRY.keySet());
        System.out.println("Block entity renderers: " + BlockEntityRenderers.PROVIDERS.size()
                + ", entity renderers: " + EntityRenderers.PROVIDERS.size());
        System.out.println("Configs: " + ModLoadingContext.get().getConfigs().size());
    }
}
