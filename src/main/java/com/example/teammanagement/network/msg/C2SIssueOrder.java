/*
 * Carries an order ordinal and a team id as two ints; encode and decode use the same order. On the
 * server the handler turns the ordinal back into a TeamOrders.Order on the server thread and
 * stores it as that team's current order.
 */
package com.example.teammanagement.network.msg;

import com.example.teammanagement.orders.TeamOrders;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: give a team an order, sent as the order's ordinal.
 */
public class C2SIssueOrder {

    private final int order;
    private final int teamId;

    public C2SIssueOrder(int order, int teamId) {
        this.order = order;
        this.teamId = teamId;
    }

    public static void encode(C2SIssueOrder msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.order);
        buf.writeInt(msg.teamId);
    }

    public static C2SIssueOrder decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first read is the order and the second
        // the team id, matching encode.
        return new C2SIssueOrder(buf.readInt(), buf.readInt());
    }

    public static void handle(C2SIssueOrder msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork runs the update on the server's main thread rather than the network thread.
        ctx.get().enqueueWork(() -> {
            // With six orders, ordinals 0 to 5 are kept; 6 or -1 change nothing, and the team id
            // itself is stored as sent.
            TeamOrders.Order[] orders = TeamOrders.Order.values();
            // An ordinal that names no order is dropped.
            if (msg.order >= 0 && msg.order < orders.length)
                TeamOrders.setOrder(msg.teamId, orders[msg.order]);
        });
        // Marks the packet handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
