/*
 * Creates the mod's single channel, teammanagement:main, and registers its two client-to-server
 * messages, which the mod constructor does before any can be sent.
 */
package com.example.teammanagement.network;

import com.example.teammanagement.network.msg.C2SIssueOrder;
import com.example.teammanagement.network.msg.C2SLookoutOrder;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's network channel and its messages.
 */
public final class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both sides must report the same version string, "1", or the connection is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("teammanagement", "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    private NetworkHandler() {
    }

    public static void register() {
        // Discriminators 0 and 1 identify the message types on the wire, so client and server must
        // register them with the same numbers.
        CHANNEL.registerMessage(0, C2SIssueOrder.class, C2SIssueOrder::encode, C2SIssueOrder::decode,
                C2SIssueOrder::handle);
        CHANNEL.registerMessage(1, C2SLookoutOrder.class, C2SLookoutOrder::encode, C2SLookoutOrder::decode,
                C2SLookoutOrder::handle);
    }

    public static void sendToServer(Object message) {
        CHANNEL.sendToServer(message);
    }
}
