/*
 * Defines the nozzle as a living entity that is left in the world at a pump's hose end, remembers
 * that pump's position and hands the pump back to a player who clicks it. On the server, each tick
 * turns the nozzle toward its horizontal motion and tips it forward by speed, and levels it out
 * when it stops. The pump position is written to and read from NBT, so the link survives saving.
 * The nozzle has no equipment, ignores all damage but one source, and can be pushed.
 */
package com.ixvetec.vs_logistics.content.fluid_pump;

import com.ixvetec.vs_logistics.content.fluid_pump.handlers.PlayerHandler;
import com.ixvetec.vs_logistics.registry.LogisticsEntityTypes;

import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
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
import net.minecraft.world.phys.Vec3;

public class NozzleEntity extends LivingEntity {

    /**
     * This stays null until setFluidPumpPos is called or a saved tag supplies it. While it is
     * null, a click does nothing on the server.
     */
    private BlockPos fluidPumpPos;

    public void setFluidPumpPos(BlockPos pos) {
        this.fluidPumpPos = pos;
    }

    // m_8119_ = tick
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!m_9236_().f_46443_) {
            Vec3 vel = m_20184_();

            // The threshold is on the squared horizontal speed, so falling straight down counts as
            // standing still.
            if (vel.m_165925_() > 1.0E-6) {
                // orientam entitatea in directia miscarii si o inclinam dupa viteza
                float yaw = (float) Math.toDegrees(Math.atan2(-vel.f_82479_, vel.f_82481_)) - 90f;
                // The head is given the same yaw as the body so both face the direction of motion.
                m_146922_(yaw);
                m_5616_(yaw);

                double speed = vel.m_165924_();
                // The pitch is -300 per unit of speed, capped at -45. A speed of 0.1 gives -30,
                // and 0.2 would give -60, so it is held at -45.
                float pitch = (float) Math.max(speed * -300.0, -45.0);
                m_146926_(pitch);
            } else {
                // daca nu are velocity, atunci intoarcem entitatea in pozitie neutra
                m_146926_(Math.min(m_146909_() + 5, 0));
            }
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_();
    }

    public NozzleEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public static NozzleEntity create(Level level) {
        return new NozzleEntity(LogisticsEntityTypes.NOZZLE.get(), level);
    }

    // Entitatea poate fi impinsa
    @Override
    public boolean m_6094_() {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        // Permitem doar anumite tipuri de damage
        if (damageSource == m_9236_().m_269111_().m_287172_()) {
            return super.m_6469_(damageSource, amount);
        }
        // Returning false means every other source deals no damage.
        return false;
    }

    /**
     * Prin right-click cu mana goala, pune nozzle-ul pe jucator
     */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!player.m_21120_(hand).m_41619_()) {
            return InteractionResult.PASS;
        }
        Level level = player.m_9236_();

        // On the server, the nozzle is removed once the pump position is known, even when no pump
        // block entity is found there any more.
        if (!level.f_46443_ && fluidPumpPos != null) {
            if (level.m_7702_(fluidPumpPos) instanceof FluidPumpBlockEntity fluidPump) {
                // The clicking player becomes the pump's handler in place of the nozzle.
                fluidPump.setPumpHandler(new PlayerHandler(fluidPump, player.m_20148_()));
            }
            m_146870_();
        }

        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);

        if (fluidPumpPos != null) {
            // The key is written only when a position is set, and the load method checks for the
            // same key.
            compoundTag.m_128365_("FluidPumpPos", NbtUtils.m_129224_(fluidPumpPos));
        }
    }
    @Override
    public void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);

        // When the key is missing, fluidPumpPos keeps its current value, which is null for a new
        // entity.
        if (compoundTag.m_128441_("FluidPumpPos")) {
            fluidPumpPos = NbtUtils.m_129239_(compoundTag.m_128469_("FluidPumpPos"));
        }
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot equipmentSlot) {
        // The nozzle carries no items, so every slot reads as empty and writes to slots are
        // dropped.
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8061_(EquipmentSlot equipmentSlot, ItemStack itemStack) {
    }

    @Override
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return Collections.emptyList();
    }
}
