// Stand-in for Minecraft's Mth: small math helpers.
package net.minecraft.util;

public final class Mth {
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    public static int floor(double v) { return (int) Math.floor(v); }
}
