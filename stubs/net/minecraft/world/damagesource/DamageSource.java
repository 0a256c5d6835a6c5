// Stand-in for Minecraft's DamageSource: a damage cause.
package net.minecraft.world.damagesource;

public class DamageSource {}
