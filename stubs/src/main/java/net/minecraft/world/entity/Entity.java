// Stand-in for Minecraft 1.20.1's Entity: type, UUID, position and facing.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.phys.Vec3;

public class Entity {

    private final EntityType type;
    private final UUID uuid;
    public double x;
    public double y;
    public double z;
    /** Yaw and pitch in degrees: yaw 0 faces +z, a positive pitch looks down. */
    public float yRot;
    public float xRot;

    public Entity(EntityType type, UUID uuid) {
        this.type = type;
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public EntityType m_6095_() {
        return type;
    }

    /**
     * Always true here; Minecraft's Entity stays alive only until it is removed.
     */
    public boolean m_6084_() {
        return true;
    }

    public float m_20206_() {
        return type.height;
    }

    /**
     * partialTick is ignored here and in m_20252_, where Minecraft interpolates between ticks.
     */
    public Vec3 m_20299_(float partialTick) {
        return new Vec3(x, y + type.eyeHeight, z);
    }

    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
