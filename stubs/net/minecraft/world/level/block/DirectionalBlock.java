// Stand-in for Minecraft's DirectionalBlock: a facing block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.*;

public abstract class DirectionalBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    protected DirectionalBlock(Properties p) { super(p); }
}
