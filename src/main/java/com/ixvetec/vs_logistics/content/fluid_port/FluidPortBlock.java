/*
 * A directional block carries a fluid port block entity and handles three interactions with it.
 * Sneak-wrenching removes an installed attachment and hands its item to the player. A main-hand
 * sneak click moves a fluid pump's hose nozzle between the player and the port. Removing the block
 * breaks the hose of the linked pump. Each interaction runs only on the server and reaches the
 * block entity through withBlockEntityDo. Results are carried out of the lambdas in AtomicBoolean
 * flags. The pump's behaviour is switched by replacing its handler: a PlayerHandler bound to the
 * player's UUID, or a FluidPortHandler bound to this port's position and facing.
 */
package com.ixvetec.vs_logistics.content.fluid_port;

import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpBlockEntity;
import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpPlayerData;
import com.ixvetec.vs_logistics.content.fluid_pump.FluidPumpPlayerDataProvider;
import com.ixvetec.vs_logistics.content.fluid_pump.handlers.FluidPortHandler;
import com.ixvetec.vs_logistics.content.fluid_pump.handlers.PlayerHandler;
import com.ixvetec.vs_logistics.registry.LogisticsBlockEntities;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.foundation.block.IBE;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

public class FluidPortBlock extends DirectionalBlock implements IWrenchable, IBE<FluidPortBlockEntity> {

    public FluidPortBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();
        if (level instanceof ServerLevel) {
            // A lambda cannot reassign a captured local, so the mutable flag records whether an
            // attachment was actually removed.
            AtomicBoolean removed = new AtomicBoolean(false);
            withBlockEntityDo(level, pos, be -> {
                if (be.getAttachment() == null) {
                    return;
                }
                // The item stack is built before the attachment is cleared, because getAttachment
                // returns null once setAttachment(null) has run.
                ItemStack stack = new ItemStack(be.getAttachment().getItem());
                be.setAttachment(null);
                ItemHandlerHelper.giveItemToPlayer(context.getPlayer(), stack);
                removed.set(true);
            });
            if (removed.get()) {
                // This branch runs only on a ServerLevel, so sidedSuccess(false) yields CONSUME
                // rather than SUCCESS.
                return InteractionResult.sidedSuccess(level.isClientSide);
            }
        }
        return IWrenchable.super.onSneakWrenched(state, context);
    }

    /**
     * Example cases: the port holds a pump position and the player's data holds none, so the
     * player picks the nozzle up; the port holds none and the player holds one, so the nozzle is
     * plugged into this port; if both hold a position, or neither does, nothing changes and the
     * click passes.
     */
    @Override
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.isClientSide) {
            if (hand == InteractionHand.MAIN_HAND) {
                AtomicBoolean shouldReturn = new AtomicBoolean();
                withBlockEntityDo(level, pos, be -> {
                    // A click without sneaking leaves the flag false, so the method returns PASS
                    // and normal block use continues.
                    if (!player.isShiftKeyDown()) {
                        return;
                    }
                    LazyOptional<FluidPumpPlayerData> capability = player.getCapability(FluidPumpPlayerDataProvider.FLUID_PUMP_PLAYER_DATA);
                    capability.ifPresent(data -> {
                        // The two conditions need opposite null states on the port and player
                        // sides, so at most one of them can be true.
                        boolean canPickNozzle = be.getFluidPumpPos() != null && data.getFluidPumpPos() == null;
                        boolean canInsertNozzle = be.getFluidPumpPos() == null && data.getFluidPumpPos() != null;
                        shouldReturn.set(canPickNozzle || canInsertNozzle);
                        if (canPickNozzle) {
                            FluidPumpBlockEntity.withBlockEntityDo(level, be.getFluidPumpPos(), fluidPump -> {
                                fluidPump.setPumpHandler(new PlayerHandler(fluidPump, player.getUUID()));
                            });
                        }
                        if (canInsertNozzle) {
                            // The port's facing is read from its block state, so the pump handler
                            // knows which side of the port the hose connects to.
                            Direction portFacing = be.getBlockState().getValue(DirectionalBlock.FACING);
                            FluidPumpBlockEntity.withBlockEntityDo(level, data.getFluidPumpPos(), fluidPump -> fluidPump.setPumpHandler(new FluidPortHandler(fluidPump, be.getBlockPos(), portFacing)));
                        }
                    });
                });
                // SUCCESS is returned only when a pick-up or insert happened; client calls,
                // off-hand clicks and non-matching states all fall to PASS.
                if(shouldReturn.get()) {
                    return InteractionResult.SUCCESS;
                }
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * The pump's hose is broken before super.onRemove runs, because that call drops the block
     * entity that holds the pump position.
     */
    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A state change that keeps the port, such as turning it, leaves the hose plugged in.
        if (!level.isClientSide && !state.is(newState.getBlock())) {
            withBlockEntityDo(level, pos, fluidPort -> FluidPumpBlockEntity.withBlockEntityDo(level, fluidPort.getFluidPumpPos(), FluidPumpBlockEntity::breakHose));
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING is the only state property, so each of the six directions is a separate block
        // state.
        builder.add(FACING);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The port faces back toward the player; for example, a player looking north places a port
        // facing south.
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection().getOpposite());
    }

    @Override
    public Class<FluidPortBlockEntity> getBlockEntityClass() {
        return FluidPortBlockEntity.class;
    }

    /**
     * The block entity type comes from the mod registry, and IBE uses it to find this block's
     * entity.
     */
    @Override
    public BlockEntityType<? extends FluidPortBlockEntity> getBlockEntityType() {
        return LogisticsBlockEntities.FLUID_PORT.get();
    }
}
