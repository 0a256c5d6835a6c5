// Stand-in for Minecraft's ItemEntity: a dropped stack.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    final ItemStack item;
    UUID thrower;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.ITEM, level);
        // Motion stays zero, while Minecraft's constructor gives the item a small random toss.
        moveTo(x, y, z, 0, 0);
        item = stack;
    }

    public ItemStack getItem() { return item; }
    public ItemStack m_32055_() { return getItem(); }
    public void setThrower(UUID id) { thrower = id; }
    public Entity m_19749_() { return thrower != null && level() instanceof ServerLevel l ? l.getEntity(thrower) : null; }
    @Override
    protected void m_7380_(CompoundTag tag) {}
    @Override
    protected void m_7378_(CompoundTag tag) {}
}
