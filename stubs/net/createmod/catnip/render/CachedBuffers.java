// Stand-in for Catnip's CachedBuffers: model buffers.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class CachedBuffers {
    /**
     * Ignores its arguments and caches nothing, unlike Catnip.
     */
    public static SuperByteBuffer partial(PartialModel partial, BlockState state) { return new SuperByteBuffer(); }
    public static SuperByteBuffer partialFacing(PartialModel partial, BlockState state, Direction facing) { return new SuperByteBuffer(); }
}
