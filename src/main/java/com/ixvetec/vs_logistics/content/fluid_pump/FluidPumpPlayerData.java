package com.ixvetec.vs_logistics.content.fluid_pump;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

/**
 * The pump whose nozzle a player holds, or null.
 */
public class FluidPumpPlayerData {
    @Nullable
    private BlockPos fluidPumpPos;

    @Nullable
    public BlockPos getFluidPumpPos() {
        return fluidPumpPos;
    }

    public void setFluidPumpPos(@Nullable BlockPos fluidPumpPos) {
        this.fluidPumpPos = fluidPumpPos;
    }
}
