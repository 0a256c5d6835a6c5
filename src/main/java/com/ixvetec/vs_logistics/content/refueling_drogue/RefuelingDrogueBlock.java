/*
 * A horizontally facing block whose block entity holds a one-slot inventory, plus a POWERED state
 * that follows redstone. Right-clicking inserts one HOSE_ITEM, and sneak-right-clicking takes one
 * item back. The inventory is written onto both the dropped block item and the pick-block stack.
 * Neighbor changes set POWERED at once when a signal appears. When the signal goes away, they
 * schedule a recheck 4 ticks later. They also resend block entity data to clients.
 */
package com.ixvetec.vs_logistics.content.refueling_drogue;

import com.ixvetec.vs_logistics.registry.LogisticsBlockEntities;
import com.simibubi.create.foundation.block.IBE;
import com.simibubi.create.foundation.blockEntity.SyncedBlockEntity;

import java.util.List;

import net.createmod.catnip.math.VoxelShaper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RefuelingDrogueBlock extends HorizontalDirectionalBlock implements IBE<RefuelingDrogueBlockEntity> {

    /**
     * Mutable static: the only item that a non-sneaking right-click will insert.
     */
    public static Item HOSE_ITEM = Items.f_42576_;
    /**
     * Set from the redstone signal at placement and kept in step by neighborChanged and the
     * scheduled tick.
     */
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    /**
     * A full-length box along x with a 12x12 cross-section from 2 to 14. It is defined for NORTH
     * and rotated for the other facings.
     */
    private static final VoxelShaper SHAPER = VoxelShaper.forHorizontal(
            Block.m_49796_(0, 2, 2, 16, 14, 14), Direction.NORTH);

    public RefuelingDrogueBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here before placement and the power logic can set
        // them.
        builder.m_61104_(f_54117_);
        builder.m_61104_(POWERED);
        super.m_7926_(builder);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Facing comes from the placer's horizontal direction, and POWERED from the signal at the
        // placed position.
        return this.m_49966_()
            .m_61124_(f_54117_, ctx.m_8125_().m_122424_())
            .m_61124_(POWERED, ctx.m_43725_().m_276867_(ctx.m_8083_()));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The same shape table serves every facing, looked up by the state's direction.
        return SHAPER.get(state.m_61143_(f_54117_));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult pHit) {
        // The inventory changes only on the server; the client just returns the result.
        if (!level.m_5776_()) {
            withBlockEntityDo(level, pos, be -> {
                ItemStack heldStack = player.m_21120_(hand);
                IItemHandler inventory = be.getInventory();

                // Sneaking takes priority and extracts one item from slot 0 whatever is held. An
                // empty slot yields nothing to give.
                if (player.m_6144_()) {
                    ItemStack extracted = inventory.extractItem(0, 1, false);
                    if (!extracted.m_41619_())
                        ItemHandlerHelper.giveItemToPlayer(player, extracted);
                } else if (heldStack.m_150930_(HOSE_ITEM)) {
                    // A one-item copy is offered so the held stack itself never reaches the
                    // handler. The hand shrinks only when that item was fully accepted, so a full
                    // slot leaves the hand unchanged.
                    ItemStack toInsert = heldStack.m_41777_();
                    toInsert.m_41764_(1);
                    ItemStack remainder = inventory.insertItem(0, toInsert, false);
                    if (remainder.m_41619_())
                        heldStack.m_41774_(1);
                }
            });
        }
        // The result is the same on both sides, even when nothing was inserted or extracted.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public @NotNull List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        List<ItemStack> drops = super.m_49635_(state, builder);
        // The block entity comes from the loot context; when it is absent or another type, the
        // drops are returned unchanged.
        BlockEntity be = builder.m_287159_(LootContextParams.f_81462_);

        if (be instanceof RefuelingDrogueBlockEntity drogueBe) {
            for (ItemStack drop : drops) {
                // Only stacks of this block's own item get the inventory written into them.
                if (drop.m_41720_() == m_5456_()) {
                    drogueBe.saveInventoryToItem(drop);
                }
            }
        }
        return drops;
    }

    @Override
    public @NotNull ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // A pick-block copy carries the stored inventory too.
        ItemStack stack = super.m_7397_(level, pos, state);
        if (level.m_7702_(pos) instanceof RefuelingDrogueBlockEntity be) {
            be.saveInventoryToItem(stack);
        }
        return stack;
    }

    @Override
    public void m_6861_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull Block block, @NotNull BlockPos fromPos, boolean isMoving) {
        super.m_6861_(state, level, pos, block, fromPos, isMoving);
        if (!level.f_46443_) {
            final boolean powered = state.m_61143_(POWERED);
            // Acts only when the stored state disagrees with the current signal.
            if (powered != level.m_276867_(pos)) {
                // Losing power is delayed via a scheduled tick, gaining it applies at once
                if (powered) {
                    // The scheduled tick rechecks the signal. A signal that returns within 4 ticks
                    // therefore never clears POWERED.
                    level.m_186460_(pos, this, 4);
                } else {
                    // Cycling a false POWERED sets it true. Flag 2 sends the new state to clients.
                    level.m_7731_(pos, state.m_61122_(POWERED), 2);
                }
            }
            // Runs on every server-side neighbor change, whether or not the power changed.
            withBlockEntityDo(level, pos, SyncedBlockEntity::sendData);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Clears POWERED only if the signal is still absent when the delayed tick fires.
        if (state.m_61143_(POWERED) && !level.m_276867_(pos)) {
            level.m_7731_(pos, state.m_61122_(POWERED), 2);
        }
    }

    @Override
    public Class<RefuelingDrogueBlockEntity> getBlockEntityClass() {
        return RefuelingDrogueBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends RefuelingDrogueBlockEntity> getBlockEntityType() {
        return LogisticsBlockEntities.REFUELING_DROGUE.get();
    }
}
