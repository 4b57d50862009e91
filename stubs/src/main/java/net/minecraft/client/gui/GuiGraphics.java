// Stand-in for Minecraft 1.20.1's GuiGraphics: each draw call logs what it would draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {

    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        RenderSystem.log("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color);
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        RenderSystem.log("gradient %d,%d %d,%d #%08X #%08X", x1, y1, x2, y2, colorFrom, colorTo);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        RenderSystem.log("string \"%s\" at %d,%d #%08X", text, x, y, color);
        return x + font.m_92895_(text);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // Minecraft's blit samples uWidth by vHeight texels from a textureWidth by textureHeight
        // image; this stub only logs the rest.
        RenderSystem.log("blit %s at %d,%d %dx%d from %.0f,%.0f", texture, x, y, width, height, u, v);
    }
}
