// Stand-in for Minecraft's NbtUtils: BlockPos to and from NBT.
package net.minecraft.nbt;

import net.minecraft.core.BlockPos;

/**
 * Writes and reads positions as int tags X, Y, Z.
 */
public final class NbtUtils {
    public static CompoundTag writeBlockPos(BlockPos p) {
        CompoundTag t = new CompoundTag();
        t.putInt("X", p.getX());
        t.putInt("Y", p.getY());
        t.putInt("Z", p.getZ());
        return t;
    }
    public static CompoundTag m_129224_(BlockPos p) { return writeBlockPos(p); }
    public static BlockPos readBlockPos(CompoundTag t) { return new BlockPos(t.getInt("X"), t.getInt("Y"), t.getInt("Z")); }
    public static BlockPos m_129239_(CompoundTag t) { return readBlockPos(t); }
}
