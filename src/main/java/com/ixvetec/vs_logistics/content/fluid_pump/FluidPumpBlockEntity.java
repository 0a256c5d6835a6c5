package com.ixvetec.vs_logistics.content.fluid_pump;

import com.ixvetec.vs_logistics.config.LogisticsCommonConfig;
import com.ixvetec.vs_logistics.content.fluid_pump.handlers.FluidPumpHandlers;
import com.ixvetec.vs_logistics.content.fluid_pump.handlers.NozzleHandler;
import com.ixvetec.vs_logistics.lib.rope.AbstractRope;
import com.ixvetec.vs_logistics.lib.rope.RopeControllerBlockEntity;
import com.ixvetec.vs_logistics.lib.rope.impl.FixedRotationConstraint;
import com.ixvetec.vs_logistics.lib.rope.impl.RopeNode;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.world.PhysLevel;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/**
 * A kinetic pump with a tank and a hose. The hose is the rope; its far end is held by the pump
 * handler, and while the pump turns, fluid goes out through the handler one way of rotation and
 * comes in the other way.
 */
public class FluidPumpBlockEntity extends RopeControllerBlockEntity {

    private final FluidTank tank = new FluidTank(8000) {
        @Override
        protected void onContentsChanged() {
            setChanged();
        }
    };
    private final LazyOptional<IFluidHandler> fluidCapability = LazyOptional.of(() -> tank);

    @Nullable
    private IFluidPumpHandler pumpHandler;

    public FluidPumpBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Runs the action on the pump at that position; nothing when the position is null or holds no pump.
     */
    public static void withBlockEntityDo(Level level, @Nullable BlockPos pos, Consumer<FluidPumpBlockEntity> action) {
        if (pos != null && level.getBlockEntity(pos) instanceof FluidPumpBlockEntity pump) action.accept(pump);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    public FluidTank getTank() {
        return tank;
    }

    @Nullable
    public IFluidPumpHandler getPumpHandler() {
        return pumpHandler;
    }

    public void setPumpHandler(@Nullable IFluidPumpHandler pumpHandler) {
        IFluidPumpHandler previous = this.pumpHandler;
        this.pumpHandler = pumpHandler;
        if (previous != null) previous.onStopUsing();
        notifyUpdate();
    }

    /**
     * The hose goes back into the pump, and nothing holds it any more.
     */
    public void breakHose() {
        setPumpHandler(null);
    }

    /**
     * Pulls the nozzle out of whatever holds it and drops it at that position, where the hose
     * pulls it back.
     */
    public void dropNozzle(Vec3 pos) {
        NozzleEntity nozzle = NozzleEntity.create(level);
        nozzle.moveTo(pos.x, pos.y, pos.z, 0, 0);
        nozzle.setFluidPumpPos(worldPosition);
        level.addFreshEntity(nozzle);
        NozzleHandler handler = new NozzleHandler(nozzle);
        handler.loadData(this, new CompoundTag());
        setPumpHandler(handler);
    }

    public double getHoseLength() {
        return LogisticsCommonConfig.PUMP_HOSE_LENGTH.get();
    }

    public Vec3 getHoseStartWorld() {
        return VSGameUtilsKt.toWorldCoordinates(level, worldPosition.getCenter());
    }

    @Override
    public void tick() {
        super.tick();
        IFluidPumpHandler handler = pumpHandler;
        if (handler == null) return;
        // Handlers look up their nozzle or player on both sides; only the server moves fluid.
        handler.tick();
        if (level.isClientSide || handler != pumpHandler) return;

        if (getSpeed() > 0) handler.pushFluid();
        else if (getSpeed() < 0) handler.pullFluid();
        // A hose still paying out gives way; only a hose fully out is stretched.
        if (getHoseLength() - physicsRope.getLength() < 1e-6) {
            handler.applyHoseForce(physicsRope.computeStress(), physicsRope.computeStressDirection());
        }
    }

    @Override
    public void attachRopeConstraints(AbstractRope rope, float partialTicks, boolean isClient) {
        rope.getNodes().forEach(n -> n.setStatic(false));
        rope.getFixedRotationConstraints().clear();
        if (rope.getNodes().isEmpty()) return;

        RopeNode root = rope.getNodes().getFirst();
        root.setPosition(getHoseStartWorld());
        root.setLastPosition(root.getPosition());
        root.setStatic(true);

        IFluidPumpHandler handler = pumpHandler;
        int size = rope.getNodes().size();
        if (handler != null && size > 2) {
            RopeNode last = rope.getNodes().getLast();
            last.setPosition(handler.getHoseEnd(partialTicks));
            last.setLastPosition(last.getPosition());
            last.setStatic(true);
            rope.getFixedRotationConstraints().add(
                    new FixedRotationConstraint(last, rope.getNodes().get(size - 2), handler.getHoseDir(partialTicks), 0.95));
        }
    }

    @Override
    public void physTick(@Nullable PhysShip ship, @NotNull PhysLevel physLevel) {
        // Without a handler the hose is inside the pump. Taken, it pays out a segment a step, as
        // the drogue reels, so each new node is laid along the hose.
        double length = pumpHandler == null ? 0 : Math.min(getHoseLength(), physicsRope.getLength() + 0.2);
        physicsRope.setLength(length, getHoseStartWorld());
        super.physTick(ship, physLevel);
    }

    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        super.write(tag, clientPacket);
        tag.put("FluidTank", tank.writeToNBT(new CompoundTag()));
        if (pumpHandler != null) {
            CompoundTag handlerTag = new CompoundTag();
            pumpHandler.write(handlerTag);
            tag.put("PumpHandler", handlerTag);
        }
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        super.read(tag, clientPacket);
        tank.readFromNBT(tag.getCompound("FluidTank"));
        pumpHandler = tag.contains("PumpHandler") ? FluidPumpHandlers.fromNbt(tag.getCompound("PumpHandler"), this) : null;
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.FLUID_HANDLER) return fluidCapability.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        fluidCapability.invalidate();
    }
}
