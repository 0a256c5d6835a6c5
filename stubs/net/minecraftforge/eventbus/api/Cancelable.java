// Stand-in for Forge's @Cancelable: cancelable marker.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface Cancelable {}
