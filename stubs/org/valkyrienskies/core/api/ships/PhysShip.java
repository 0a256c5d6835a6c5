// Stand-in for Valkyrien Skies' PhysShip: a ship on the physics thread (unused here).
package org.valkyrienskies.core.api.ships;

public interface PhysShip {}
