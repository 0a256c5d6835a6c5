/*
 * A concrete probe attachment registered under the type Probe. On top of the direction option, it
 * adds a scroll value for an angle offset. getProbeLocalOffset and renderInto apply the same chain
 * of transforms, so the debug outline drawn by ProbeAttachment sits on the rendered probe tip. The
 * probe model is drawn only while the probe is active.
 */
package com.ixvetec.vs_logistics.content.fluid_port.attachments;

import com.ixvetec.vs_logistics.content.fluid_port.FluidPortBlockEntity;
import com.ixvetec.vs_logistics.lib.behaviours.CustomScrollValueBehaviour;
import com.ixvetec.vs_logistics.registry.LogisticsItems;
import com.ixvetec.vs_logistics.registry.LogisticsPartialModels;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import java.util.List;

import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class SmallProbeAttachment extends ProbeAttachment {

    private static final String TYPE = "Probe";

    static {
        // This registry entry is added only once the class is initialised, so a lookup for Probe
        // succeeds only after that has happened.
        REGISTRY.put(TYPE, SmallProbeAttachment::new);
    }

    private ScrollValueBehaviour angleOffset;

    public SmallProbeAttachment(Direction face) {
        super(face);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public ItemLike getItem() {
        return LogisticsItems.PROBE.get();
    }

    /**
     * Until getBehaviours has bound the scroll value, the angle offset reads as 0.
     */
    public int getAngleOffset() {
        return angleOffset == null ? 0 : angleOffset.getValue();
    }

    private static final BehaviourType<ScrollValueBehaviour> ANGLE_OFFSET_TYPE = new BehaviourType<>();

    @Override
    public void getBehaviours(FluidPortBlockEntity fluidPort, List<BlockEntityBehaviour> behaviours) {
        super.getBehaviours(fluidPort, behaviours);


        // As with the direction option, an angle behaviour that already exists on the port is
        // reused rather than created again.
        ScrollValueBehaviour behaviour = fluidPort.getBehaviour(ANGLE_OFFSET_TYPE);
        if (behaviour != null) {
            this.angleOffset = behaviour;
        } else {
            this.angleOffset = new CustomScrollValueBehaviour(
                    Component.translatable("block.vs_logistics.fluid_port.probe_angle_offset"),
                    fluidPort,
                    new FluidPortBlockEntity.FluidPortValueBox(-3, face),
                    90, 15
            ) {
                @Override
                public BehaviourType<?> getType() {
                    return ANGLE_OFFSET_TYPE;
                }

                // The angle is stored under its own key, ProbeAngleOffset, separate from
                // ProbeDirection on the same port.
                @Override
                public void read(CompoundTag nbt, boolean clientPacket) {
                    this.value = nbt.getInt("ProbeAngleOffset");
                }

                @Override
                public void write(CompoundTag nbt, boolean clientPacket) {
                    nbt.putInt("ProbeAngleOffset", this.value);
                }

                @Override
                public int netId() {
                    return 1;
                }
            }.withCallback(v -> {
                fluidPort.setChanged();
                fluidPort.sendData();
            });
        }

        behaviours.add(this.angleOffset);
    }

    /**
     * Probes on the top or bottom face skip the angle and mirror logic and point straight out; for
     * example, UP gives (0, 1, 0).
     */
    @Override
    public Vec3 getProbeLocalOffset(FluidPortBlockEntity fluidPort) {
        // Handle up/down
        if (this.face == Direction.UP || this.face == Direction.DOWN) {
            double forward = 1.0;    // in blocks
            return new Vec3(
                    0,
                    this.face == Direction.UP ? forward : -forward,
                    0
            );
        }

        float dir = getDirection();
        // Two counter-clockwise turns give the opposite face; for example, NORTH gives SOUTH.
        Direction dirFacing = face.getCounterClockWise().getCounterClockWise();

        // These steps must stay in step with renderInto, or the outline will drift away from the
        // drawn model.
        Matrix4f pose = new Matrix4f();
        pose.translate(0.5f, 0.5f, 0.5f);
        pose.rotateY((float) Math.toRadians(-dirFacing.toYRot()));
        pose.rotateX((float) Math.toRadians(getAngleOffset()));
        // With OPPOSITE the sign is -1, which mirrors X and Y and swings the probe to the other
        // side.
        pose.scale(dir, dir, 1.0f);
        pose.translate(0, 0, -0.5f);
        pose.rotateY((float) Math.toRadians(-135));

        Vector4f tip = new Vector4f();
        // Worked example for face NORTH, NORMAL and angle 0: the -135 degree turn maps the tip to
        // (-1.5, 0, -1.0), the shift gives (-1.5, 0, -1.5), and adding the 0.5 centre gives (-1.0,
        // 0.5, -1.0).
        tip.set(0.25 * Math.sqrt(2), 0, 1.25 * Math.sqrt(2), 1);
        tip.mul(pose);

        // The matrix works in corner-relative block coordinates, while tick adds the result to the
        // block centre, so 0.5 is taken off each axis; the example above ends at (-1.5, 0, -1.5).
        return new Vec3(tip.x() - 0.5f, tip.y() - 0.5f, tip.z() - 0.5f);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void renderInto(FluidPortBlockEntity fluidPort, PoseStack poseStack, MultiBufferSource bufferSource, int light, int overlay) {
        Level level = fluidPort.getLevel();
        // An inactive probe, one without redstone power, is not drawn at all.
        if (!active || level == null) {
            return;
        }
        poseStack.pushPose();

        float dir = getDirection();  // 1 or -1

        poseStack.translate(0.5f, 0.5F, 0.5F);
        Direction dirFacing = face.getCounterClockWise().getCounterClockWise();
        poseStack.mulPose(Axis.YP.rotationDegrees(-dirFacing.toYRot()));
        poseStack.mulPose(Axis.XP.rotationDegrees(getAngleOffset()));
        poseStack.scale(dir, dir, 1.0f);
        poseStack.translate(0, 0, -0.5F);
        poseStack.mulPose(Axis.YP.rotationDegrees(-135));

        // Light is taken from the block beside the mounted face, where the probe reaches out.
        int sideLight = LevelRenderer.getLightColor(level, fluidPort.getBlockPos().relative(face));

        CachedBuffers
                .partial(LogisticsPartialModels.PROBE, fluidPort.getBlockState())
                .light(sideLight)
                .overlay(overlay)
                .renderInto(poseStack, bufferSource.getBuffer(RenderType.cutoutMipped()));

        poseStack.popPose();
    }
}
