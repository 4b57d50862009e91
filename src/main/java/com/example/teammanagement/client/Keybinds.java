/*
 * Creates the mod's eight key mappings when the client mod bus fires RegisterKeyMappingsEvent, and
 * keeps each in a public static field that other client code polls for presses. Every mapping gets
 * the translation key "key.teammanagement." plus its short name, a default GLFW key code from
 * InputConstants, and the one shared category, and is handed to the event so the game lists it.
 */
package com.example.teammanagement.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod's key mappings, created when the game asks for them on the mod bus; null before that.
 */
@Mod.EventBusSubscriber(modid = "teammanagement", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Keybinds {

    /**
     * Translation key of the group under which all these mappings appear in the controls screen.
     */
    private static final String CATEGORY = "key.categories.teammanagement";

    public static KeyMapping CYCLE_TEAM;
    public static KeyMapping ONSLAUGHT;
    public static KeyMapping RETREAT;
    public static KeyMapping AMBUSH;
    public static KeyMapping MARCH;
    public static KeyMapping LOOKOUT;
    public static KeyMapping TOGGLE_OVERHEAD_INFO;
    public static KeyMapping TOGGLE_TEAM_HUD;

    private Keybinds() {
    }

    /**
     * Each field is assigned here and nowhere else, so code reading them must run after this event
     * has fired.
     */
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        CYCLE_TEAM = register(event, "cycle_team", InputConstants.KEY_TAB);
        ONSLAUGHT = register(event, "onslaught", InputConstants.KEY_B);
        RETREAT = register(event, "retreat", InputConstants.KEY_R);
        AMBUSH = register(event, "ambush", InputConstants.KEY_J);
        MARCH = register(event, "march", InputConstants.KEY_M);
        LOOKOUT = register(event, "lookout", InputConstants.KEY_L);
        TOGGLE_OVERHEAD_INFO = register(event, "toggle_overhead_info", InputConstants.KEY_O);
        TOGGLE_TEAM_HUD = register(event, "toggle_team_hud", InputConstants.KEY_H);
    }

    /**
     * For example "cycle_team" with KEY_TAB becomes key.teammanagement.cycle_team bound to Tab by
     * default; the mapping is returned so the caller can store it for later polling.
     */
    private static KeyMapping register(RegisterKeyMappingsEvent event, String name, int keyCode) {
        KeyMapping mapping = new KeyMapping("key.teammanagement." + name, keyCode, CATEGORY);
        event.register(mapping);
        return mapping;
    }
}
