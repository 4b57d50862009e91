/*
 * Reads key-binding presses at the end of each client tick and turns them into order packets for
 * the server, but only while the common config enables orders. The cycle binding advances the
 * client-side team selection and shows an action-bar message. The selected team id is read once
 * after cycling, and every order sent in that tick goes to that team. The four plain orders send
 * the enum ordinal plus the team id, while lookout first ray-casts from the player's eyes to find
 * a block position to send.
 */
package com.example.teammanagement.client;

import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.network.NetworkHandler;
import com.example.teammanagement.network.msg.C2SIssueOrder;
import com.example.teammanagement.network.msg.C2SLookoutOrder;
import com.example.teammanagement.orders.TeamOrders;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side input handler - polls for keybind presses and sends orders to server.
 */
@Mod.EventBusSubscriber(modid = "teammanagement", value = Dist.CLIENT)
public final class ClientInputHandler {

    private ClientInputHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so input is processed once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END)
            return;
        if (!ordersEnabled())
            return;

        // Cycle team commanded
        if (Keybinds.CYCLE_TEAM != null) {
            // The while loop drains every press buffered since the last tick, so three quick
            // presses cycle three teams.
            while (Keybinds.CYCLE_TEAM.m_90859_()) {
                TeamSelector.cycleNext();
                // Display feedback to player
                Minecraft mc = Minecraft.m_91087_();
                if (mc != null && mc.f_91074_ != null) {
                    int total = TeamSelector.getTeamCount();
                    // Feedback appears only when there is more than one team, and the shown index
                    // is 1-based: internal index 0 of 3 displays "(1/3)".
                    if (total > 1) {
                        int idx = TeamSelector.getCurrentIndex() + 1;
                        int teamId = TeamSelector.getSelectedTeamId();
                        mc.f_91074_.m_5661_(
                                Component.m_237113_("Commanding Team " + teamId + " ("
                                        + idx + "/" + total + ")"),
                                true);
                    }
                }
            }
        }

        // This is read after cycling, so orders pressed in the same tick target the newly selected
        // team.
        int targetTeam = TeamSelector.getSelectedTeamId();

        // Onslaught
        if (Keybinds.ONSLAUGHT != null) {
            while (Keybinds.ONSLAUGHT.m_90859_()) {
                // Orders travel as enum ordinals, so the receiving side must map ordinals through
                // the same TeamOrders.Order ordering.
                NetworkHandler.sendToServer(new C2SIssueOrder(TeamOrders.Order.ONSLAUGHT.ordinal(), targetTeam));
            }
        }
        // Retreat
        if (Keybinds.RETREAT != null) {
            while (Keybinds.RETREAT.m_90859_()) {
                NetworkHandler.sendToServer(new C2SIssueOrder(TeamOrders.Order.RETREAT.ordinal(), targetTeam));
            }
        }
        // Ambush
        if (Keybinds.AMBUSH != null) {
            while (Keybinds.AMBUSH.m_90859_()) {
                NetworkHandler.sendToServer(new C2SIssueOrder(TeamOrders.Order.AMBUSH.ordinal(), targetTeam));
            }
        }
        // March
        if (Keybinds.MARCH != null) {
            while (Keybinds.MARCH.m_90859_()) {
                NetworkHandler.sendToServer(new C2SIssueOrder(TeamOrders.Order.MARCH.ordinal(), targetTeam));
            }
        }
        // Lookout at the block the player is looking at
        if (Keybinds.LOOKOUT != null) {
            while (Keybinds.LOOKOUT.m_90859_()) {
                Minecraft mc = Minecraft.m_91087_();
                // A press with no player present is consumed and dropped instead of staying
                // queued.
                if (mc == null || mc.f_91074_ == null)
                    continue;
                double reach = 64.0D;
                Vec3 eye = mc.f_91074_.m_20299_(1.0F);
                Vec3 look = mc.f_91074_.m_20252_(1.0F);
                // The ray runs from the eye position 64 blocks along the look direction; it tests
                // collision shapes and ignores fluids.
                Vec3 end = eye.m_82549_(look.m_82490_(reach));
                BlockHitResult hit = mc.f_91073_.m_45547_(
                        new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mc.f_91074_));
                // A miss, such as open sky or anything beyond 64 blocks, sends nothing; on a hit
                // the exact hit point is sent rather than the block's center.
                if (hit != null && hit.m_6662_() == HitResult.Type.BLOCK) {
                    Vec3 pos = hit.m_82450_();
                    NetworkHandler.sendToServer(
                            new C2SLookoutOrder(pos.f_82479_, pos.f_82480_, pos.f_82481_, targetTeam));
                }
            }
        }
    }

    /**
     * The config value is read on every tick, so a change applies on the next tick.
     */
    private static boolean ordersEnabled() {
        return TeamConfig.COMMON.ordersEnabled.get();
    }
}
