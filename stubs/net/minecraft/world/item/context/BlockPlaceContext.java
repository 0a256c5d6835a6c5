// Stand-in for Minecraft's BlockPlaceContext: a placing use.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
    final BlockPos pos;

    public BlockPlaceContext(UseOnContext c) {
        super(c.level, c.player, c.hand, c.stack, c.hit);
        BlockPos p = hit.getBlockPos();
        // Only air counts as replaceable, unlike Minecraft's canBeReplaced check.
        pos = level.getBlockState(p).isAir() ? p : p.relative(hit.getDirection());
    }

    @Override
    public BlockPos getClickedPos() { return pos; }
    public Direction getNearestLookingDirection() {
        if (player == null) return Direction.DOWN;
        Vec3 v = player.getLookAngle();
        return Direction.getNearest(v.x, v.y, v.z);
    }
}
