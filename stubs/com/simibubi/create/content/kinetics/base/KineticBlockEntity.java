// Stand-in for Create's KineticBlockEntity: a rotating block entity.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends SmartBlockEntity {
    protected float speed;
    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    @Override public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}
    public float getSpeed() { return speed; }
    // The host sets it, as a connected shaft would.
    public void setSpeed(float speed) { this.speed = speed; }
}
