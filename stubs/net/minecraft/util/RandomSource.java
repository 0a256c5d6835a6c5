// Stand-in for Minecraft's RandomSource: a random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float nextFloat();
    default float m_188501_() { return nextFloat(); }

    static RandomSource create() {
        return new Random()::nextFloat;
    }
}
