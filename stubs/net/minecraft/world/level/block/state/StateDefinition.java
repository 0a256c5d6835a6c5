// Stand-in for Minecraft's StateDefinition: block states.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    final S any;

    StateDefinition(S any) { this.any = any; }
    public S any() { return any; }

    public static class Builder<O, S> {
        final O owner;
        final Map<Property<?>, Comparable<?>> values = new HashMap<>();

        public Builder(O owner) { this.owner = owner; }
        public Builder<O, S> add(Property<?>... ps) {
            for (Property<?> p : ps) values.put(p, p.getPossibleValues().get(0));
            return this;
        }
        public Builder<O, S> m_61104_(Property<?>... p) { return add(p); }
        /**
         * Builds only one state, while Minecraft builds every combination of property values.
         */
        public StateDefinition<O, S> create() { return new StateDefinition<>((S) new BlockState((Block) owner, values)); }
    }
}
