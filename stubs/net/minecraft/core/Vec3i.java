// Stand-in for Minecraft's Vec3i: an immutable integer 3D vector.
package net.minecraft.core;

/**
 * Only getters and equality; hash matches the game's formula.
 */
public class Vec3i {
    private final int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public int m_123341_() { return getX(); }
    public int m_123342_() { return getY(); }
    public int m_123343_() { return getZ(); }
    @Override
    public boolean equals(Object o) { return o instanceof Vec3i v && x == v.x && y == v.y && z == v.z; }
    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }
}
