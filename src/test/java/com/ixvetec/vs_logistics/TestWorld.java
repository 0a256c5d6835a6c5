package com.ixvetec.vs_logistics;

import com.ixvetec.vs_logistics.content.refueling_drogue.RefuelingDrogueBlock;
import com.ixvetec.vs_logistics.content.refueling_drogue.RefuelingDrogueBlockEntity;
import com.ixvetec.vs_logistics.registry.LogisticsBlocks;

import host.ExampleHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Starts the mod once through the example host and gives each test a fresh server and client level.
 */
public class TestWorld {
    public final ServerLevel level;

    public TestWorld() {
        try {
            ExampleHost.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        level = ExampleHost.newWorld();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) ExampleHost.tick(level);
    }

    /**
     * A player standing at the position, looking at the given yaw and pitch.
     */
    public Player player(Level level, double x, double y, double z, float yRot, float xRot) {
        Player player = new Player(level);
        player.moveTo(x, y, z, yRot, xRot);
        level.addFreshEntity(player);
        return player;
    }

    public Player player(double x, double y, double z) {
        return player(level, x, y, z, 0, 0);
    }

    /**
     * The player clicks the face of the block at pos with what the main hand holds.
     */
    public static InteractionResult use(Player player, BlockPos pos, Direction face) {
        Vec3 hit = pos.getCenter().add(Vec3.atLowerCornerOf(face.getNormal()).scale(0.5));
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false));
    }

    /**
     * A player 3 blocks north of pos places a refueling drogue there and loads it with hoses.
     */
    public RefuelingDrogueBlockEntity drogue(BlockPos pos, int hoses) {
        Player p = player(level, pos.getX() + .5, pos.getY(), pos.getZ() - 3, 0, 0);
        hold(p, new ItemStack(LogisticsBlocks.REFUELING_DROGUE.get()));
        use(p, pos, Direction.UP);
        hold(p, new ItemStack(RefuelingDrogueBlock.HOSE_ITEM, hoses));
        for (int i = 0; i < hoses; i++) use(p, pos, Direction.UP);
        return (RefuelingDrogueBlockEntity) level.getBlockEntity(pos);
    }

    public static void hold(Player player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }
}
