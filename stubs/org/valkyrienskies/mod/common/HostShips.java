// Stand-in only (no Valkyrien Skies counterpart): the host's ships, kept per level.
package org.valkyrienskies.mod.common;

import java.util.*;
import net.minecraft.world.level.Level;
import org.joml.Matrix4d;
import org.joml.Matrix4dc;
import org.joml.primitives.AABBi;
import org.joml.primitives.AABBic;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public final class HostShips {
    private static final Map<Level, List<Ship>> SHIPS = new WeakHashMap<>();
    private static long nextId = 1;

    public static synchronized List<Ship> ships(Level level) { return new ArrayList<>(SHIPS.getOrDefault(level, List.of())); }
    public static synchronized Ship create(Level level, AABBic shipyardBox, Matrix4dc shipToWorld) {
        HostShip s = new HostShip();
        s.id = nextId++;
        s.box = new AABBi(shipyardBox);
        setTransform(s, shipToWorld);
        SHIPS.computeIfAbsent(level, l -> new ArrayList<>()).add(s);
        return s;
    }
    public static void setTransform(Ship ship, Matrix4dc m) { ((HostShip) ship).t = new T(new Matrix4d(m), m.invert(new Matrix4d())); }
    public static synchronized void remove(Level level, Ship ship) { SHIPS.getOrDefault(level, new ArrayList<>()).remove(ship); }

    private record T(Matrix4dc getShipToWorld, Matrix4dc getWorldToShip) implements ShipTransform {}

    private static final class HostShip implements ClientShip {
        long id;
        AABBic box;
        volatile ShipTransform t;

        public long getId() { return id; }
        public ShipTransform getTransform() { return t; }
        /**
         * The render transform is the same object as the tick transform here, whereas client ships
         * in Valkyrien Skies interpolate their render transform between ticks.
         */
        public ShipTransform getRenderTransform() { return t; }
        public AABBic getShipAABB() { return box; }
    }
}
