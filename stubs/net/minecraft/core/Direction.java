// Stand-in for Minecraft's Direction: the six block faces.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import org.joml.Vector3f;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final Vec3i normal;
    // Horizontal index as Minecraft numbers it (SOUTH 0, WEST 1, NORTH 2, EAST 3; -1 when vertical).
    private final int h;

    Direction(int x, int y, int z, int h) { normal = new Vec3i(x, y, z); this.h = h; }

    private Direction turn(int q) {
        if (h < 0) throw new IllegalStateException();
        return List.of(SOUTH, WEST, NORTH, EAST).get((h + q) & 3);
    }
    public Vec3i getNormal() { return normal; }
    public Vector3f m_253071_() { return new Vector3f(normal.getX(), normal.getY(), normal.getZ()); }
    public Axis getAxis() { return normal.getX() != 0 ? Axis.X : normal.getY() != 0 ? Axis.Y : Axis.Z; }
    public Axis m_122434_() { return getAxis(); }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public Direction m_122424_() { return getOpposite(); }
    public Direction getClockWise() { return turn(1); }
    public Direction m_122427_() { return getClockWise(); }
    public Direction getCounterClockWise() { return turn(3); }
    public float toYRot() { return (h & 3) * 90; }
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        // Starting below zero makes a zero vector give DOWN, the first constant; Minecraft starts
        // at a tiny positive bound and returns NORTH.
        double max = -Double.MAX_VALUE;
        for (Direction d : values()) {
            double dot = x * d.normal.getX() + y * d.normal.getY() + z * d.normal.getZ();
            if (dot > max) { max = dot; best = d; }
        }
        return best;
    }
    public String getName() { return name().toLowerCase(); }
    public static Direction byName(String name) {
        for (Direction d : values()) if (d.getName().equals(name)) return d;
        return null;
    }
    @Override
    public String toString() { return getName(); }

    public enum Axis { X, Y, Z }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;
        public Iterator<Direction> iterator() { return List.of(NORTH, EAST, SOUTH, WEST).iterator(); }
    }
}
