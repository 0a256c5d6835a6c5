// Stand-in for Minecraft's LevelReader: a readable level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();
    default boolean m_5776_() { return isClientSide(); }
    default boolean m_46859_(BlockPos p) { return getBlockState(p).isAir(); }
}
