// Stand-in for Minecraft's HumanoidArm: an arm.
package net.minecraft.world.entity;

public enum HumanoidArm { LEFT, RIGHT }
