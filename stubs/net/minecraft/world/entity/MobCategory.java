// Stand-in for Minecraft's MobCategory: a spawn category.
package net.minecraft.world.entity;

public enum MobCategory { MISC }
