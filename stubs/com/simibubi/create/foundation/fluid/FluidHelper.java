// Stand-in for Create's FluidHelper: fluid sounds.
package com.simibubi.create.foundation.fluid;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;

public class FluidHelper {
    public static SoundEvent getEmptySound(FluidStack fluid) {
        // Ignores the fluid type's own bucket-empty sound.
        return fluid.getFluid().isSame(Fluids.LAVA) ? SoundEvents.BUCKET_EMPTY_LAVA : SoundEvents.BUCKET_EMPTY;
    }
}
