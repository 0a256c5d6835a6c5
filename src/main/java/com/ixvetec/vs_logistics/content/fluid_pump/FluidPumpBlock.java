/*
 * Defines the fluid pump block: a horizontally facing kinetic block with a stepped outline, an
 * empty-hand toggle that gives the pump to the clicking player or takes it back, and hose cleanup
 * when the block is replaced. All pump state is kept in FluidPumpBlockEntity, which each method
 * reaches through withBlockEntityDo. The player's own record of the pump they hold comes from the
 * FLUID_PUMP_PLAYER_DATA capability, and the block compares it with this position to choose
 * between taking and releasing.
 */
package com.ixvetec.vs_logistics.content.fluid_pump;

import com.ixvetec.vs_logistics.content.fluid_pump.handlers.PlayerHandler;
import com.ixvetec.vs_logistics.registry.LogisticsBlockEntities;
import com.simibubi.create.AllShapes;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.createmod.catnip.math.VoxelShaper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FluidPumpBlock extends HorizontalKineticBlock implements IWrenchable, IBE<FluidPumpBlockEntity> {

    /**
     * The shape is built once for the UP-facing model and rotated for each horizontal facing. In
     * pixel units it is a full-height box up to z=11, then a band 11 high to the back edge, topped
     * by strips that step down from 15 to 12 between z=11 and z=15.
     */
    private static final VoxelShaper SHAPER = new AllShapes.Builder(
            Shapes.m_83124_(
                    Block.m_49796_(0, 0, 0, 16, 16, 11),
                    Block.m_49796_(0, 0, 11, 16, 11, 16),
                    Block.m_49796_(0, 0, 11, 16, 15, 12),
                    Block.m_49796_(0, 0, 12, 16, 14, 13),
                    Block.m_49796_(0, 0, 13, 16, 13, 14),
                    Block.m_49796_(0, 0, 14, 16, 12, 15)
            )
    ).forHorizontal(Direction.UP);

    public FluidPumpBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // The outline is picked by the state's HORIZONTAL_FACING, so it turns with the block.
        return SHAPER.get(state.m_61143_(HORIZONTAL_FACING));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                 BlockHitResult hitResult) {
        // Blockul poate fi accesat doar cu mana goala
        if (!player.m_21205_().m_41619_()) {
            // Passing lets a held item do its own interaction instead of this one.
            return InteractionResult.PASS;
        }

        // Handler changes happen only on the server, so the client just reports the result.
        if (!level.f_46443_) {
            withBlockEntityDo(level, pos, be -> {

                IFluidPumpHandler handler = be.getPumpHandler();

                // Daca exista deja un handler, si acesta nu este cumva jucatorul curent,
                // atunci nu permitem blocului sa fie interactionat
                if (handler != null && !handler.is(player)) {
                    // The player who already holds the pump can still reach the release branch
                    // below.
                    return;
                }

                player.getCapability(FluidPumpPlayerDataProvider.FLUID_PUMP_PLAYER_DATA).ifPresent(data -> {
                    // A null position means this player holds no pump at the moment.
                    BlockPos pumpPos = data.getFluidPumpPos();

                    if (pumpPos == null) {
                        // daca jucatorul nu tine nicio pompa si furtunul are lungime, jucatorul preia pompa
                        if (be.getHoseLength() > 0) {
                            be.setPumpHandler(new PlayerHandler(be, player.m_20148_()));
                        }
                    } else {
                        // daca jucatorul tine deja aceasta pompa, o eliberam
                        if (pumpPos.equals(pos)) {
                            // If the player holds a different pump, neither branch runs and
                            // nothing changes.
                            be.setPumpHandler(null);
                        }
                    }
                });

            });
        }

        // The sided result is returned on both sides, even when nothing was changed on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The hose is only broken when the block itself is swapped for another, not when just its
        // state changes, such as a new facing.
        if (!level.f_46443_ && state.m_60734_() != newState.m_60734_()) {
            // This runs before the superclass handling, while the block entity can still be looked
            // up at this position.
            withBlockEntityDo(level, pos, FluidPumpBlockEntity::breakHose);
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Override
    public Class<FluidPumpBlockEntity> getBlockEntityClass() {
        return FluidPumpBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends FluidPumpBlockEntity> getBlockEntityType() {
        return LogisticsBlockEntities.FLUID_PUMP.get();
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        // The shaft axis is the facing turned clockwise. For example, a block facing NORTH gives
        // EAST, so the axis is X.
        return state.m_61143_(HORIZONTAL_FACING).m_122427_().m_122434_();
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // Both faces on the shaft axis count. With the facing NORTH, the EAST and WEST faces
        // accept shafts.
        return state.m_61143_(HORIZONTAL_FACING).m_122427_().m_122434_() == face.m_122434_();
    }
}
