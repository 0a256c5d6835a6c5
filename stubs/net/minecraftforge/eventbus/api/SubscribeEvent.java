// Stand-in for Forge's @SubscribeEvent: listener marker.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {}
