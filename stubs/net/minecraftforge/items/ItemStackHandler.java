// Stand-in for Forge's ItemStackHandler: item slots.
package net.minecraftforge.items;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected List<ItemStack> stacks;

    public ItemStackHandler() { this(1); }
    public ItemStackHandler(int size) { setSize(size); }
    public void setSize(int size) { stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    public int getSlotLimit(int slot) { return 64; }
    public boolean isItemValid(int slot, ItemStack stack) { return true; }
    protected void onContentsChanged(int slot) {}

    private static ItemStack withCount(ItemStack stack, int count) {
        ItemStack c = stack.m_41777_();
        c.m_41764_(count);
        return c;
    }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !isItemValid(slot, stack)) return stack;
        ItemStack cur = stacks.get(slot);
        if (!cur.m_41619_() && !ItemStack.isSameItemSameTags(stack, cur)) return stack;
        int n = Math.min(Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - cur.getCount(), stack.getCount());
        if (n <= 0) return stack;
        if (!simulate) {
            stacks.set(slot, withCount(stack, cur.getCount() + n));
            onContentsChanged(slot);
        }
        return n == stack.getCount() ? ItemStack.EMPTY : withCount(stack, stack.getCount() - n);
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack cur = stacks.get(slot);
        // No cap at the item's max stack size here; Forge takes at most that many.
        int n = Math.min(amount, cur.getCount());
        if (n <= 0) return ItemStack.EMPTY;
        if (!simulate) {
            stacks.set(slot, n == cur.getCount() ? ItemStack.EMPTY : withCount(cur, cur.getCount() - n));
            onContentsChanged(slot);
        }
        return withCount(cur, n);
    }

    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            t.putInt("Slot", i);
            items.add(stacks.get(i).save(t));
        }
        CompoundTag nbt = new CompoundTag();
        nbt.put("Items", items);
        nbt.putInt("Size", stacks.size());
        return nbt;
    }

    public void deserializeNBT(CompoundTag nbt) {
        setSize(nbt.contains("Size") ? nbt.getInt("Size") : stacks.size());
        ListTag items = nbt.getList("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag t = items.getCompound(i);
            // An out-of-range slot throws here and no onLoad call follows; Forge skips such slots
            // and then calls onLoad.
            stacks.set(t.getInt("Slot"), ItemStack.of(t));
        }
    }
}
