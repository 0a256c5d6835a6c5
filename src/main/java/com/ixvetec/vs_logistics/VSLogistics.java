/*
 * Entry point of the mod. The constructor hooks the shared registrate to the mod event bus, loads
 * the registry classes so their entries are queued, and registers the common config. It then
 * registers the per-player pump capability type on the mod bus and hooks its attach listener on
 * the Forge bus, and on the client only it prepares partial models and sprite shifts. The static
 * helpers hand other classes the one registrate and build resource locations in this mod's
 * namespace.
 */
package com.ixvetec.vs_logistics;

import com.ixvetec.vs_logistics.config.LogisticsCommonConfig;
import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpPlayerData;
import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpPlayerDataProvider;
import com.ixvetec.vs_logistics.registry.LogisticsBlockEntities;
import com.ixvetec.vs_logistics.registry.LogisticsBlocks;
import com.ixvetec.vs_logistics.registry.LogisticsEntityTypes;
import com.ixvetec.vs_logistics.registry.LogisticsItems;
import com.ixvetec.vs_logistics.registry.LogisticsNetwork;
import com.ixvetec.vs_logistics.registry.LogisticsPartialModels;
import com.ixvetec.vs_logistics.registry.LogisticsSpriteShifts;
import com.simibubi.create.foundation.data.CreateRegistrate;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(VSLogistics.MOD_ID)
public class VSLogistics {
    public static final String MOD_ID = "vs_logistics";

    private static final CreateRegistrate REGISTRATE = CreateRegistrate.create(MOD_ID);

    public VSLogistics() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The registrate's listeners must be on the mod bus before anything is queued, so the
        // entries queued below are registered when Forge fires its registry events.
        REGISTRATE.registerEventListeners(modEventBus);

        // Loading each registry class runs its static entries, which queue them with REGISTRATE.
        LogisticsBlocks.register();
        LogisticsItems.register();
        LogisticsBlockEntities.register();
        LogisticsEntityTypes.register();
        LogisticsNetwork.register();

        // Registered as COMMON, so it loads on both sides; the values in LogisticsCommonConfig are
        // only readable through get() once Forge has loaded this spec.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, LogisticsCommonConfig.SPEC);

        // Registering the type here is what lets the CapabilityToken in
        // FluidPumpPlayerDataProvider resolve to a live capability.
        modEventBus.addListener(EventPriority.NORMAL, false, RegisterCapabilitiesEvent.class,
                event -> event.register(FluidPumpPlayerData.class));
        // Registering the class rather than an instance subscribes only its static @SubscribeEvent
        // methods, which is why onAttachCapabilities is static.
        MinecraftForge.EVENT_BUS.register(FluidPumpPlayerDataProvider.class);

        // The inner lambda is built only on the client, so the client-only model and sprite
        // classes are never loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            LogisticsPartialModels.init();
            LogisticsSpriteShifts.init();
        });
    }

    public static CreateRegistrate registrate() {
        return REGISTRATE;
    }

    /**
     * For example, asResource("fluid_pump_player_data") gives vs_logistics:fluid_pump_player_data.
     */
    public static ResourceLocation asResource(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
