// Stand-in for Valkyrien Skies' Ship: a ship with an id, a transform and its shipyard block box.
package org.valkyrienskies.core.api.ships;

import org.joml.primitives.AABBic;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public interface Ship {
    long getId();
    ShipTransform getTransform();
    AABBic getShipAABB();
}
