// Stand-in for Minecraft's Player: a player.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class Player extends LivingEntity {
    final Inventory inventory = new Inventory(this);
    ItemStack offhand = ItemStack.EMPTY;

    public Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory getInventory() { return inventory; }
    @Override
    public float getEyeHeight() { return 1.62f; }
    @Override
    public Iterable<ItemStack> m_6168_() { return List.of(); }
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : offhand; }
    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack s) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, s);
        else offhand = s;
    }
    @Override
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
    /**
     * The randomly flag is ignored, and the toss follows the look at 0.3 per tick without
     * Minecraft's random spread.
     */
    public ItemEntity drop(ItemStack s, boolean randomly) {
        ItemEntity e = new ItemEntity(level(), m_20185_(), getEyePosition().y - .3, m_20189_(), s);
        e.setThrower(getUUID());
        e.m_20256_(getLookAngle().scale(.3));
        level().addFreshEntity(e);
        return e;
    }
    @Override
    public void tick() {
        super.tick();
        // Only the 36 main slots tick here; the offhand item does not.
        for (int i = 0; i < inventory.items.size(); i++) {
            ItemStack s = inventory.items.get(i);
            if (!s.isEmpty()) s.getItem().onInventoryTick(s, level(), this, i, inventory.selected);
        }
    }
    // Host: a click on a block, in vanilla order.
    public InteractionResult useItemOn(InteractionHand h, BlockHitResult hit) {
        BlockState s = level().getBlockState(hit.getBlockPos());
        ItemStack stack = getItemInHand(h);
        InteractionResult r = InteractionResult.PASS;
        if (!isShiftKeyDown() || getMainHandItem().isEmpty() && getItemInHand(InteractionHand.OFF_HAND).isEmpty()) r = s.getBlock().m_6227_(s, level(), hit.getBlockPos(), this, h, hit);
        return r.consumesAction() ? r : stack.isEmpty() ? InteractionResult.PASS : stack.getItem().m_6225_(new UseOnContext(this, h, hit));
    }
    // Host: a click on an entity.
    public InteractionResult interactOn(Entity e, InteractionHand h) { return e.m_6096_(this, h); }
}
