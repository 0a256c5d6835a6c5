// Stand-in for Minecraft's LevelChunk: a chunk.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class LevelChunk {
    public LevelChunk(Level level) {}
}
