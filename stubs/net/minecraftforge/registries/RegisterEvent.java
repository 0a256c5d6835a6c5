// Stand-in for Forge's RegisterEvent: registry filling.
package net.minecraftforge.registries;

public class RegisterEvent extends net.minecraftforge.eventbus.api.Event {}
