/*
 * Registers three block entity types through the shared Create registrate, each bound to its block
 * and given a renderer. The entries are built while the class's static fields initialise, so
 * calling the empty register() is enough to load the class and create them.
 */
package com.ixvetec.vs_logistics.registry;

import com.ixvetec.vs_logistics.VSLogistics;
import com.ixvetec.vs_logistics.content.fluid_port.FluidPortBlockEntity;
import com.ixvetec.vs_logistics.content.fluid_port.FluidPortRenderer;
import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpBlockEntity;
import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpRenderer;
import com.ixvetec.vs_logistics.content.refueling_drogue.RefuelingDrogueBlockEntity;
import com.ixvetec.vs_logistics.content.refueling_drogue.RefuelingDrogueRenderer;
import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.util.entry.BlockEntityEntry;

public class LogisticsBlockEntities {
    private static final CreateRegistrate REGISTRATE = VSLogistics.registrate();

    public static final BlockEntityEntry<RefuelingDrogueBlockEntity> REFUELING_DROGUE = REGISTRATE
            .blockEntity("refueling_drogue", RefuelingDrogueBlockEntity::new)
            .validBlocks(LogisticsBlocks.REFUELING_DROGUE)
            .renderer(() -> RefuelingDrogueRenderer::new)
            .register();

    public static final BlockEntityEntry<FluidPortBlockEntity> FLUID_PORT = REGISTRATE
            .blockEntity("fluid_port", FluidPortBlockEntity::new)
            .validBlocks(LogisticsBlocks.FLUID_PORT)
            .renderer(() -> FluidPortRenderer::new)
            .register();

    public static final BlockEntityEntry<FluidPumpBlockEntity> FLUID_PUMP = REGISTRATE
            .blockEntity("fluid_pump", FluidPumpBlockEntity::new)
            .validBlocks(LogisticsBlocks.FLUID_PUMP)
            .renderer(() -> FluidPumpRenderer::new)
            .register();

    public static void register() {}
}
