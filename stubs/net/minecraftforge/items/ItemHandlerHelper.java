// Stand-in for Forge's ItemHandlerHelper: give items.
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        // No pickup sound here, unlike Forge.
        player.getInventory().add(stack);
        if (!stack.m_41619_()) player.drop(stack, false);
    }
}
