// Stand-in for Minecraft's Tag: an NBT tag (only compounds and lists here).
package net.minecraft.nbt;

public interface Tag {
    byte getId();
    Tag copy();
}
