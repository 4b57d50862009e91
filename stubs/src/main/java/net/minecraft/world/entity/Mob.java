// Stand-in for Minecraft 1.20.1's Mob: a living entity with goals.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.ai.goal.GoalSelector;

public class Mob extends LivingEntity {

    public final GoalSelector f_21345_ = new GoalSelector();

    public Mob(EntityType type, UUID uuid, float maxHealth) {
        super(type, uuid, maxHealth);
    }
}
