// Stand-in for Create's IWrenchable: wrench reactions.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface IWrenchable {
    default InteractionResult onWrenched(BlockState state, UseOnContext context) { return InteractionResult.PASS; }
    // Picks the block up: its drops go into the player's inventory, then the block is removed.
    default InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        if (context.getLevel() instanceof ServerLevel level && player != null) {
            Block.getDrops(state, level, pos, level.getBlockEntity(pos)).forEach(player.getInventory()::placeItemBackInInventory);
            level.destroyBlock(pos, false);
        }
        return InteractionResult.SUCCESS;
    }
}
