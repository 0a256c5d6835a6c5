// Stand-in for Minecraft's ChatFormatting: text colours and formats.
package net.minecraft;

public enum ChatFormatting { GRAY, GOLD }
