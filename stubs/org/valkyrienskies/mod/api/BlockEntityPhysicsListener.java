// Stand-in for Valkyrien Skies' BlockEntityPhysicsListener: a block entity stepped on each physics tick.
package org.valkyrienskies.mod.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.world.PhysLevel;

public interface BlockEntityPhysicsListener {
    void physTick(@Nullable PhysShip ship, @NotNull PhysLevel level);
    String getDimension();
    void setDimension(String dimension);
}
