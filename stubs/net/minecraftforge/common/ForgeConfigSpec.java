// Stand-in for Forge's ForgeConfigSpec: config values.
package net.minecraftforge.common;

import java.util.*;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    final List<ConfigValue<?>> values;

    ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    // Sections, comments and ranges are ignored.
    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String path) { return this; }
        public Builder pop() { return this; }
        public Builder comment(String... comment) { return this; }
        private <V extends ConfigValue<?>> V add(V v) { values.add(v); return v; }
        public IntValue defineInRange(String path, int def, int min, int max) { return add(new IntValue(def)); }
        public DoubleValue defineInRange(String path, double def, double min, double max) { return add(new DoubleValue(def)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    // Starts at its default.
    public static class ConfigValue<T> implements Supplier<T> {
        private T value;

        ConfigValue(T def) { value = def; }
        /**
         * Never throws here; Forge throws if the config is not loaded yet.
         */
        public T get() { return value; }
        /**
         * Only sets this field; Forge also writes it into the loaded config.
         */
        public void set(T value) { this.value = value; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int def) { super(def); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double def) { super(def); }
    }
}
