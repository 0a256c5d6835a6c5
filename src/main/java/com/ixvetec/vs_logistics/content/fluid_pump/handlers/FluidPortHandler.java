/*
 * Pump handler for a nozzle plugged into a fluid port. It keeps the pump, the port's position and
 * the port's facing. Creating it with the pump marks the port with the pump's position, and
 * onStopUsing clears that mark. Pushing moves fluid from the pump's tank into the block behind the
 * port; pulling moves it the other way, each call at most PUMP_RATE mB. The hose end sits at the
 * centre of the port's face in world coordinates, and once a fully paid-out hose is stretched, the
 * nozzle is dropped there.
 */
package com.ixvetec.vs_logistics.content.fluid_pump.handlers;

import com.ixvetec.vs_logistics.config.LogisticsCommonConfig;
import com.ixvetec.vs_logistics.content.fluid_port.FluidPortBlockEntity;
import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpBlockEntity;
import com.ixvetec.vs_logistics.content.fluid_pump.IFluidPumpHandler;
import com.ixvetec.vs_logistics.utils.ShipUtils;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/**
 * The nozzle is plugged into a fluid port. While this handler holds the pump, the port names it.
 */
public class FluidPortHandler implements IFluidPumpHandler {

    private FluidPumpBlockEntity pump;
    private BlockPos portPos;
    private Direction portFacing;

    /**
     * Leaves every field null until loadData fills them, so no other method may be called before
     * that.
     */
    public FluidPortHandler() {}

    public FluidPortHandler(FluidPumpBlockEntity pump, BlockPos portPos, Direction portFacing) {
        this.pump = pump;
        this.portPos = portPos;
        this.portFacing = portFacing;
        FluidPortBlockEntity port = getPort();
        // If no port is loaded at that position, the handler still works but the port isn't
        // marked.
        if (port != null) port.setFluidPumpPos(pump.getBlockPos());
    }

    @Nullable
    private FluidPortBlockEntity getPort() {
        // Null both when nothing is there and when another kind of block entity is.
        return pump.getLevel().getBlockEntity(portPos) instanceof FluidPortBlockEntity port ? port : null;
    }

    @Override
    public boolean is(Object object) {
        // Matches only a BlockPos equal to the port's; any other object gives false.
        return portPos.equals(object);
    }

    @Override
    public void pushFluid() {
        FluidPortBlockEntity port = getPort();
        // getFluidHandler can be null when no fluid block sits behind the port, and transfer then
        // does nothing.
        if (port != null) transfer(pump.getTank(), port.getFluidHandler());
    }

    @Override
    public void pullFluid() {
        FluidPortBlockEntity port = getPort();
        if (port != null) transfer(port.getFluidHandler(), pump.getTank());
    }

    /**
     * Moves up to PUMP_RATE mB, draining only what the other side took.
     */
    private void transfer(@Nullable IFluidHandler from, @Nullable IFluidHandler to) {
        if (from == null || to == null) return;
        // Simulating first means nothing leaves the source until the target has taken it. Example
        // with a rate of 100: the tank holds 60, so available is 60; the port takes 40, so 40 is
        // drained and 20 stays.
        FluidStack available = from.drain(LogisticsCommonConfig.PUMP_RATE.get(), IFluidHandler.FluidAction.SIMULATE);
        if (available.isEmpty()) return;
        int filled = to.fill(available, IFluidHandler.FluidAction.EXECUTE);
        // A target that takes nothing leaves the source untouched.
        if (filled > 0) from.drain(filled, IFluidHandler.FluidAction.EXECUTE);
    }

    @Override
    public void write(CompoundTag tag) {
        // The pump itself isn't written, because loadData receives it again.
        tag.putString("Type", "FLUID_PORT");
        tag.put("PortPos", NbtUtils.writeBlockPos(portPos));
        tag.putString("PortFacing", portFacing.getName());
    }

    @Override
    public Vec3 getHoseEnd(float partialTicks) {
        // The port's centre moved half a block along its facing lands on the centre of the open
        // face: a north-facing port at (0, 64, 0) gives (0.5, 64.5, 0), which is then mapped to
        // world space if the port is on a ship.
        Vec3 face = portPos.getCenter().add(Vec3.atLowerCornerOf(portFacing.getNormal()).scale(0.5));
        return VSGameUtilsKt.toWorldCoordinates(pump.getLevel(), face);
    }

    @Override
    public Vec3 getHoseDir(float partialTicks) {
        // The ship is null when the port isn't on one; the facing normal is passed along with it
        // for conversion to a world direction.
        Ship ship = VSGameUtilsKt.getShipManagingPos(pump.getLevel(), portPos);
        return ShipUtils.dirToWorldPhysics(ship, Vec3.atLowerCornerOf(portFacing.getNormal()));
    }

    @Override
    public void loadData(FluidPumpBlockEntity be, CompoundTag tag) {
        pump = be;
        portPos = NbtUtils.readBlockPos(tag.getCompound("PortPos"));
        portFacing = Direction.byName(tag.getString("PortFacing"));
    }

    @Override
    public void tick() {
    }

    @Override
    public void onStopUsing() {
        // The port may have been removed since, and then there is nothing to clear.
        FluidPortBlockEntity port = getPort();
        if (port != null) port.setFluidPumpPos(null);
    }

    /**
     * The pump calls this only once the hose is fully paid out. dropNozzle installs a new handler
     * through setPumpHandler, which calls onStopUsing here and so clears the port's mark.
     */
    @Override
    public void applyHoseForce(double stretch, Vec3 direction) {
        // Stretched past its reach, the nozzle is pulled out of the port.
        if (stretch > 0) pump.dropNozzle(getHoseEnd(1));
    }
}
