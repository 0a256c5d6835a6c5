// Stand-in for Forge's Capability: capability key.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    Capability() {}
}
