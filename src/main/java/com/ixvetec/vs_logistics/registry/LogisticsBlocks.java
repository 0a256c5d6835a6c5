/*
 * Registers the pump, port and drogue blocks through the shared registrate. Each simpleItem() also
 * gives the block a plain block item, which ModStartTest looks up with Item.byBlock. The empty
 * register() only loads the class so these static fields run.
 */
package com.ixvetec.vs_logistics.registry;

import com.ixvetec.vs_logistics.VSLogistics;
import com.ixvetec.vs_logistics.content.fluid_port.FluidPortBlock;
import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpBlock;
import com.ixvetec.vs_logistics.content.refueling_drogue.RefuelingDrogueBlock;
import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.util.entry.BlockEntry;

public class LogisticsBlocks {
    private static final CreateRegistrate REGISTRATE = VSLogistics.registrate();

    public static final BlockEntry<FluidPumpBlock> FLUID_PUMP = REGISTRATE
            .block("fluid_pump", FluidPumpBlock::new).simpleItem().register();

    public static final BlockEntry<FluidPortBlock> FLUID_PORT = REGISTRATE
            .block("fluid_port", FluidPortBlock::new).simpleItem().register();

    public static final BlockEntry<RefuelingDrogueBlock> REFUELING_DROGUE = REGISTRATE
            .block("refueling_drogue", RefuelingDrogueBlock::new).simpleItem().register();

    public static void register() {}
}
