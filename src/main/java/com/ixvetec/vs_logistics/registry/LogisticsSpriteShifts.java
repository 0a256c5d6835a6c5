/*
 * Defines the hose coil sprite shift, which pairs its texture with a scrolling variant.
 */
package com.ixvetec.vs_logistics.registry;

import com.ixvetec.vs_logistics.VSLogistics;

import net.createmod.catnip.render.SpriteShiftEntry;
import net.createmod.catnip.render.SpriteShifter;

public class LogisticsSpriteShifts {
    public static final SpriteShiftEntry
        HOSE_COIL = get("block/refueling_drogue/hose_coil", "block/refueling_drogue/hose_coil_scroll");

    /**
     * Resolves both bare paths in the mod namespace before passing them to SpriteShifter.
     */
    private static SpriteShiftEntry get(String originalLocation, String targetLocation) {
        return SpriteShifter.get(VSLogistics.asResource(originalLocation), VSLogistics.asResource(targetLocation));
    }


    /**
     * Calling this loads the class so HOSE_COIL is built.
     */
    public static void init() {

    }
}
