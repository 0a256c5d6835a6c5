/*
 * Runs a refueling drogue: a rope controller whose hose pays out or reels in with the redstone
 * signal, up to a limit set by the hose items in its one-slot inventory. On the server, each tick
 * moves the target length toward that limit, then either keeps an existing link to an active probe
 * on a fluid port or scans nearby ships for one within connect range. While linked, fluid is
 * pumped from the drogue's tank into the port, and `attachRopeConstraints` pins the rope end to
 * the probe. Clients ease a separate displayed length toward the synced one, and `physTick` feeds
 * the matching length to the physics rope each step. Only the port position is saved; the rest of
 * the link is rebuilt from the port's current attachment on load or on the first tick.
 */
package com.ixvetec.vs_logistics.content.refueling_drogue;

import com.ixvetec.vs_logistics.config.LogisticsCommonConfig;
import com.ixvetec.vs_logistics.content.fluid_port.FluidPortBlockEntity;
import com.ixvetec.vs_logistics.content.fluid_port.attachments.ProbeAttachment;
import com.ixvetec.vs_logistics.lib.rope.AbstractRope;
import com.ixvetec.vs_logistics.lib.rope.RopeControllerBlockEntity;
import com.ixvetec.vs_logistics.lib.rope.impl.FixedRotationConstraint;
import com.ixvetec.vs_logistics.lib.rope.impl.RopeNode;
import com.ixvetec.vs_logistics.utils.ShipUtils;
import com.google.common.util.concurrent.AtomicDouble;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.joml.primitives.AABBd;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.api.world.PhysLevel;
import org.valkyrienskies.mod.api.ValkyrienSkies;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public class RefuelingDrogueBlockEntity extends RopeControllerBlockEntity implements IHaveGoggleInformation {

    /**
     * Holds up to 8000 units; it is exposed as the fluid capability so other blocks can fill it,
     * and `tickProbe` drains it into the linked port.
     */
    private final FluidTank tank = new FluidTank(8000);

    private final LazyOptional<IFluidHandler> fluidCapability = LazyOptional.of(() -> tank);

    public ItemStackHandler getInventory() {
        return inventory;
    }
    /**
     * The single slot accepts only hose items, and its config-set slot limit caps the hose count,
     * which in turn caps `getMaxLength`. Each change calls `notifyUpdate` so clients see the new
     * count.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            notifyUpdate();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
                return stack.getItem() == RefuelingDrogueBlock.HOSE_ITEM;
        }

        @Override
        public int getSlotLimit(int slot) {
            return LogisticsCommonConfig.AERIAL_REFUELING_HOSE_MAX_SEGMENTS.get();
        }
    };
    private final LazyOptional<IItemHandler> itemCapability = LazyOptional.of(() -> inventory);

    /**
     * Server-side target length, written by `tick` and read by `physTick`, `write` and the client
     * easing.
     */
    private final AtomicDouble length = new AtomicDouble(0);
    /**
     * Client-only displayed length, moved toward `length` by at most 0.1 per tick. The previous
     * value is kept so rendering can interpolate between ticks.
     */
    private double clientLength = 0, prevClientLength = 0;

    @Nullable
    private volatile ConnectInfo connectInfo;
    // A port position read before the level was set, rebuilt into connectInfo on the first tick.
    @Nullable
    private BlockPos loadedConnectPos;

    public RefuelingDrogueBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        // Makes `lazyTick`, which resends the block entity data to clients, run every 8 ticks.
        setLazyTickRate(8);
    }

    public double getLength(){
        return length.get();
    }

    public double getMaxLength(){
        // Example: 5 hose items at 2.0 per segment give a maximum of 10.0; an empty slot gives 0.
        return inventory.getStackInSlot(0).getCount() * LogisticsCommonConfig.AERIAL_REFUELING_HOSE_LENGTH_PER_SEGMENT.get();
    }

    /**
     * On the client this blends last tick's and this tick's eased lengths by the frame fraction.
     * Elsewhere it returns the raw target length.
     */
    public double getRenderLength(float partialTicks){
        if (level != null && level.isClientSide) {
            return Mth.lerp(partialTicks, prevClientLength, clientLength);
        }
        return getLength();
    }


    @Override
    public void initialize() {
        // A link read before the level was set can only be resolved here, once block entities can
        // be looked up; clearing the saved position stops it being rebuilt again.
        if (loadedConnectPos != null) {
            connectInfo = getConnectInfo(loadedConnectPos);
            loadedConnectPos = null;
        }
        super.initialize();
    }

    @Override
    public void lazyTick() {
        super.lazyTick();
        sendData();
    }

    @Override
    public void tick() {
        super.tick();
        if (level.isClientSide) {
                prevClientLength = clientLength;
                // Example: with clientLength 3.0 and length 3.25, successive ticks give 3.1, 3.2
                // and then 3.25. A gap above 10 jumps straight to the target.
                if (Math.abs(clientLength - length.get()) > 10) {
                    clientLength = length.get(); // snap on large difference
                } else if (clientLength < length.get()) {
                    clientLength = Math.min(clientLength + 0.1, length.get());
                } else if (clientLength > length.get()) {
                    clientLength = Math.max(clientLength - 0.1, length.get());
                }
            }
        else {
            // The signal (0 to 15) is scaled to a fraction of the maximum length. Example: 5
            // segments at 2.0 with signal 15 give a target of 10; with the rope at 4, diff is 6
            // and is clamped to +0.1 per tick. With signal 0 the hose reels in at 0.1 per tick.
            double signal = (double) level.getBestNeighborSignal(getBlockPos()) / 15;
            double diff = (getMaxLength()) * signal - physicsRope.getLength();
            length.set(length.get() + Math.max(Math.min(diff, 0.1), -0.1));

            // The probe search needs the rope's last node and last constraint to place the drogue,
            // so it waits for at least two nodes.
            if (connectInfo != null) {
                tickProbe();
            }else if(physicsRope.getNodes().size() >= 2) {
                checkForProbe();
            }
        }
    }

    @Override
    public void attachRopeConstraints(AbstractRope rope, float partialTicks, boolean isClient) {
        // Every call first resets all nodes to light, free nodes and clears the rotation
        // constraints, so an end pinned for a link is released once the link is gone.
        rope.getNodes().forEach(n -> {
            n.setMass(0.2);
            n.setStatic(false);
        });
        rope.getFixedRotationConstraints().clear();

        // Converts the block centre to world coordinates, which matters when the drogue sits on a
        // ship.
        var center = VSGameUtilsKt.toWorldCoordinates(level, worldPosition.getCenter());
        // The root is pinned whenever the rope has one; the drogue end only once it has a segment
        // between.
        if (!rope.getNodes().isEmpty()) {
            RopeNode root = rope.getNodes().get(0);
            root.setPosition(center);
            root.setLastPosition(center);
            root.setStatic(true);

            // Read once into a local so the null check and the uses below see the same value.
            var ci = connectInfo;
            if (ci != null && rope.getNodes().size() > 2) {
                var probePos = ShipUtils.shipToWorldRender(level, ci.pos().getCenter().add(ci.probeOffset()));
                // The probe's direction sign picks a clockwise or counter-clockwise turn of its
                // face. That direction is then turned into a world vector through the ship
                // carrying the port.
                var dir = ci.direction() < 0 ? ci.face().getClockWise() : ci.face().getCounterClockWise();
                Ship ship = VSGameUtilsKt.getShipManagingPos(level, ci.pos());
                var probeFacingVec = ShipUtils.dirToWorldRender(ship, Vec3.atLowerCornerOf(dir.getNormal()));

                var last = rope.getNodes().getLast();
                // The end node is made heavy and static at the probe. The constraint against the
                // next-to-last node holds the hose's final segment along the probe's facing.
                last.setMass(35);
                last.setPosition(probePos);
                last.setLastPosition(probePos);
                last.setStatic(true);
                int size = rope.getNodes().size();
                var endConstraint = new FixedRotationConstraint(last, rope.getNodes().get(size - 2), probeFacingVec, 0.95);
                rope.getFixedRotationConstraints().add(endConstraint);
            }
        }
    }

    @Override
    public void physTick(@Nullable PhysShip ship, @NotNull PhysLevel physLevel) {
        var center = VSGameUtilsKt.toWorldCoordinates(level, worldPosition.getCenter());
        // Clients use the eased length so the simulated rope matches the rendered one.
        physicsRope.setLength(level.isClientSide ? clientLength : length.get(), center);
        super.physTick(ship, physLevel);
    }

    @Nullable
    private ConnectInfo getConnectInfo(final BlockPos fluidPortPos) {
        var be = level.getBlockEntity(fluidPortPos);
        if (be instanceof FluidPortBlockEntity fluidPort) {
            var attachment = fluidPort.getAttachment();
            if (attachment instanceof ProbeAttachment probe) {
                Ship ship = VSGameUtilsKt.getShipManagingPos(level, fluidPortPos);
                return new ConnectInfo(fluidPortPos,
                        probe.getProbeLocalOffset(fluidPort),
                        ship == null ? Optional.empty() : Optional.of(ship.getId()),
                        probe.getDirection(),
                        probe.getFace());
            }
        }

        return null;
    }

    public Vec3 getDroguePos(AbstractRope rope) {
        // The drogue point lies 0.3 past the last node, along the normalized difference of the
        // last constraint.
        return rope.getNodes().getLast().getPosition().add(rope.getConstraints().getLast().getDifference().normalize().scale(0.3));
    }

    private void checkForProbe() {
        final int searchRadius = 12;
        var droguePos = getDroguePos(physicsRope);
        var pMin = droguePos.subtract(searchRadius, searchRadius, searchRadius);
        var pMax = droguePos.add(searchRadius, searchRadius, searchRadius);
        // Only ships whose bounds intersect the cube extending 12 blocks in every direction from
        // the drogue are scanned.
        var ships = ValkyrienSkies.getShipsIntersecting(level, new AABBd(pMin.x, pMin.y, pMin.z, pMax.x, pMax.y, pMax.z));
        ships.forEach(ship -> checkForProbeOnShip(ship, droguePos, searchRadius));
    }

    private void checkForProbeOnShip(final Ship ship, final Vec3 droguePos, final int searchRadius) {
        // The drogue is moved into ship-local space and a 25 by 25 by 25 block cube around it is
        // checked, 15625 positions per ship per call.
        var shipPos = ShipUtils.worldToShipPhysics(ship, droguePos);
        var centerPos = BlockPos.containing(shipPos.x, shipPos.y, shipPos.z);
        for (int x = -searchRadius; x <= searchRadius; x++) {
            for (int y = -searchRadius; y <= searchRadius; y++) {
                for (int z = -searchRadius; z <= searchRadius; z++) {
                    var pos = centerPos.offset(x, y, z);
                    if (!(level.getBlockEntity(pos) instanceof FluidPortBlockEntity fluidPort)
                            || !(fluidPort.getAttachment() instanceof ProbeAttachment attachment)
                            || !attachment.isActive()) {
                        continue;
                    }

                    double connectRange = LogisticsCommonConfig.AERIAL_REFUELING_CONNECT_RANGE.get();
                    var probePos = ShipUtils.shipToWorldPhysics(ship, pos.getCenter().add(attachment.getProbeLocalOffset(fluidPort)));
                    // Squared distances are compared to avoid a square root. Example: a connect
                    // range of 3 accepts probes up to 9 squared units away.
                    if (droguePos.distanceToSqr(probePos) > connectRange * connectRange) {
                        continue;
                    }

                    // Only the first probe that qualifies is linked; later matches in the same
                    // scan are ignored because `connectInfo` is already set.
                    if (connectInfo == null) {
                        connectInfo = getConnectInfo(pos);
                        notifyUpdate();
                    }
                }
            }
        }
    }

    private void disconnectProbe() {
        // Returns early when there is no link, so no needless sync is sent.
        if(connectInfo == null) return;
        connectInfo = null;
        notifyUpdate();
    }

    private void tickProbe() {
        // The link drops when the port block entity is gone, its attachment is no longer an active
        // probe, or the probe is out of range from the rope root.
        if (physicsRope.getNodes().size() < 2 || connectInfo == null) {
            return;
        }
        BlockEntity be = level.getBlockEntity(connectInfo.pos());
        if (!(be instanceof FluidPortBlockEntity fluidPort)) {
            disconnectProbe();
            return;
        }
        var attachment = fluidPort.getAttachment();
        if (!(attachment instanceof ProbeAttachment probe) || !probe.isActive()) {
            disconnectProbe();
            return;
        }
        var ship = ValkyrienSkies.getShipManagingBlock(level, connectInfo.pos());
        var probePos = ShipUtils.shipToWorldRender(ship, fluidPort.getBlockPos().getCenter().add(probe.getProbeLocalOffset(fluidPort)));
        // The allowed range is the maximum hose length plus a configured fraction of it. Example:
        // a maximum of 10 with tolerance 0.5 gives 15.
        double maxRange = getMaxLength() + getMaxLength() * LogisticsCommonConfig.AERIAL_REFUELING_RANGE_TOLERANCE.get();
        if (physicsRope.getNodes().getFirst().getPosition().distanceToSqr(probePos) > maxRange * maxRange) {
            disconnectProbe();
            return;
        }
        IFluidHandler remoteHandler = fluidPort.getFluidHandler();
        if (remoteHandler != null) {
            // A simulated drain of up to one pump rate is offered to the port first. Only the
            // amount the port actually took is then drained from the tank, so fluid the port
            // refuses stays in the tank.
            FluidStack drained = tank.drain(LogisticsCommonConfig.PUMP_RATE.get(), IFluidHandler.FluidAction.SIMULATE);
            if (!drained.isEmpty()) {
                int filled = remoteHandler.fill(drained, IFluidHandler.FluidAction.EXECUTE);
                if (filled > 0) {
                    tank.drain(filled, IFluidHandler.FluidAction.EXECUTE);
                    this.setChanged();
                }
            }
        }
    }

    /**
     * Empty: the drogue registers no Create behaviours.
     */
    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        super.write(tag, clientPacket);

        tag.putDouble("Length", length.get());
        // Only the port position is stored; `read` rebuilds the rest of the link.
        if (connectInfo != null) {
            tag.put("ConnectedTo", NbtUtils.writeBlockPos(connectInfo.pos()));
        } else if (loadedConnectPos != null) {
            // Saved again before its first tick, the drogue keeps the link it was loaded with.
            tag.put("ConnectedTo", NbtUtils.writeBlockPos(loadedConnectPos));
        }
        tag.put("FluidTank", tank.writeToNBT(new CompoundTag()));
        tag.put("Inventory", inventory.serializeNBT());
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        super.read(tag, clientPacket);
        length.set(tag.getDouble("Length"));
        // A full load sets the eased client values straight to the loaded length, so the hose does
        // not grow from zero. A sync packet leaves them to ease toward the new target in `tick`.
        if (!clientPacket) {
            clientLength = length.get();
            prevClientLength = clientLength;
        }
        var connectedTo = tag.contains("ConnectedTo") ? NbtUtils.readBlockPos(tag.getCompound("ConnectedTo")) : null;
        // Only the port position is stored. The rest is rebuilt from the port's current attachment
        // and becomes null if the probe is no longer there. A chunk load reads this before the
        // level is set, so then it is rebuilt in initialize.
        loadedConnectPos = level == null ? connectedTo : null;
        connectInfo = connectedTo == null || level == null ? null : getConnectInfo(connectedTo);
        tank.readFromNBT(tag.getCompound("FluidTank"));
        inventory.deserializeNBT(tag.getCompound("Inventory"));
    }

    public void saveInventoryToItem(ItemStack stack){
        // Stored under the block entity tag of the item stack, which vanilla applies to the block
        // entity when the item is placed, so the hose count carries over.
        var tag = stack.getOrCreateTagElement("BlockEntityTag");
        tag.put("Inventory", inventory.serializeNBT());
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Both capabilities are offered on every side; `side` is ignored for them.
        if (cap == ForgeCapabilities.FLUID_HANDLER) return fluidCapability.cast();
        if (cap == ForgeCapabilities.ITEM_HANDLER)  return itemCapability.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidated so neighbours holding these optionals stop using the tank and inventory
        // after removal.
        fluidCapability.invalidate();
        itemCapability.invalidate();
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        // Without a level no tooltip is added; otherwise the shown hose length is the maximum
        // length, not the current one.
        if (level == null){
            return false;
        }
        var hoseLengthTooltip = CreateLang
                .text("Hose Length: ")
                .style(ChatFormatting.GRAY)
                .add(CreateLang.number(inventory.getStackInSlot(0).getCount() * LogisticsCommonConfig.AERIAL_REFUELING_HOSE_LENGTH_PER_SEGMENT.get()))
                .add(CreateLang.text("m"))
                .style(ChatFormatting.GOLD);
        hoseLengthTooltip.forGoggles(tooltip, 1);

        return containedFluidTooltip(tooltip, isPlayerSneaking, fluidCapability);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public AABB getRenderBoundingBox() {
        // The bounds come from the client rope, so the hose is still drawn when it extends far
        // beyond the block.
        return clientRope.getRopeAABB();
    }

}
