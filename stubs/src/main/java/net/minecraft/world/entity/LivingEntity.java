// Stand-in for Minecraft 1.20.1's LivingEntity: health, and alive while it has any.
package net.minecraft.world.entity;

import java.util.UUID;

public class LivingEntity extends Entity {

    private final float maxHealth;
    public float health;

    public LivingEntity(EntityType type, UUID uuid, float maxHealth) {
        super(type, uuid);
        this.maxHealth = maxHealth;
        health = maxHealth;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return maxHealth;
    }
}
