// Stand-in for Valkyrien Skies' ShipTransform: ship-to-world matrix and its inverse.
package org.valkyrienskies.core.api.ships.properties;

import org.joml.Matrix4dc;

public interface ShipTransform {
    Matrix4dc getShipToWorld();
    Matrix4dc getWorldToShip();
}
