// Stand-in for Minecraft's BlockBehaviour: a block base.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties p) {}

    public static class Properties {
        public static Properties of() { return new Properties(); }
    }
}
