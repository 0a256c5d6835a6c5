// Stand-in for Minecraft's Inventory: a player's 36 slots.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack s = items.get(i);
            // Slots fill in index order, with no stack-size cap on empty ones; Minecraft fills
            // matching stacks first.
            int n = s.isEmpty() ? stack.getCount() : ItemStack.isSameItemSameTags(s, stack) ? Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount()) : 0;
            if (s.isEmpty()) items.set(i, stack.copy());
            else s.grow(n);
            stack.shrink(n);
        }
        return stack.isEmpty();
    }
    public void placeItemBackInInventory(ItemStack stack) { if (!add(stack)) player.drop(stack, false); }
}
