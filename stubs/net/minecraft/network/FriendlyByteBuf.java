// Stand-in for Minecraft's FriendlyByteBuf: a packet buffer, here a FIFO of values.
package net.minecraft.network;

import java.util.LinkedList;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
    /**
     * Queues objects in write order; Minecraft encodes them as bytes instead.
     */
    private final LinkedList<Object> q = new LinkedList<>();

    private FriendlyByteBuf w(Object o) { q.add(o); return this; }
    @SuppressWarnings("unchecked")
    private <T> T r() { return (T) q.remove(); }
    public FriendlyByteBuf writeBlockPos(BlockPos p) { return w(p); }
    public BlockPos readBlockPos() { return r(); }
    public FriendlyByteBuf writeNbt(CompoundTag t) { return w(t == null ? null : t.copy()); }
    public CompoundTag readNbt() { return r(); }
}
