// Stand-in for Minecraft's BlockState: a block state.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.*;

public final class BlockState {
    final Block block;
    final Map<Property<?>, Comparable<?>> values;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block getBlock() { return block; }
    public Block m_60734_() { return getBlock(); }
    public boolean is(Block b) { return block == b; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean hasProperty(Property<?> p) { return values.containsKey(p); }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        if (!hasProperty(p)) throw new IllegalArgumentException("No property " + p.getName());
        return (T) values.get(p);
    }
    public <T extends Comparable<T>> T m_61143_(Property<T> p) { return getValue(p); }
    /**
     * Each call builds a new state, while Minecraft returns shared instances, so states here must
     * be compared with equals, not ==.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V v) {
        if (!hasProperty(p) || !p.getPossibleValues().contains(v)) throw new IllegalArgumentException(p.getName() + " = " + v);
        Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
        m.put(p, v);
        return new BlockState(block, m);
    }
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V v) { return setValue(p, v); }
    public <T extends Comparable<T>> BlockState m_61122_(Property<T> p) {
        List<T> all = p.getPossibleValues();
        return setValue(p, all.get((all.indexOf(getValue(p)) + 1) % all.size()));
    }
    public VoxelShape getShape(BlockGetter l, BlockPos p) { return block.m_5940_(this, l, p, CollisionContext.empty()); }
    public VoxelShape getCollisionShape(BlockGetter l, BlockPos p) { return block.getCollisionShape(this, l, p, CollisionContext.empty()); }
    public VoxelShape m_60812_(BlockGetter l, BlockPos p) { return getCollisionShape(l, p); }
    @Override
    public boolean equals(Object o) { return o instanceof BlockState s && block == s.block && values.equals(s.values); }
    @Override
    public int hashCode() { return values.hashCode(); }
}
