/*
 * A Create scroll value bounded to 0 through max that snaps every value it is given to the nearest
 * multiple of step.
 */
package com.ixvetec.vs_logistics.lib.behaviours;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import net.minecraft.network.chat.Component;

/**
 * A scroll value from 0 to max that moves in steps of step, such as 0, 15, ..., 90.
 */
public class CustomScrollValueBehaviour extends ScrollValueBehaviour {
    private final int step;

    public CustomScrollValueBehaviour(Component label, SmartBlockEntity be, ValueBoxTransform slot, int max, int step) {
        super(label, be, slot);
        this.step = step;
        // Sets the range before any value is stored.
        between(0, max);
    }

    @Override
    public void setValue(int value) {
        // Rounds to the nearest step: with a step of 15, a value of 22 gives 22/15 ≈ 1.47, which
        // rounds to 1 and stores 15; a value of 23 gives ≈ 1.53, which rounds to 2 and stores 30.
        super.setValue(Math.round((float) value / step) * step);
    }
}
