// Stand-in for Minecraft's ItemStack: an item stack.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public final class ItemStack extends CapabilityProvider<ItemStack> {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0), f_41583_ = EMPTY;
    final Item item;
    int count;
    CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        super(ItemStack.class);
        this.item = item.asItem();
        this.count = count;
        if (!isEmpty()) gatherCapabilities(this.item.initCapabilities(this, null));
    }

    public static ItemStack of(CompoundTag nbt) {
        Item i = Item.byKey(new ResourceLocation(nbt.getString("id")));
        ItemStack s = new ItemStack(i == null ? Items.AIR : i, nbt.getInt("Count"));
        if (nbt.contains("tag")) s.tag = nbt.getCompound("tag").copy();
        return s;
    }
    public CompoundTag save(CompoundTag nbt) {
        nbt.putString("id", String.valueOf(Item.getKey(item)));
        // Written as an int, where Minecraft writes Count as a byte.
        nbt.putInt("Count", count);
        if (tag != null) nbt.put("tag", tag.copy());
        return nbt;
    }
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) { return a.item == b.item && Objects.equals(a.tag, b.tag); }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Item m_41720_() { return getItem(); }
    public boolean m_150930_(Item i) { return getItem() == i; }
    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public boolean m_41619_() { return isEmpty(); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void m_41764_(int n) { count = n; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public void m_41774_(int n) { shrink(n); }
    public int getMaxStackSize() { return item.maxStackSize; }
    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, count);
        c.tag = tag == null ? null : tag.copy();
        return c;
    }
    public ItemStack m_41777_() { return copy(); }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { return tag == null ? tag = new CompoundTag() : tag; }
    public CompoundTag getOrCreateTagElement(String k) {
        if (!m_41784_().contains(k)) tag.put(k, new CompoundTag());
        return tag.getCompound(k);
    }
    public CompoundTag getTagElement(String k) { return tag != null && tag.contains(k) ? tag.getCompound(k) : null; }
}
