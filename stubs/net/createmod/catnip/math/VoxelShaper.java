// Stand-in for Catnip's VoxelShaper: a shape per direction.
package net.createmod.catnip.math;

import java.util.*;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.*;

public class VoxelShaper {
    private final Map<Direction, VoxelShape> shapes = new HashMap<>();

    public VoxelShape get(Direction direction) { return shapes.get(direction); }
    // The shape is given as it is for facing (a vertical facing counts as SOUTH).
    public static VoxelShaper forHorizontal(VoxelShape shape, Direction facing) {
        Direction from = facing == Direction.UP || facing == Direction.DOWN ? Direction.SOUTH : facing;
        VoxelShaper shaper = new VoxelShaper();
        for (Direction to : Direction.Plane.HORIZONTAL) {
            VoxelShape turned = Shapes.empty();
            for (AABB b : shape.toAabbs()) {
                double x0 = b.minX, z0 = b.minZ, x1 = b.maxX, z1 = b.maxZ, t;
                // A clockwise quarter turn about the block centre (seen from above) per step: (x, z) -> (1 - z, x).
                for (Direction d = from; d != to; d = d.getClockWise()) {
                    t = x0;
                    x0 = 1 - z1;
                    z1 = x1;
                    x1 = 1 - z0;
                    z0 = t;
                }
                turned = Shapes.or(turned, Shapes.box(x0, b.minY, z0, x1, b.maxY, z1));
            }
            shaper.shapes.put(to, turned);
        }
        return shaper;
    }
}
