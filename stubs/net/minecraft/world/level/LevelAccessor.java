// Stand-in for Minecraft's LevelAccessor: a level.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {}
