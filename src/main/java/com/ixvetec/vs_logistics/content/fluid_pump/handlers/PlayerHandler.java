package com.ixvetec.vs_logistics.content.fluid_pump.handlers;

import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpBlockEntity;
import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpPlayerDataProvider;
import com.ixvetec.vs_logistics.content.fluid_pump.IFluidPumpHandler;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * A player holds the nozzle. While this handler holds the pump, the player's data names it.
 */
public class PlayerHandler implements IFluidPumpHandler {

    private FluidPumpBlockEntity pump;
    private UUID playerUUID;

    public PlayerHandler() {}

    public PlayerHandler(FluidPumpBlockEntity pump, UUID playerUUID) {
        this.pump = pump;
        this.playerUUID = playerUUID;
        Player player = getPlayer();
        if (player != null) {
            player.getCapability(FluidPumpPlayerDataProvider.FLUID_PUMP_PLAYER_DATA)
                    .ifPresent(data -> data.setFluidPumpPos(pump.getBlockPos()));
        }
    }

    @Nullable
    private Player getPlayer() {
        return pump == null || pump.getLevel() == null || playerUUID == null ? null : pump.getLevel().getPlayerByUUID(playerUUID);
    }

    @Override
    public boolean is(Object object) {
        return object instanceof Player player && player.getUUID().equals(playerUUID);
    }

    @Override
    public void pushFluid() {
    }

    @Override
    public void pullFluid() {
    }

    @Override
    public void write(CompoundTag tag) {
        tag.putString("Type", "PLAYER");
        if (playerUUID != null) tag.putUUID("Player", playerUUID);
    }

    @Override
    public Vec3 getHoseEnd(float partialTicks) {
        Player player = getPlayer();
        if (player == null) return pump.getHoseStartWorld();
        // The hand: a little below the eyes and in front of the body.
        Vec3 forward = Vec3.directionFromRotation(0, player.getViewYRot(partialTicks));
        return player.getPosition(partialTicks).add(0, 0.9, 0).add(forward.scale(0.4));
    }

    @Override
    public Vec3 getHoseDir(float partialTicks) {
        // The hose hangs down from the hand.
        return new Vec3(0, -1, 0);
    }

    @Override
    public void loadData(FluidPumpBlockEntity be, CompoundTag tag) {
        pump = be;
        playerUUID = tag.hasUUID("Player") ? tag.getUUID("Player") : null;
    }

    @Override
    public void tick() {
        if (pump.getLevel().isClientSide) return;
        Player player = getPlayer();
        // A player who left or died lets go of the nozzle.
        if (player == null || player.isRemoved()) pump.dropNozzle(getHoseEnd(1));
    }

    @Override
    public void onStopUsing() {
        Player player = getPlayer();
        if (player == null) return;
        player.getCapability(FluidPumpPlayerDataProvider.FLUID_PUMP_PLAYER_DATA).ifPresent(data -> {
            if (pump.getBlockPos().equals(data.getFluidPumpPos())) data.setFluidPumpPos(null);
        });
    }

    @Override
    public void applyHoseForce(double stretch, Vec3 direction) {
        // Walking past the hose's reach pulls the nozzle out of the player's hand.
        if (stretch > 0) pump.dropNozzle(getHoseEnd(1));
    }
}
