// Stand-in for Minecraft's BakedModel: a baked model (nothing is baked here).
package net.minecraft.client.resources.model;

public interface BakedModel {}
