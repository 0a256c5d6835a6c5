/*
 * Immutable value bundling a connection's block position, probe offset, optional ship id, integer
 * direction and block face.
 */
package com.ixvetec.vs_logistics.content.refueling_drogue;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public record ConnectInfo(BlockPos pos, Vec3 probeOffset, Optional<Long> shipId, int direction, Direction face) {}
