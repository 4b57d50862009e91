/*
 * Carries a watch point as three doubles and a team id, written and read in that order. On the
 * server thread the handler calls TeamOrders.setLookout, which sets the team's order to LOOKOUT
 * and stores the point as its target together.
 */
package com.example.teammanagement.network.msg;

import com.example.teammanagement.orders.TeamOrders;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: put a team on lookout, watching the given point.
 */
public class C2SLookoutOrder {

    private final double x;
    private final double y;
    private final double z;
    private final int teamId;

    public C2SLookoutOrder(double x, double y, double z, int teamId) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.teamId = teamId;
    }

    public static void encode(C2SLookoutOrder msg, FriendlyByteBuf buf) {
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeInt(msg.teamId);
    }

    public static C2SLookoutOrder decode(FriendlyByteBuf buf) {
        // Arguments are evaluated left to right, so the reads match the write order x, y, z,
        // teamId.
        return new C2SLookoutOrder(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readInt());
    }

    public static void handle(C2SLookoutOrder msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> TeamOrders.setLookout(msg.teamId, new Vec3(msg.x, msg.y, msg.z)));
        // Set at once; the lookout update itself runs later on the server thread.
        ctx.get().setPacketHandled(true);
    }
}
