// Stand-in for Minecraft's UseOnContext: a use on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    final Level level;
    final Player player;
    final InteractionHand hand;
    final ItemStack stack;
    final BlockHitResult hit;

    public UseOnContext(Player p, InteractionHand h, BlockHitResult hit) { this(p.level(), p, h, p.getItemInHand(h), hit); }
    protected UseOnContext(Level l, Player p, InteractionHand h, ItemStack s, BlockHitResult hit) { level = l; player = p; hand = h; stack = s; this.hit = hit; }

    public BlockPos getClickedPos() { return hit.getBlockPos(); }
    public BlockPos m_8083_() { return getClickedPos(); }
    public Direction getClickedFace() { return hit.getDirection(); }
    public Direction m_43719_() { return getClickedFace(); }
    public Player getPlayer() { return player; }
    public Player m_43723_() { return getPlayer(); }
    public InteractionHand m_43724_() { return hand; }
    public Level getLevel() { return level; }
    public Level m_43725_() { return getLevel(); }
    public ItemStack getItemInHand() { return stack; }
    public ItemStack m_43722_() { return getItemInHand(); }
    public Direction getHorizontalDirection() { return player == null ? Direction.NORTH : player.getDirection(); }
    public Direction m_8125_() { return getHorizontalDirection(); }
}
