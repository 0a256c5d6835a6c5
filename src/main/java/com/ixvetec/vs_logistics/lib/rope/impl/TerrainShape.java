package com.ixvetec.vs_logistics.lib.rope.impl;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.valkyrienskies.core.api.ships.properties.ShipTransform;

/**
 * Record that contains the terrain's collision {@link VoxelShape} as well as it's origin {@link BlockPos}
 */
public record TerrainShape(VoxelShape shape, BlockPos pos, @Nullable ShipTransform shipTransform) { }
