// Stand-in for Minecraft's EquipmentSlot: a hand slot.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND }
