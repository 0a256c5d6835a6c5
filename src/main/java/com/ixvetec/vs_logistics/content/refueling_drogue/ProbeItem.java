/*
 * An item that fits a probe attachment onto a side face of a fluid port. On the server, using it
 * on a horizontal face of a FluidPortBlockEntity builds an attachment for that face through the
 * factory. If the port accepts it, one item is consumed. On the client, while a stack of this item
 * is in the main hand, the side face the player aims at is outlined green, but only on a port that
 * has no attachment yet.
 */
package com.ixvetec.vs_logistics.content.refueling_drogue;

import com.ixvetec.vs_logistics.content.fluid_port.FluidPortBlockEntity;
import com.ixvetec.vs_logistics.content.fluid_port.attachments.ProbeAttachment;

import java.util.function.Function;

import net.createmod.catnip.data.Pair;
import net.createmod.catnip.outliner.Outliner;
import net.createmod.catnip.theme.Color;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class ProbeItem<T extends ProbeAttachment> extends Item {

    /**
     * Maps the clicked face to a new attachment, so the type argument decides which probe kind
     * this item installs.
     */
    private final Function<Direction, T> factory;

    public ProbeItem(Properties pProperties, Function<Direction, T> factory) {
        super(pProperties);
        this.factory = factory;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        // Only the server branch does anything; on the client the method falls through to PASS.
        if (ctx.m_43725_() instanceof ServerLevel level) {
            ItemStack stack = ctx.m_43722_();
            BlockPos pos = ctx.m_8083_();
            Direction face = ctx.m_43719_();

            // Top and bottom faces are refused; probes go only on horizontal faces.
            if (face.m_122434_() == Direction.Axis.Y)
                return InteractionResult.FAIL;

            if (level.m_7702_(pos) instanceof FluidPortBlockEntity be) {
                ProbeAttachment probe = factory.apply(face);
                // If the port refuses the attachment, the stack is left untouched and the use
                // fails.
                boolean added = be.setAttachment(probe);
                if (added) {
                    stack.m_41774_(1);
                    // The level is a ServerLevel here, so the client flag passed in is always
                    // false.
                    return InteractionResult.m_19078_(level.f_46443_);
                }
                return InteractionResult.FAIL;
            }
        }
        // Clicks on anything that is not a fluid port, and every client-side call, pass so other
        // handling can run.
        return InteractionResult.PASS;
    }

    @Override
    public void onInventoryTick(ItemStack stack, Level level, Player player, int slotIndex, int selectedIndex) {
        super.onInventoryTick(stack, level, player, slotIndex, selectedIndex);
        // The outline is purely visual, so the server returns at once.
        if (!level.f_46443_)
            return;

        ItemStack hand = player.m_21120_(InteractionHand.MAIN_HAND);
        // Compares by item type, so this runs for any stack of this item while one is in the main
        // hand, even when the tick is for another slot.
        if (!hand.m_150930_(stack.m_41720_()))
            return;

        // Ray pick reaching 5 blocks from the player; misses and non-block hits draw nothing.
        if (player.m_19907_(5., 0, false) instanceof BlockHitResult res) {
            BlockPos pos = res.m_82425_();
            Direction face = res.m_82434_();

            if (face.m_122434_() == Direction.Axis.Y)
                return;

            if (level.m_7702_(pos) instanceof FluidPortBlockEntity be) {
                // Ports that already carry an attachment get no outline.
                if (be.getAttachment() != null)
                    return;
                // Outline the targeted side face of a free fluid port
                Vec3 center = pos.m_252807_().m_82549_(new Vec3(face.m_253071_().mul(.5f)));
                // |abs(normal) - 1| is 0 along the normal and 1 on the other axes. For EAST,
                // (1,0,0) becomes (0,1,1): a flat 1x1 box.
                Vector3f size = face.m_253071_().absolute().sub(1f, 1f, 1f).absolute();
                // The fixed key ("face", pos) lets each tick refresh the same outline for this
                // block rather than add a new one.
                Outliner.getInstance().showAABB(Pair.of("face", pos), AABB.m_165882_(center, size.x, size.y, size.z))
                    .colored(Color.SPRING_GREEN);
            }
        }
    }

}
