package com.ixvetec.vs_logistics.content.fluid_port;

import com.ixvetec.vs_logistics.content.fluid_port.attachments.Attachment;
import com.ixvetec.vs_logistics.content.fluid_port.attachments.SmallProbeAttachment;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.capability.IFluidHandler;

/**
 * Holds the port's attachment, whose behaviours join the port's own while it is fitted, and the
 * position of the pump whose nozzle is plugged in here.
 */
public class FluidPortBlockEntity extends SmartBlockEntity {

    static {
        // Attachment types register themselves when their class is initialised, and a saved port
        // may be read before any probe was made.
        try {
            Class.forName(SmallProbeAttachment.class.getName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Nullable
    private Attachment attachment;
    private final List<BlockEntityBehaviour> attachmentBehaviours = new ArrayList<>();
    @Nullable
    private BlockPos fluidPumpPos;

    public FluidPortBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    @Nullable
    public Attachment getAttachment() {
        return attachment;
    }

    /**
     * Fits the attachment, or takes the current one off when given null. A port that already has
     * one refuses another and returns false.
     */
    public boolean setAttachment(@Nullable Attachment attachment) {
        if (attachment != null && this.attachment != null) return false;
        replaceAttachment(attachment);
        notifyUpdate();
        return true;
    }

    private void replaceAttachment(@Nullable Attachment attachment) {
        attachmentBehaviours.forEach(behaviour -> removeBehaviour(behaviour.getType()));
        attachmentBehaviours.clear();
        this.attachment = attachment;
        if (attachment != null) {
            attachment.getBehaviours(this, attachmentBehaviours);
            attachmentBehaviours.forEach(this::attachBehaviourLate);
        }
    }

    @Nullable
    public BlockPos getFluidPumpPos() {
        return fluidPumpPos;
    }

    public void setFluidPumpPos(@Nullable BlockPos fluidPumpPos) {
        this.fluidPumpPos = fluidPumpPos;
        notifyUpdate();
    }

    /**
     * The fluid handler of the block behind the port, asked from the side that touches the port.
     */
    @Nullable
    public IFluidHandler getFluidHandler() {
        Direction facing = getBlockState().getValue(FluidPortBlock.FACING);
        BlockEntity behind = level.getBlockEntity(worldPosition.relative(facing.getOpposite()));
        if (behind == null) return null;
        return behind.getCapability(ForgeCapabilities.FLUID_HANDLER, facing).orElse(null);
    }

    public void sendDataImmediately() {
        sendData();
    }

    @Override
    public void tick() {
        super.tick();
        if (attachment != null) attachment.tick(this);
    }

    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        super.write(tag, clientPacket);
        // The attachment's own save carries its Type and Face, which read uses to rebuild it.
        if (attachment != null) tag.put("Attachment", attachment.save());
        if (fluidPumpPos != null) tag.put("FluidPumpPos", NbtUtils.writeBlockPos(fluidPumpPos));
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        // The attachment comes first, so its behaviours exist when the behaviours read their values.
        if (tag.contains("Attachment")) {
            CompoundTag data = tag.getCompound("Attachment");
            if (attachment == null || !attachment.getType().equals(data.getString("Type"))) {
                replaceAttachment(Attachment.REGISTRY.get(data.getString("Type")).apply(Direction.byName(data.getString("Face"))));
            }
            attachment.load(data);
        } else if (attachment != null) {
            replaceAttachment(null);
        }
        super.read(tag, clientPacket);
        fluidPumpPos = tag.contains("FluidPumpPos") ? NbtUtils.readBlockPos(tag.getCompound("FluidPumpPos")) : null;
    }

    /**
     * The value box on one face of the port, moved sideways along the face by the given pixels.
     */
    public static class FluidPortValueBox extends ValueBoxTransform {
        private final int offset;
        private final Direction face;

        public FluidPortValueBox(int offset, Direction face) {
            this.offset = offset;
            this.face = face;
        }

        @Override
        public Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state) {
            Vec3 out = Vec3.atLowerCornerOf(face.getNormal()).scale(0.5 + 1 / 64.0);
            Vec3 sideways = Vec3.atLowerCornerOf(face.getClockWise().getNormal()).scale(offset / 16.0);
            return new Vec3(0.5, 0.5, 0.5).add(out).add(sideways);
        }

        @Override
        public void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms) {
            ms.mulPose(Axis.YP.rotationDegrees(180 - face.toYRot()));
        }
    }
}
