/*
 * Rebuilds a pump handler from NBT by mapping the tag's "Type" string to a constructor, then
 * letting the new handler read its own data. The three types and the keys they use here are fixed.
 */
package com.ixvetec.vs_logistics.content.fluid_pump.handlers;

import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpBlockEntity;
import com.ixvetec.vs_logistics.content.fluid_pump.IFluidPumpHandler;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;

public class FluidPumpHandlers {
    private static final Map<String, Supplier<IFluidPumpHandler>> HANDLERS = Map.of(
            "PLAYER", PlayerHandler::new,
            "FLUID_PORT", FluidPortHandler::new,
            "NOZZLE", NozzleHandler::new
    );

    public static IFluidPumpHandler fromNbt(CompoundTag tag, FluidPumpBlockEntity be) {
        // The "Type" value must be one of the map's keys; any other value finds no constructor.
        IFluidPumpHandler handler = HANDLERS.get(tag.m_128461_("Type")).get();
        handler.loadData(be, tag);

        return handler;
    }
}
