// Stand-in for Forge's PacketDistributor: packet targets.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.world.level.chunk.LevelChunk;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();
    public static final PacketDistributor<LevelChunk> TRACKING_CHUNK = new PacketDistributor<>();

    /**
     * The target is dropped; SimpleChannel.send here ignores it.
     */
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(); }
    public PacketTarget noArg() { return new PacketTarget(); }

    public static class PacketTarget {}
}
