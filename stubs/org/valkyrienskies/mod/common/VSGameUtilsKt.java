// Stand-in for Valkyrien Skies' VSGameUtilsKt: shipyard-to-world helpers.
package org.valkyrienskies.mod.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.api.ValkyrienSkies;

public final class VSGameUtilsKt {
    public static Ship getShipManagingPos(Level level, BlockPos pos) { return ValkyrienSkies.getShipManagingBlock(level, pos); }
    public static Vec3 toWorldCoordinates(Level level, Vec3 pos) {
        Ship s = ValkyrienSkies.getShipManagingBlock(level, pos);
        if (s == null) return pos;
        Vector3d v = s.getTransform().getShipToWorld().transformPosition(new Vector3d(pos.x, pos.y, pos.z));
        return new Vec3(v.x, v.y, v.z);
    }
}
