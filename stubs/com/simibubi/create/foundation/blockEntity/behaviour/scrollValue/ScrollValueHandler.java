// Stand-in for Create's ScrollValueHandler: passive scroll angle.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import net.createmod.catnip.animation.AnimationTickHolder;

public class ScrollValueHandler {
    public static float getScroll(float partialTicks) { return (AnimationTickHolder.getTicks() + partialTicks) * 4; }
}
