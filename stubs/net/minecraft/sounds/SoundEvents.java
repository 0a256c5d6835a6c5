// Stand-in for Minecraft's SoundEvents: the vanilla sounds used here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent BUCKET_EMPTY = SoundEvent.createVariableRangeEvent(new ResourceLocation("item.bucket.empty")),
            BUCKET_EMPTY_LAVA = SoundEvent.createVariableRangeEvent(new ResourceLocation("item.bucket.empty_lava"));
}
