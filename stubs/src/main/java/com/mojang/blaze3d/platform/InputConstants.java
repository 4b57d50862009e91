// Stand-in for Minecraft 1.20.1's InputConstants: GLFW key codes, and the key each one names.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public class InputConstants {

    public static final int KEY_B = 66, KEY_H = 72, KEY_J = 74, KEY_L = 76, KEY_M = 77, KEY_O = 79, KEY_R = 82;
    public static final int KEY_TAB = 258;

    public static class Key {

        private final int code;

        public Key(int code) {
            this.code = code;
        }

        public Component m_84875_() {
            return Component.m_237113_(code == KEY_TAB ? "Tab" : String.valueOf((char) code));
        }
    }
}
