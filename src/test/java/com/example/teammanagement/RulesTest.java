/*
 * Edge-case tests of the mod's rules, grouped in nested classes: input when orders are off or
 * aimed at the sky, server checks on ordinals and team size, when overhead info is hidden, the
 * HUD's fallback for a team no longer allied, and how the selector wraps. Each nested test still
 * runs GameTest's setup first.
 */
package com.example.teammanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.teammanagement.client.TeamInfoOverlay;
import com.example.teammanagement.client.TeamSelector;
import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.network.NetworkHandler;
import com.example.teammanagement.network.msg.C2SIssueOrder;
import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;
import com.example.teammanagement.team.TeamRole;

import java.util.UUID;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

class RulesTest extends GameTest {

    /**
     * Moves the local player into another team, which changes both its commanded-team list and
     * which mobs count as allied.
     */
    static void playerJoins(int teamId) {
        TeamManager.join(MC.f_91074_.m_20148_(), teamId, TeamRole.MEMBER);
    }

    @Nested
    class Input {

        @Test
        void ordersDisabledSendsNothingAndDoesNotCycle() throws Exception {
            // With orders off neither key acts: the index stays 0, no "Commanding" message is
            // posted and team 1 keeps no order.
            TeamConfig.COMMON.ordersEnabled.set(false);
            frame("CYCLE_TEAM MARCH");
            assertEquals(0, TeamSelector.getCurrentIndex());
            assertTrue(messages().isEmpty());
            assertNull(TeamOrders.getOrder(1));
        }

        @Test
        void lookoutAtTheSkySendsNothing() throws Exception {
            // Turns the view 30 degrees above level, so the look ray never meets the ground and
            // LOOKOUT has no point to send.
            frame("look 0 -30");
            frame("LOOKOUT");
            assertNull(TeamOrders.getOrder(1));
        }
    }

    @Nested
    class Server {

        @Test
        void orderOrdinalOutOfRangeIsDropped() {
            NetworkHandler.sendToServer(new C2SIssueOrder(TeamOrders.Order.MARCH.ordinal(), 1));
            // The valid MARCH lands first; the second ordinal equals values().length, one past the
            // last, so it is dropped and MARCH stays.
            NetworkHandler.sendToServer(new C2SIssueOrder(TeamOrders.Order.values().length, 1));
            assertEquals(TeamOrders.Order.MARCH, TeamOrders.getOrder(1));
        }

        @Test
        void fullTeamRefusesAnotherMember() {
            // Team 1 already holds 3 members, so a new UUID counts 3 others and 3 >= 3 refuses it.
            TeamConfig.COMMON.maxTeamSize.set(3);
            assertFalse(TeamManager.join(UUID.randomUUID(), 1, TeamRole.MEMBER));
        }
    }

    @Nested
    class Overlay {

        @Test
        void hiddenOutOfRange() throws Exception {
            // The zombie stands 5.8 blocks from the player, the skeleton 6.7.
            TeamConfig.COMMON.teamInfoOverlayRange.set(6.0D);
            // At range 6 the zombie at 5.8 falls inside and the skeleton at 6.7 outside.
            frame("");
            assertTrue(drawnAbove("zombie").contains("EDGE"));
            assertEquals("", drawnAbove("skeleton"));
        }

        @Test
        void hiddenForTeamsNotAlliedOrSecretlyHostileEitherWay() throws Exception {
            // An empty string means nothing was drawn between that mob's render line and the next
            // one.
            frame("");
            assertTrue(drawnAbove("villager").contains("LEADER"));
            assertEquals("", drawnAbove("spider"));
            // Team 3 hides hostility toward the player's team 1, then the player's team hides it.
            assertEquals("", drawnAbove("creeper"));
            playerJoins(3);
            frame("");
            assertEquals("", drawnAbove("zombie"));
        }

        @Test
        void alwaysOnAndDisabledOverrideTheToggle() throws Exception {
            // Turns the toggle on first, so DISABLED must hide info the toggle would show; then
            // turns it off, so ALWAYS_ON must show info the toggle would hide.
            TeamConfig.COMMON.teamInfoOverlayMode.set("TOGGLE");
            if (!TeamInfoOverlay.isOverlayEnabled())
                frame("TOGGLE_OVERHEAD_INFO");
            TeamConfig.COMMON.teamInfoOverlayMode.set("DISABLED");
            frame("");
            assertEquals("", drawnAbove("zombie"));
            TeamConfig.COMMON.teamInfoOverlayMode.set("TOGGLE");
            frame("TOGGLE_OVERHEAD_INFO");
            TeamConfig.COMMON.teamInfoOverlayMode.set("ALWAYS_ON");
            frame("");
            assertTrue(drawnAbove("zombie").contains("EDGE"));
        }

        @Test
        void teamOrderComesBeforeTheMobsGoalAndNoneShowsAsHold() throws Exception {
            // Order NONE is sent for team 1; the zombie's label must read Hold instead of its own
            // goal, and the HUD must not show a dash for it.
            NetworkHandler.sendToServer(new C2SIssueOrder(TeamOrders.Order.NONE.ordinal(), 1));
            frame("TOGGLE_TEAM_HUD");
            assertTrue(drawnAbove("zombie").contains("§7Hold"));
            assertFalse(gui().contains("string \"-\""), gui());
        }
    }

    @Nested
    class Hud {

        @Test
        void showsAnAlliedSelectedTeamAndFallsBackForOneNotAllied() throws Exception {
            // Cycling selects ally team 2, shown with 1 of 8 members and the cycle key's name,
            // [TAB].
            frame("TOGGLE_TEAM_HUD CYCLE_TEAM");
            assertTrue(gui().contains("string \"Team 2 [1/8] [TAB]\""), gui());
            // Team 2 is not among team 4's allies, but the selector keeps it until the next press,
            // so the HUD falls back to the player's own team 4, now 2 of 8.
            playerJoins(4);
            frame("");
            assertEquals(2, TeamSelector.getSelectedTeamId());
            assertTrue(gui().contains("string \"Team 4 [2/8]\""), gui());
        }
    }

    @Nested
    class Selector {

        @Test
        void selectionWrapsAround() throws Exception {
            // Three cycles over three teams go from index 0 to 1, 2 and back to 0, team 1, so the
            // third message reads 1/3.
            frame("CYCLE_TEAM CYCLE_TEAM CYCLE_TEAM");
            assertEquals("Commanding Team 1 (1/3)", messages().get(2));
        }

        @Test
        void selectionStaysInRangeWhenTheTeamListShrinks() throws Exception {
            // Two cycles leave index 2; after joining team 2 the list is [2, 1], so the next cycle
            // gives (2 + 1) % 2 = 1, team 1, shown as 2/2.
            frame("CYCLE_TEAM CYCLE_TEAM");
            playerJoins(2);
            frame("CYCLE_TEAM");
            assertEquals("Commanding Team 1 (2/2)", messages().get(2));
        }
    }
}
