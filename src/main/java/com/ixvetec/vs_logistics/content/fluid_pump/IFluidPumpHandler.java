package com.ixvetec.vs_logistics.content.fluid_pump;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;

/**
 * Whatever holds the far end of a pump's hose: a player, a fluid port or a dropped nozzle.
 */
public interface IFluidPumpHandler {

    boolean is(Object object);

    /**
     * Moves fluid from the pump out through the hose.
     */
    void pushFluid();

    /**
     * Moves fluid in through the hose into the pump.
     */
    void pullFluid();

    /**
     * Writes the handler, with the "Type" that FluidPumpHandlers.fromNbt reads back.
     */
    void write(CompoundTag tag);

    Vec3 getHoseEnd(float partialTicks);

    Vec3 getHoseDir(float partialTicks);

    void loadData(FluidPumpBlockEntity be, CompoundTag tag);

    void tick();

    /**
     * Runs when the pump stops using this handler.
     */
    void onStopUsing();

    void applyHoseForce(double stretch, Vec3 direction);
}
