package com.example.teammanagement.orders;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.phys.Vec3;

/**
 * The server's current order for each team, and the point a team on lookout watches.
 */
public final class TeamOrders {

    /**
     * The client sends these as ordinals, so their order is part of the protocol.
     */
    public enum Order {
        NONE, ONSLAUGHT, RETREAT, AMBUSH, MARCH, LOOKOUT
    }

    private static final Map<Integer, Order> ORDERS = new HashMap<>();
    private static final Map<Integer, Vec3> LOOKOUT_TARGETS = new HashMap<>();

    private TeamOrders() {
    }

    /**
     * Null until the team is given an order.
     */
    public static Order getOrder(int teamId) {
        return ORDERS.get(teamId);
    }

    public static void setOrder(int teamId, Order order) {
        ORDERS.put(teamId, order);
    }

    public static Vec3 getLookoutTarget(int teamId) {
        return LOOKOUT_TARGETS.get(teamId);
    }

    public static void setLookout(int teamId, Vec3 target) {
        setOrder(teamId, Order.LOOKOUT);
        LOOKOUT_TARGETS.put(teamId, target);
    }
}
