/*
 * Replaces dropped jerrycan item entities with a JerrycanEntity when they join a level where
 * m_5776_ is false. The item entity's join is cancelled. A new entity is then built from the item
 * stack's tag and placed at the same position, with a yaw taken from the m_19749_ entity's look
 * vector, the item's pitch and the item's motion.
 */
package com.ixvetec.vs_logistics.content.jerrycan;

import com.ixvetec.vs_logistics.registry.LogisticsItems;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class JerrycanEvents {
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        Level level = event.getLevel();

        if (level.m_5776_()) return;

        if (!(event.getEntity() instanceof ItemEntity itemEntity)) return;

        ItemStack stack = itemEntity.m_32055_();

        if (stack.m_41720_() != LogisticsItems.JERRYCAN.get()) return;

        // Cancelling keeps the item entity out of the level, so the can never exists as both item
        // and entity.
        event.setCanceled(true);

        JerrycanEntity jerrycan = JerrycanEntity.create(level, stack);

        // Yaw stays 0 when m_19749_ returns null.
        float rotationYaw = 0.0F;
        if (itemEntity.m_19749_() != null) {
            Vec3 direction = itemEntity.m_19749_().m_20154_();

            // Yaw is atan2(-x, z) in degrees: a direction of (0,0,1) gives 0, (-1,0,0) gives 90
            // and (1,0,0) gives -90.
            rotationYaw = (float) Math.toDegrees(Math.atan2(-direction.f_82479_, direction.f_82481_));
        }

        jerrycan.m_7678_(
                itemEntity.m_20185_(),
                itemEntity.m_20186_(),
                itemEntity.m_20189_(),
                rotationYaw,
                itemEntity.m_146909_()
        );
        // Copying the item's motion keeps a thrown can moving along the same path.
        jerrycan.m_20256_(itemEntity.m_20184_());

        level.m_7967_(jerrycan);
    }
}
