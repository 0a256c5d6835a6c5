// Stand-in for Minecraft's LootContextParams: loot keys.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LootContextParams {
    public static final LootContextParam<BlockEntity> BLOCK_ENTITY = new LootContextParam<>(new ResourceLocation("block_entity")), f_81462_ = BLOCK_ENTITY;
}
