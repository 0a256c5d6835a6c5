// Stand-in for Valkyrien Skies' ValkyrienSkies API: ship lookups by position and world box.
package org.valkyrienskies.mod.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;
import org.joml.primitives.AABBic;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.HostShips;

public final class ValkyrienSkies {
    public static Ship getShipManagingBlock(Level level, BlockPos p) {
        for (Ship s : HostShips.ships(level)) {
            AABBic b = s.getShipAABB();
            // Inclusive block-box test; Valkyrien Skies finds the ship by the chunk it claims.
            if (p.getX() >= b.minX() && p.getX() <= b.maxX() && p.getY() >= b.minY() && p.getY() <= b.maxY() && p.getZ() >= b.minZ() && p.getZ() <= b.maxZ()) return s;
        }
        return null;
    }
    public static Ship getShipManagingBlock(Level level, Vec3 pos) { return getShipManagingBlock(level, BlockPos.containing(pos)); }
    public static Iterable<Ship> getShipsIntersecting(Level level, AABBdc box) {
        return HostShips.ships(level).stream().filter(s -> {
            AABBic b = s.getShipAABB();
            return box.intersectsAABB(new AABBd(b.minX(), b.minY(), b.minZ(), b.maxX() + 1, b.maxY() + 1, b.maxZ() + 1).transform(s.getTransform().getShipToWorld()));
        }).toList();
    }
}
