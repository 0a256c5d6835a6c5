/*
 * Block entity that owns a rope in two copies: physicsRope, which the server and the Valkyrien
 * Skies physics callback simulate, and clientRope, which the client ticks from synced data. On
 * each server tick it steps physicsRope, serializes it, and sends a RopePacket to every player
 * tracking the block's chunk. On the client, each tick first lets the subclass attach constraints
 * to clientRope and then ticks it. NBT writes always save physicsRope. Reads load client packets
 * into clientRope and all other data into physicsRope.
 */
package com.ixvetec.vs_logistics.lib.rope;

import com.ixvetec.vs_logistics.lib.rope.impl.ClientRope;
import com.ixvetec.vs_logistics.lib.rope.impl.PhysicsRope;
import com.ixvetec.vs_logistics.network.RopePacket;
import com.ixvetec.vs_logistics.registry.LogisticsNetwork;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.world.PhysLevel;
import org.valkyrienskies.mod.api.BlockEntityPhysicsListener;

public class RopeControllerBlockEntity extends KineticBlockEntity implements BlockEntityPhysicsListener {
    protected final PhysicsRope physicsRope = new PhysicsRope();
    protected final ClientRope clientRope = new ClientRope();

    /**
     * Declared volatile so that a value written by setDimension is visible to other threads that
     * read it.
     */
    protected volatile String dimension;


    public RopeControllerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ClientRope getClientRope() {
        return clientRope;
    }

    public PhysicsRope getPhysicsRope() {
        return physicsRope;
    }

    /**
     * A hook that does nothing by default. Subclasses override it to set constraints on whichever
     * rope is passed in. isClient and partialTicks tell them which copy they are working on and at
     * what interpolation point.
     */
    public void attachRopeConstraints(AbstractRope rope, float partialTicks, boolean isClient) {}

    @Override
    public void tick() {
        super.tick();
        if (level.isClientSide) {
            // The client uses the frame's partial tick, so the constraints follow the interpolated
            // block position.
            attachRopeConstraints(clientRope, Minecraft.getInstance().getPartialTick(), true);
            clientRope.tick(level);
        } else {
            physicsRope.tick(level);

            // The full rope state is serialized and broadcast on every server tick, not only when
            // it changes.
            CompoundTag tag = new CompoundTag();
            physicsRope.saveToNbt(tag);
            LogisticsNetwork.CHANNEL.send(
                    PacketDistributor.TRACKING_CHUNK.with(() -> level.getChunkAt(worldPosition)),
                    new RopePacket(worldPosition, tag)
            );
        }
    }

    @Override
    public void physTick(@Nullable PhysShip physShip, @NotNull PhysLevel physLevel) {
        // Constraints are attached both before and after the physics step, with partialTicks 1.0
        // and isClient false.
        attachRopeConstraints(physicsRope, 1.0f, false);

        physicsRope.physTick();

        attachRopeConstraints(physicsRope, 1.0f, false);
    }


    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        super.write(tag, clientPacket);
        // Only the physics rope is persisted. Client sync data therefore also carries the server's
        // physics state.
        physicsRope.saveToNbt(tag);
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        super.read(tag, clientPacket);

        // Sync packets fill the client copy, while a normal load restores the simulated copy.
        if (clientPacket) clientRope.loadFromNbt(tag);
        else physicsRope.loadFromNbt(tag);
    }

    @NotNull
    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }
}
