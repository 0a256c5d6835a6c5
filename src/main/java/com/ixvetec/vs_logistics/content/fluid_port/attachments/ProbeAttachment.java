/*
 * Base class for probe attachments mounted on one face of a fluid port. On the server, each tick
 * copies the port's redstone power into the active flag and pushes a sync when the flag changes.
 * On the client, while the probe is active and hitboxes are shown, it draws a small green box at
 * the probe tip; the tip position comes from the subclass's getProbeLocalOffset and is mapped to
 * world space when the port sits on a ship. getBehaviours adds a scroll option that flips the
 * probe between NORMAL and OPPOSITE, and getDirection turns that choice into a sign of 1 or -1.
 */
package com.ixvetec.vs_logistics.content.fluid_port.attachments;

import com.ixvetec.vs_logistics.content.fluid_port.FluidPortBlockEntity;
import com.ixvetec.vs_logistics.utils.ShipUtils;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.INamedIconOptions;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollOptionBehaviour;
import com.simibubi.create.foundation.gui.AllIcons;

import java.util.List;

import net.createmod.catnip.data.Pair;
import net.createmod.catnip.lang.Lang;
import net.createmod.catnip.outliner.Outliner;
import net.createmod.catnip.theme.Color;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.api.ValkyrienSkies;

public abstract class ProbeAttachment extends Attachment {

    protected final Direction face;
    private ScrollOptionBehaviour<ProbeAttachment.AttachmentDirection> directionBehaviour;
    /**
     * prevActive holds last tick's state so changes can be detected; active is the value that is
     * saved and synced.
     */
    protected boolean prevActive, active;

    public ProbeAttachment(Direction face) {
        this.face = face;
    }

    public boolean isActive() {
        return active;
    }

    public Direction getFace() {
        return face;
    }

    /**
     * Until getBehaviours has bound the option, this falls back to 1, the same sign as NORMAL.
     */
    public int getDirection() {
        return directionBehaviour == null ? 1 : directionBehaviour.get().getDirection();
    }

    @Override
    public void tick(FluidPortBlockEntity fluidPort) {
        Level level = fluidPort.getLevel();
        if (!level.isClientSide) {
            // The probe is active exactly while the port block receives a redstone signal.
            active = level.hasNeighborSignal(fluidPort.getBlockPos());
            // Data is sent only when the state flips, so a steady signal does not send a packet
            // every tick.
            if (prevActive != active) {
                fluidPort.sendDataImmediately();
                prevActive = active;
            }
        }

        if (level.isClientSide && isActive()) {
            // DistExecutor keeps the client-only Minecraft classes inside this block from loading
            // on a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                // The outline is a debug aid and appears only while the entity hitbox display is
                // on.
                if (!this.isActive() || !Minecraft.getInstance().getEntityRenderDispatcher().shouldRenderHitBoxes()) {
                    return;
                }
                Vec3 worldPos = fluidPort.getBlockPos().getCenter().add(getProbeLocalOffset(fluidPort));

                // Blocks managed by a ship sit at shipyard coordinates, so the tip is converted to
                // world space before drawing; for other blocks it is used as is.
                Ship ship = ValkyrienSkies.getShipManagingBlock(level, fluidPort.getBlockPos());

                if (ship != null) {
                    worldPos = ShipUtils.shipToWorldPhysics(ship, worldPos);
                }

                // The outline is keyed by the port position, so each tick refreshes the same
                // 0.2-block box instead of adding a new one.
                Outliner.getInstance().showAABB(
                                Pair.of("probe", fluidPort.getBlockPos()),
                                AABB.ofSize(worldPos, 0.2, 0.2, 0.2))
                        .colored(Color.GREEN);
            });
        }
    }

    @Override
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("Type", getType());

        // Face is written as Direction.toString, the lower-case name such as north, while load
        // restores only Active; the face comes from the constructor.
        tag.putString("Face", face.toString());

        tag.putBoolean("Active", active);

        return tag;
    }

    @Override
    public void load(CompoundTag data) {
        this.active = data.getBoolean("Active");
    }

    /**
     * One shared static key lets the port's behaviour lookup find an option that was created
     * earlier.
     */
    private static final BehaviourType<ScrollOptionBehaviour<ProbeAttachment.AttachmentDirection>> DIRECTION_TYPE = new BehaviourType<>();

    @Override
    public void getBehaviours(FluidPortBlockEntity fluidPort, List<BlockEntityBehaviour> behaviours) {
        super.getBehaviours(fluidPort, behaviours);

        // If the port already holds this option, it is reused so that repeated getBehaviours calls
        // do not create a second one.
        ScrollOptionBehaviour<AttachmentDirection> behaviour = fluidPort.getBehaviour(DIRECTION_TYPE);
        if (behaviour != null) {
            this.directionBehaviour = behaviour;
        } else {
            this.directionBehaviour = (ScrollOptionBehaviour<AttachmentDirection>) new ScrollOptionBehaviour<>(
                    ProbeAttachment.AttachmentDirection.class,
                    Component.translatable("block.vs_logistics.fluid_port.probe_direction"),
                    fluidPort,
                    new FluidPortBlockEntity.FluidPortValueBox(3, face)
            ) {
                @Override
                public BehaviourType<?> getType() {
                    return DIRECTION_TYPE;
                }

                // The stored int is the option index, so NORMAL is saved as 0 and OPPOSITE as 1
                // under the key ProbeDirection.
                @Override
                public void read(CompoundTag nbt, boolean clientPacket) {
                    this.value = nbt.getInt("ProbeDirection");
                }

                @Override
                public void write(CompoundTag nbt, boolean clientPacket) {
                    nbt.putInt("ProbeDirection", this.value);
                }
            }.withCallback(v -> {
                fluidPort.setChanged();
                fluidPort.sendData();
            });
        }

        behaviours.add(this.directionBehaviour);
    }

    public abstract Vec3 getProbeLocalOffset(FluidPortBlockEntity fluidPort);

    /**
     * The sign is used by subclasses as a mirror scale. Each translation key adds the lower-cased
     * constant name, for example probe_direction.normal.
     */
    public enum AttachmentDirection implements INamedIconOptions {
        NORMAL(AllIcons.I_MTD_RIGHT, 1),
        OPPOSITE(AllIcons.I_MTD_LEFT, -1);

        private final String translationKey;
        private final AllIcons icon;
        private final int direction;

        AttachmentDirection(AllIcons icon, int direction) {
            this.icon = icon;
            translationKey = "block.vs_logistics.fluid_port.probe_direction." + Lang.asId(name());
            this.direction = direction;
        }

        @Override
        public AllIcons getIcon() {
            return icon;
        }

        @Override
        public String getTranslationKey() {
            return translationKey;
        }

        public int getDirection() {
            return direction;
        }
    }

}
