/*
 * Opens the mod's single packet channel and registers RopePacket on it under id 0. Both sides
 * accept a connection only when the other reports the same protocol string, since the version
 * check is plain equals.
 */
package com.ixvetec.vs_logistics.registry;

import com.ixvetec.vs_logistics.VSLogistics;
import com.ixvetec.vs_logistics.network.RopePacket;

import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class LogisticsNetwork {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            VSLogistics.asResource("main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void register() {
        CHANNEL.registerMessage(0, RopePacket.class, RopePacket::encode, RopePacket::decode, RopePacket::handle);
    }
}
