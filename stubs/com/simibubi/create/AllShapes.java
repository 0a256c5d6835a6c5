// Stand-in for Create's AllShapes: shape builder.
package com.simibubi.create;

import net.createmod.catnip.math.VoxelShaper;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AllShapes {
    public static class Builder {
        private final VoxelShape shape;
        public Builder(VoxelShape shape) { this.shape = shape; }
        public VoxelShaper forHorizontal(Direction facing) { return VoxelShaper.forHorizontal(shape, facing); }
    }
}
