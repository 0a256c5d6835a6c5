// Stand-in for Minecraft's Blocks: air.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = Block.register(new ResourceLocation("air"), new Block(BlockBehaviour.Properties.of())), f_50016_ = AIR;
}
