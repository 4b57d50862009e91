// Stand-in for Minecraft 1.20.1's RenderSystem: draws nothing; every draw call of the stand-in renderer
// appends a readable line to FRAME_LOG instead.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {

    public static final List<String> FRAME_LOG = new ArrayList<>();

    public static void log(String format, Object... args) {
        FRAME_LOG.add(String.format(Locale.ROOT, format, args));
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }
}
