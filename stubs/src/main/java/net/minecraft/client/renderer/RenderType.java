// Stand-in for Minecraft 1.20.1's RenderType.
package net.minecraft.client.renderer;

public class RenderType {

    private static final RenderType GUI = new RenderType();

    public static RenderType m_285907_() {
        return GUI;
    }
}
