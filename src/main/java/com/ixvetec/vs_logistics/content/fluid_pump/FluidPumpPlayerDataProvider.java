/*
 * Attaches a FluidPumpPlayerData to each player entity and answers queries for it. Each provider
 * holds one lazily created data object and returns it for the pump capability only. The provider
 * doesn't implement serialization, so the stored pump position lasts only as long as the entity.
 */
package com.ixvetec.vs_logistics.content.fluid_pump;

import com.ixvetec.vs_logistics.VSLogistics;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Gives every player a FluidPumpPlayerData. It is not saved: a player who leaves drops the nozzle.
 */
public class FluidPumpPlayerDataProvider implements ICapabilityProvider {
    /**
     * The anonymous token captures the generic type, and the field refers to the capability
     * registered through RegisterCapabilitiesEvent in VSLogistics.
     */
    public static final Capability<FluidPumpPlayerData> FLUID_PUMP_PLAYER_DATA = CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * Created on first query, then shared by every later query for the same player.
     */
    private final LazyOptional<FluidPumpPlayerData> data = LazyOptional.of(FluidPumpPlayerData::new);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // The side is ignored; any other capability gets an empty optional.
        return cap == FLUID_PUMP_PLAYER_DATA ? data.cast() : LazyOptional.empty();
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Non-player entities get no provider, so the capability is absent on them.
        if (event.getObject() instanceof Player) {
            event.addCapability(VSLogistics.asResource("fluid_pump_player_data"), new FluidPumpPlayerDataProvider());
        }
    }
}
