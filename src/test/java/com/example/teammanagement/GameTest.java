package com.example.teammanagement;

import com.example.teammanagement.client.TeamManagementHUD;
import com.example.teammanagement.client.TeamSelector;
import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.orders.TeamOrders;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the mod as the example does, in the example's world, with the default config but the overlay
 * always on, no orders given or keys left pressed, the player's own team selected and the HUD closed.
 */
abstract class GameTest {

    static final Minecraft MC = Minecraft.m_91087_();

    @BeforeEach
    void startGame() throws Exception {
        Main.loadMod();
        Main.buildWorld();
        TeamConfig.COMMON.ordersEnabled.set(true);
        TeamConfig.COMMON.teamInfoOverlayMode.set("ALWAYS_ON");
        TeamConfig.COMMON.teamInfoOverlayRange.set(32.0D);
        TeamConfig.COMMON.maxTeamSize.set(8);
        for (int team = 1; team <= 4; team++)
            TeamOrders.setOrder(team, null);
        TeamSelector.cycleNext();
        for (int index = TeamSelector.getCurrentIndex(); index > 0 && index < TeamSelector.getTeamCount(); index++)
            TeamSelector.cycleNext();
        for (KeyMapping key : MC.keyMappings) {
            while (key.m_90859_())
                ;
        }
        if (TeamManagementHUD.isHUDEnabled())
            TeamManagementHUD.toggleHUD();
    }

    static void frame(String line) throws Exception {
        Main.frame(line, System.out);
    }

    /** What the last frame drew above the mob of that type. */
    static String drawnAbove(String mob) {
        List<String> log = RenderSystem.FRAME_LOG;
        int start = log.indexOf("render entity.minecraft." + mob) + 1;
        int end = start;
        while (!log.get(end).startsWith("render "))
            end++;
        return String.join("\n", log.subList(start, end));
    }

    static String gui() {
        List<String> log = RenderSystem.FRAME_LOG;
        return String.join("\n", log.subList(log.indexOf("render gui"), log.size()));
    }

    static List<String> messages() {
        return MC.f_91074_.messages;
    }
}
