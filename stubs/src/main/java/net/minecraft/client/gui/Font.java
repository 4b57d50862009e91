// Stand-in for Minecraft 1.20.1's Font: a fixed width per character; drawing logs the text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;

public class Font {

    public enum DisplayMode {
        NORMAL
    }

    public int m_92895_(String text) {
        return text.length() * 6;
    }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
            MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        RenderSystem.log("text \"%s\" at %.0f,%.0f #%08X", text, x, y, color);
        return (int) x + m_92895_(text);
    }
}
