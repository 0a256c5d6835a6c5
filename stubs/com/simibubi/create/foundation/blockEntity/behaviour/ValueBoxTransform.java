// Stand-in for Create's ValueBoxTransform: a value box place.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps only offset and rotate; Create's also tests hits.
 */
public abstract class ValueBoxTransform {
    public abstract Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state);
    public abstract void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms);
}
