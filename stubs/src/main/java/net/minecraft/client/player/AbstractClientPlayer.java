// Stand-in for Minecraft 1.20.1's AbstractClientPlayer: a player with the default skin.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractClientPlayer extends LivingEntity {

    protected AbstractClientPlayer(UUID uuid) {
        super(new EntityType("player", 1.8F, 1.62F), uuid, 20.0F);
    }

    /**
     * Always this one skin, where Minecraft picks it by the player's profile or UUID.
     */
    public ResourceLocation m_108560_() {
        return new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    }
}
