// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: the camera faces along the world axes, and
// rendering an entity logs it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {

    private final Quaternionf cameraOrientation = new Quaternionf();

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    public void m_114384_(Entity entity, double x, double y, double z, float yaw, float partialTick,
            PoseStack poseStack, MultiBufferSource buffers, int light) {
        RenderSystem.log("entity %s at %.1f,%.1f,%.1f", entity.m_6095_(), x, y, z);
    }
}
