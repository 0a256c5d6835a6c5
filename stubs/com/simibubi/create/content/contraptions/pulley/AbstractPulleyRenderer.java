// Stand-in for Create's AbstractPulleyRenderer: coil scrolling.
package com.simibubi.create.content.contraptions.pulley;

import net.createmod.catnip.render.*;

public abstract class AbstractPulleyRenderer {
    public static SuperByteBuffer scrollCoil(SuperByteBuffer buffer, SpriteShiftEntry shift, float offset, float speed) {
        return buffer.shiftUVScrolling(shift, offset * speed);
    }
}
