/*
 * End-to-end tests that drive the mod through simulated frames: each test passes key names or
 * commands to frame, then checks chat messages, server order state, or what the render log
 * recorded above mobs and in the GUI. They start from GameTest's setup, with the player's own team
 * 1 selected, no orders, and the overlay always on.
 */
package com.example.teammanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.teammanagement.client.Keybinds;
import com.example.teammanagement.client.TeamInfoOverlay;
import com.example.teammanagement.client.TeamSelector;
import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.network.NetworkHandler;
import com.example.teammanagement.network.msg.C2SIssueOrder;
import com.example.teammanagement.network.msg.C2SLookoutOrder;
import com.example.teammanagement.orders.TeamOrders;

import java.lang.reflect.Field;

import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class JobsTest extends GameTest {

    @Test
    void modStarts() throws Exception {
        // The mod constructor registered the common spec, so the very same instance must come
        // back.
        assertSame(TeamConfig.COMMON_SPEC, ModLoadingContext.get().getConfig(ModConfig.Type.COMMON));
        assertEquals(8, MC.keyMappings.size());
        // getFields returns only public fields, so each of the eight mappings is checked and the
        // private CATEGORY is not.
        for (Field field : Keybinds.class.getFields())
            assertTrue(MC.keyMappings.contains(field.get(null)), field.getName());
        assertTrue(NetworkHandler.CHANNEL.hasMessage(C2SIssueOrder.class));
        assertTrue(NetworkHandler.CHANNEL.hasMessage(C2SLookoutOrder.class));
    }

    @Test
    void cyclingSelectsTheNextTeam() throws Exception {
        // The list is team 1 and its allies by id, three teams; one cycle moves index 0 to 1, team
        // 2, shown as 2/3.
        frame("CYCLE_TEAM");
        assertEquals("Commanding Team 2 (2/3)", messages().get(0));
        assertEquals(2, TeamSelector.getSelectedTeamId());
    }

    @Test
    void orderKeyReachesTheServerForTheSelectedTeam() throws Exception {
        // Both keys arrive in one frame and the cycle is handled first, so AMBUSH goes to team 2
        // while team 1 keeps the null left by the setup.
        frame("CYCLE_TEAM AMBUSH");
        assertEquals(TeamOrders.Order.AMBUSH, TeamOrders.getOrder(2));
        assertNull(TeamOrders.getOrder(1));
    }

    @Test
    void lookoutSetsTheGroundPointLookedAt() throws Exception {
        frame("LOOKOUT");
        assertEquals(TeamOrders.Order.LOOKOUT, TeamOrders.getOrder(1));
        Vec3 target = TeamOrders.getLookoutTarget(1);
        // The expected z fits a view 20 degrees below level from an eye 1.62 above ground at y 64:
        // 1.62 / tan 20° is about 4.45 blocks ahead.
        assertEquals(0, target.f_82479_, 1e-9);
        assertEquals(64, target.f_82480_, 1e-9);
        assertEquals(1.62 / Math.tan(Math.toRadians(20)), target.f_82481_, 1e-5);
    }

    @Test
    void overheadInfoKeyTogglesTheOverlay() throws Exception {
        // The setup left ALWAYS_ON, under which the toggle is ignored; TOGGLE makes it matter, and
        // two presses must flip the zombie's label and then restore it, whichever state it started
        // in.
        TeamConfig.COMMON.teamInfoOverlayMode.set("TOGGLE");
        boolean wasShown = TeamInfoOverlay.isOverlayEnabled();
        frame("TOGGLE_OVERHEAD_INFO");
        assertEquals(!wasShown, drawnAbove("zombie").contains("EDGE"));
        frame("TOGGLE_OVERHEAD_INFO");
        assertEquals(wasShown, drawnAbove("zombie").contains("EDGE"));
    }

    @Test
    void overlayShowsHealthRoleAndTaskAboveATeamMob() throws Exception {
        frame("");
        String drawn = drawnAbove("zombie");
        // 12 of 20 health: a yellow fill 30 of the bar's 50 wide, from -25.
        assertTrue(drawn.contains("vertex 5,0 #FFFFFF00"), drawn);
        // §e and §7 are Minecraft formatting codes for yellow and gray text.
        assertTrue(drawn.contains("text \"§eEDGE\""), drawn);
        assertTrue(drawn.contains("text \"§7Fighting\""), drawn);
    }

    @Test
    void teamHudKeyShowsTheTeamPanelLeaderFirst() throws Exception {
        frame("");
        // The setup closed the HUD, so no panel is drawn until the toggle.
        assertFalse(gui().contains("Team 1"));
        frame("TOGGLE_TEAM_HUD");
        String gui = gui();
        // Team 1 holds 3 members out of the default limit of 8.
        assertTrue(gui.contains("string \"Team 1 [3/8]\""), gui);
        int leader = gui.indexOf("blit minecraft:textures/entity/player");
        int edge = gui.indexOf("entity entity.minecraft.zombie");
        // The draw order must be the leader's player face, then the zombie, then the skeleton.
        assertTrue(0 < leader && leader < edge && edge < gui.indexOf("entity entity.minecraft.skeleton"), gui);
    }
}
