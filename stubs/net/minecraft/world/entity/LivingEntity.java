// Stand-in for Minecraft's LivingEntity: a living entity.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    float health = 20;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_21183_() { return new AttributeSupplier.Builder(); }
    @Override
    public boolean hurt(DamageSource s, float amount) {
        // There is no armor, no invulnerability ticks and no death animation; reaching zero
        // discards the entity at once, and true is returned even for removed entities, where
        // Minecraft returns false.
        if (!isRemoved() && (health -= amount) <= 0) discard();
        return true;
    }
    public abstract Iterable<ItemStack> m_6168_();
    public abstract ItemStack m_6844_(EquipmentSlot slot);
    public abstract void m_8061_(EquipmentSlot slot, ItemStack s);
    public abstract HumanoidArm m_5737_();
    static EquipmentSlot slot(InteractionHand h) { return h == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack getItemInHand(InteractionHand h) { return m_6844_(slot(h)); }
    public ItemStack m_21120_(InteractionHand h) { return getItemInHand(h); }
    public void setItemInHand(InteractionHand h, ItemStack s) { m_8061_(slot(h), s); }
    public void m_21008_(InteractionHand h, ItemStack s) { setItemInHand(h, s); }
    public ItemStack getMainHandItem() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21205_() { return getMainHandItem(); }
    @Override
    protected void m_7380_(CompoundTag tag) {}
    @Override
    protected void m_7378_(CompoundTag tag) {}
}
