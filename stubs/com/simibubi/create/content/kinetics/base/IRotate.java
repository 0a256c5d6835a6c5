// Stand-in for Create's IRotate: a rotating block.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.equipment.wrench.IWrenchable;
import net.minecraft.core.*;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public interface IRotate extends IWrenchable {
    Direction.Axis getRotationAxis(BlockState state);
    boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face);
}
