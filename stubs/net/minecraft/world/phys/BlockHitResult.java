// Stand-in for Minecraft's BlockHitResult: a ray hit on a block face (or a miss).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private Type type = Type.BLOCK;

    /**
     * The inside flag is ignored here, while Minecraft keeps it for isInside.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.direction = direction;
        this.blockPos = pos;
    }
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        BlockHitResult r = new BlockHitResult(location, direction, pos, false);
        r.type = Type.MISS;
        return r;
    }
    public BlockPos getBlockPos() { return blockPos; }
    public BlockPos m_82425_() { return getBlockPos(); }
    public Direction getDirection() { return direction; }
    public Direction m_82434_() { return getDirection(); }
    public Type getType() { return type; }
}
