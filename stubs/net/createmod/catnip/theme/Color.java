// Stand-in for Catnip's Color: a colour.
package net.createmod.catnip.theme;

public record Color(int rgb) { public static final Color GREEN = new Color(0x00FF00), SPRING_GREEN = new Color(0x00FF7F); }
