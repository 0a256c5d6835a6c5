/*
 * Carries a block position and a rope's saved NBT to clients, where the tag is loaded into the
 * client rope of the rope controller at that position. Encode and decode must keep the same order:
 * position first, then tag.
 */
package com.ixvetec.vs_logistics.network;

import com.ixvetec.vs_logistics.lib.rope.RopeControllerBlockEntity;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries a rope controller's physics rope, as PhysicsRope.saveToNbt writes it, to the client rope
 * of the block entity at the same position.
 */
public record RopePacket(BlockPos pos, CompoundTag tag) {

    public void encode(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeNbt(tag);
    }

    public static RopePacket decode(FriendlyByteBuf buf) {
        return new RopePacket(buf.readBlockPos(), buf.readNbt());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Forge queues the work onto the main thread, and the lambda only reaches Minecraft when
        // running on the client dist. If no level is loaded, or the block entity at pos is not a
        // rope controller, the tag is dropped.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Level level = Minecraft.getInstance().level;
            if (level != null && level.getBlockEntity(pos) instanceof RopeControllerBlockEntity be) {
                be.getClientRope().loadFromNbt(tag);
            }
        }));
        ctx.get().setPacketHandled(true);
    }
}
