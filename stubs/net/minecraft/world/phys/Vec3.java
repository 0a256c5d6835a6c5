// Stand-in for Minecraft's Vec3: an immutable 3D vector.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;
import org.joml.Vector3f;

public class Vec3 implements Position {
    public static final Vec3 ZERO = new Vec3(0, 0, 0), f_82478_ = ZERO;
    public final double x, y, z, f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) {
        this.x = f_82479_ = x;
        this.y = f_82480_ = y;
        this.z = f_82481_ = z;
    }
    public Vec3(Vector3f v) { this(v.x, v.y, v.z); }
    public static Vec3 atLowerCornerOf(Vec3i v) { return new Vec3(v.getX(), v.getY(), v.getZ()); }
    public static Vec3 atCenterOf(Vec3i v) { return new Vec3(v.getX() + 0.5, v.getY() + 0.5, v.getZ() + 0.5); }
    // Degrees; yaw 0 looks south (+z).
    public static Vec3 directionFromRotation(float xRot, float yRot) {
        // Exact double trig; Minecraft's version goes through Mth's float sine table, so its
        // results can differ slightly in the last digits.
        double p = Math.toRadians(xRot), w = Math.toRadians(yRot);
        return new Vec3(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    public static Vec3 m_82498_(float xRot, float yRot) { return directionFromRotation(xRot, yRot); }
    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 m_82520_(double dx, double dy, double dz) { return add(dx, dy, dz); }
    public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
    public Vec3 m_82549_(Vec3 v) { return add(v); }
    public Vec3 subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }
    public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }
    public Vec3 m_82546_(Vec3 v) { return subtract(v); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public Vec3 m_82490_(double f) { return scale(f); }
    public double dot(Vec3 v) { return x * v.x + y * v.y + z * v.z; }
    public double m_82526_(Vec3 v) { return dot(v); }
    public Vec3 cross(Vec3 v) { return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x); }
    public Vec3 lerp(Vec3 to, double t) { return new Vec3(x + (to.x - x) * t, y + (to.y - y) * t, z + (to.z - z) * t); }
    public double lengthSqr() { return dot(this); }
    public double m_82556_() { return lengthSqr(); }
    public double length() { return Math.sqrt(lengthSqr()); }
    public Vec3 normalize() {
        double l = length();
        return l < 1e-4 ? ZERO : scale(1 / l);
    }
    public Vec3 m_82541_() { return normalize(); }
    public double distanceToSqr(Vec3 v) { return subtract(v).lengthSqr(); }
    public double distanceTo(Vec3 v) { return Math.sqrt(distanceToSqr(v)); }
    public double m_82554_(Vec3 v) { return distanceTo(v); }
    public double horizontalDistanceSqr() { return x * x + z * z; }
    public double m_165925_() { return horizontalDistanceSqr(); }
    public double horizontalDistance() { return Math.sqrt(horizontalDistanceSqr()); }
    public double m_165924_() { return horizontalDistance(); }
}
