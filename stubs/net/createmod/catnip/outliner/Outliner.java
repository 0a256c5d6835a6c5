// Stand-in for Catnip's Outliner: shown outline boxes.
package net.createmod.catnip.outliner;

import java.util.*;
import net.createmod.catnip.theme.Color;
import net.minecraft.world.phys.AABB;

public class Outliner {
    private static final Outliner INSTANCE = new Outliner();
    private final Map<Object, AABB> outlines = new HashMap<>();

    public static Outliner getInstance() { return INSTANCE; }
    /**
     * Stays until replaced; Catnip expires outlines not shown again.
     */
    public OutlineParams showAABB(Object slot, AABB bb) { outlines.put(slot, bb); return new OutlineParams(); }
    public Map<Object, AABB> getOutlines() { return outlines; }

    public static class OutlineParams {
        public OutlineParams colored(Color color) { return this; }
    }
}
