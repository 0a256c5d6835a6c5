// Stand-in for Catnip's AnimationTickHolder: animation ticks.
package net.createmod.catnip.animation;

import net.minecraft.client.Minecraft;

public class AnimationTickHolder {
    // Counts with the client level's game time.
    public static int getTicks() { return Minecraft.getInstance().level == null ? 0 : (int) Minecraft.getInstance().level.getGameTime(); }
    public static float getPartialTicks() { return Minecraft.getInstance().getPartialTick(); }
}
