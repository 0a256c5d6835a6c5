// Stand-in for Minecraft's AABB: an immutable axis-aligned box.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ, f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = f_82288_ = Math.min(x1, x2);
        minY = f_82289_ = Math.min(y1, y2);
        minZ = f_82290_ = Math.min(z1, z2);
        maxX = f_82291_ = Math.max(x1, x2);
        maxY = f_82292_ = Math.max(y1, y2);
        maxZ = f_82293_ = Math.max(z1, z2);
    }
    public AABB(BlockPos p) { this(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 1, p.getZ() + 1); }
    public static AABB ofSize(Vec3 c, double dx, double dy, double dz) {
        return new AABB(c.x - dx / 2, c.y - dy / 2, c.z - dz / 2, c.x + dx / 2, c.y + dy / 2, c.z + dz / 2);
    }
    public static AABB m_165882_(Vec3 c, double dx, double dy, double dz) { return ofSize(c, dx, dy, dz); }
    public boolean contains(Vec3 v) {
        return v.x >= minX && v.x < maxX && v.y >= minY && v.y < maxY && v.z >= minZ && v.z < maxZ;
    }
    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }
    public AABB move(double dx, double dy, double dz) { return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz); }
    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }
}
