// Stand-in for Minecraft's BlockItem: a placing item.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    final Block block;

    public BlockItem(Block block, Properties p) {
        super(p);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext c = new BlockPlaceContext(context);
        Level l = c.getLevel();
        BlockPos p = c.getClickedPos();
        // Only air is replaced; Minecraft also replaces grass, fluids and similar blocks, checks
        // entity collisions and plays a place sound.
        BlockState s = l.getBlockState(p).isAir() ? block.m_5573_(c) : null;
        if (s == null || !l.setBlock(p, s, 11)) return InteractionResult.FAIL;
        CompoundTag data = c.getItemInHand().getTagElement("BlockEntityTag");
        BlockEntity be = l.getBlockEntity(p);
        if (be != null && data != null) be.load(be.saveWithoutMetadata().merge(data));
        c.getItemInHand().shrink(1);
        return InteractionResult.sidedSuccess(l.isClientSide);
    }
}
