// Stand-in for Minecraft's AttributeSupplier: attributes (health is always 20).
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {
    public static class Builder {
        public AttributeSupplier build() { return new AttributeSupplier(); }
    }
}
