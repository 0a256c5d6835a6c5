// Stand-in for Minecraft's DamageSources: damage sources.
package net.minecraft.world.damagesource;

public class DamageSources {
    final DamageSource generic = new DamageSource(), genericKill = new DamageSource();

    public DamageSource generic() { return generic; }
    public DamageSource genericKill() { return genericKill; }
    public DamageSource m_287172_() { return genericKill(); }
}
