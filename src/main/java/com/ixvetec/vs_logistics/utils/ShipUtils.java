/*
 * Converts Minecraft Vec3 positions and directions between world space and a Valkyrien Skies
 * ship's local space. It uses either the ship's render transform or its plain transform. Each
 * public method copies the Vec3 into a JOML Vector3d, applies the world-to-ship or ship-to-world
 * matrix, and wraps the result in a new Vec3. A null ship returns the input unchanged. The Level
 * overload first finds the ship managing the position, then delegates to the render conversion.
 */
package com.ixvetec.vs_logistics.utils;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.mod.api.ValkyrienSkies;

public class ShipUtils {

    /**
     * Only ClientShip instances expose a separate render transform; any other ship falls back to
     * getTransform, so for such ships the render methods give the same results as the physics
     * ones.
     */
    private static ShipTransform getRenderTransform(Ship ship) {
        return ship instanceof ClientShip ? ((ClientShip) ship).getRenderTransform() : ship.getTransform();
    }

    /**
     * Always the plain transform, even for client ships.
     */
    private static ShipTransform getPhysicsTransform(Ship ship) {
        return ship.getTransform();
    }

    public static Vec3 worldToShipRender(Ship ship, Vec3 pos) {
        if (ship == null) return pos;
        // transformPosition applies the transform's translation as well as its rotation and scale.
        Vector3d t = getRenderTransform(ship).getWorldToShip().transformPosition(new Vector3d(pos.f_82479_, pos.f_82480_, pos.f_82481_));
        return new Vec3(t.x, t.y, t.z);
    }

    public static Vec3 shipToWorldRender(Ship ship, Vec3 pos) {
        if (ship == null) return pos;
        Vector3d t = getRenderTransform(ship).getShipToWorld().transformPosition(new Vector3d(pos.f_82479_, pos.f_82480_, pos.f_82481_));
        return new Vec3(t.x, t.y, t.z);
    }

    public static Vec3 dirToShipRender(Ship ship, Vec3 dir) {
        if (ship == null) return dir;
        // transformDirection leaves out the translation, so a direction such as (0, 1, 0) is only
        // rotated and scaled, not shifted.
        Vector3d t = getRenderTransform(ship).getWorldToShip().transformDirection(new Vector3d(dir.f_82479_, dir.f_82480_, dir.f_82481_));
        return new Vec3(t.x, t.y, t.z);
    }

    public static Vec3 dirToWorldRender(Ship ship, Vec3 dir) {
        if (ship == null) return dir;
        Vector3d t = getRenderTransform(ship).getShipToWorld().transformDirection(new Vector3d(dir.f_82479_, dir.f_82480_, dir.f_82481_));
        return new Vec3(t.x, t.y, t.z);
    }

    public static Vec3 worldToShipPhysics(Ship ship, Vec3 pos) {
        if (ship == null) return pos;
        Vector3d t = getPhysicsTransform(ship).getWorldToShip().transformPosition(new Vector3d(pos.f_82479_, pos.f_82480_, pos.f_82481_));
        return new Vec3(t.x, t.y, t.z);
    }

    public static Vec3 shipToWorldPhysics(Ship ship, Vec3 pos) {
        if (ship == null) return pos;
        Vector3d t = getPhysicsTransform(ship).getShipToWorld().transformPosition(new Vector3d(pos.f_82479_, pos.f_82480_, pos.f_82481_));
        return new Vec3(t.x, t.y, t.z);
    }

    public static Vec3 dirToShipPhysics(Ship ship, Vec3 dir) {
        if (ship == null) return dir;
        Vector3d t = getPhysicsTransform(ship).getWorldToShip().transformDirection(new Vector3d(dir.f_82479_, dir.f_82480_, dir.f_82481_));
        return new Vec3(t.x, t.y, t.z);
    }

    public static Vec3 dirToWorldPhysics(Ship ship, Vec3 dir) {
        if (ship == null) return dir;
        Vector3d t = getPhysicsTransform(ship).getShipToWorld().transformDirection(new Vector3d(dir.f_82479_, dir.f_82480_, dir.f_82481_));
        return new Vec3(t.x, t.y, t.z);
    }

    public static Vec3 shipToWorldRender(Level level, Vec3 pos) {
        // A null ship here means no ship manages this position, and the position is returned
        // unchanged.
        Ship ship = ValkyrienSkies.getShipManagingBlock(level, pos);
        return ship == null ? pos : shipToWorldRender(ship, pos);
    }
}
