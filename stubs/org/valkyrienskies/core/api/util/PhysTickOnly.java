// Stand-in for Valkyrien Skies' PhysTickOnly: marks code run on the physics tick.
package org.valkyrienskies.core.api.util;

public @interface PhysTickOnly {}
