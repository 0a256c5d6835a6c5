// Stand-in for Create's WrenchItem: the wrench.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

public class WrenchItem extends Item {
    public WrenchItem(Properties properties) { super(properties); }
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        // Unlike Create, this skips the player's mayBuild check before wrenching.
        if (player == null || !(state.getBlock() instanceof IWrenchable block))
            return InteractionResult.PASS;
        return player.isShiftKeyDown() ? block.onSneakWrenched(state, context) : block.onWrenched(state, context);
    }
}
