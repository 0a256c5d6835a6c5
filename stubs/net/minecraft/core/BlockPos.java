// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public static BlockPos containing(double x, double y, double z) { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }
    public static BlockPos m_274561_(double x, double y, double z) { return containing(x, y, z); }
    public static BlockPos containing(Position p) { return containing(p.x(), p.y(), p.z()); }
    public static BlockPos m_274446_(Position p) { return containing(p); }
    /**
     * Always a new object, even for a zero offset, where Minecraft returns this.
     */
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
    public BlockPos m_7918_(int dx, int dy, int dz) { return offset(dx, dy, dz); }
    public BlockPos relative(Direction d) {
        Vec3i n = d.getNormal();
        return offset(n.getX(), n.getY(), n.getZ());
    }
    public Vec3 getCenter() { return Vec3.atCenterOf(this); }
    public Vec3 m_252807_() { return getCenter(); }
}
