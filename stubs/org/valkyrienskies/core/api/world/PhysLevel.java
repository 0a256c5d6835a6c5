// Stand-in for Valkyrien Skies' PhysLevel: the physics world (unused here).
package org.valkyrienskies.core.api.world;

public interface PhysLevel {}
