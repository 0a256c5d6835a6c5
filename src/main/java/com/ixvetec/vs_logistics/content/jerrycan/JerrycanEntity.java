/*
 * A living entity that stands in for a placed jerrycan and carries its contents in a nullable
 * FluidStack. create() builds one from an item stack's "Fluid" tag, and the save and load
 * overrides write and read that same key. Interacting with it turns it back into a jerrycan item
 * that carries the fluid. Equipment is not stored, and damage gets through from only one source.
 */
package com.ixvetec.vs_logistics.content.jerrycan;

import com.ixvetec.vs_logistics.registry.LogisticsEntityTypes;
import com.ixvetec.vs_logistics.registry.LogisticsItems;

import java.util.Collections;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;

@SuppressWarnings("NullableProblems")
public class JerrycanEntity extends LivingEntity {
    public static AttributeSupplier.Builder createAttributes() {
        // The builder from m_21183_ is returned unchanged, with no attributes added.
        return LivingEntity.m_21183_();
    }

    /**
     * Null means no fluid: saving and pickup skip the "Fluid" key when this is null, and loading
     * resets it to null when the key is absent.
     */
    private FluidStack fluidStack;

    public JerrycanEntity(EntityType<? extends LivingEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static JerrycanEntity create(Level level, ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        JerrycanEntity jerrycan = new JerrycanEntity(LogisticsEntityTypes.JERRYCAN.get(), level);
        // Without the key, fluidStack stays null. No other tag data from the item is read, so only
        // the fluid survives the round trip.
        if (tag.m_128441_("Fluid")) {
            jerrycan.loadFluidStack(tag.m_128469_("Fluid"));
        }
        return jerrycan;
    }

    public void loadFluidStack(CompoundTag fluid) {
        this.fluidStack = FluidStack.loadFluidStackFromNBT(fluid);
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!stack.m_41619_())
            return InteractionResult.PASS;
        // The stack rebuild and entity removal run only when f_46443_ is false; the result comes
        // from m_19078_ of the same flag either way.
        if (!this.m_9236_().f_46443_) {
            // A fresh jerrycan stack is built, and only the fluid is copied onto it.
            ItemStack remainder = new ItemStack(LogisticsItems.JERRYCAN.get());
            if (fluidStack != null) {
                remainder.m_41784_().m_128365_("Fluid", fluidStack.writeToNBT(new CompoundTag()));
            }
            player.m_21008_(hand, remainder);
            m_146870_();
        }
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    @Override
    public boolean m_6094_() {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // This compares identity, so only that exact DamageSource instance reaches super; every
        // other source returns false and does nothing.
        if (pSource == this.m_9236_().m_269111_().m_287172_())
            return super.m_6469_(pSource, pAmount);
        return false;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot pSlot) {
        // Equipment is never held: every slot reads empty, and the setter below discards what it
        // is given.
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8061_(EquipmentSlot pSlot, ItemStack pStack) {

    }

    @Override
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return Collections.emptyList();
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        if (this.fluidStack != null) {
            pCompound.m_128365_("Fluid", this.fluidStack.writeToNBT(new CompoundTag()));
        }
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // The else branch clears any fluid left from before, so loading a tag without the key
        // yields an empty can.
        if (pCompound.m_128441_("Fluid")) {
            this.fluidStack = FluidStack.loadFluidStackFromNBT(pCompound.m_128469_("Fluid"));
        } else {
            this.fluidStack = null;
        }
    }
}
