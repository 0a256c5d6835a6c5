// Stand-in for Minecraft's Item: an item type; also its registry.
package net.minecraft.world.item;

import com.google.common.collect.*;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class Item implements ItemLike {
    public static final BiMap<ResourceLocation, Item> REGISTRY = HashBiMap.create();
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final int maxStackSize;
    Object renderProperties;

    public Item(Properties p) {
        maxStackSize = p.maxStackSize;
        if (FMLEnvironment.dist == Dist.CLIENT) initializeClient(e -> renderProperties = e);
    }

    public static <T extends Item> T register(ResourceLocation id, T i) { REGISTRY.put(id, i); return i; }
    public static Item byKey(ResourceLocation id) { return REGISTRY.get(id); }
    public static ResourceLocation getKey(Item i) { return REGISTRY.inverse().get(i); }
    public static Item byBlock(Block b) { return BY_BLOCK.getOrDefault(b, Items.AIR); }
    public Item asItem() { return this; }
    public InteractionResult useOn(UseOnContext c) { return InteractionResult.PASS; }
    public InteractionResult m_6225_(UseOnContext c) { return useOn(c); }
    /**
     * The bar is always hidden, full width and green, where Minecraft shows it for damaged stacks
     * and derives its width and color from the damage.
     */
    public boolean isBarVisible(ItemStack s) { return false; }
    public boolean m_142522_(ItemStack s) { return isBarVisible(s); }
    public int getBarWidth(ItemStack s) { return 13; }
    public int m_142158_(ItemStack s) { return getBarWidth(s); }
    public int getBarColor(ItemStack s) { return 0xFF00; }
    public int m_142159_(ItemStack s) { return getBarColor(s); }
    public ICapabilityProvider initCapabilities(ItemStack s, CompoundTag nbt) { return null; }
    public void initializeClient(Consumer<IClientItemExtensions> c) {}
    public Object getRenderPropertiesInternal() { return renderProperties; }
    public void onInventoryTick(ItemStack s, Level l, Player p, int slot, int selected) {}

    /**
     * Only the stack size is kept; durability and the other properties are absent.
     */
    public static class Properties {
        int maxStackSize = 64;

        public Properties stacksTo(int n) { maxStackSize = n; return this; }
    }
}
