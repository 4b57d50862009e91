// Stand-in for Minecraft 1.20.1's EntityType: an id with the size of its entities.
package net.minecraft.world.entity;

public class EntityType {

    private final String id;
    final float height;
    final float eyeHeight;

    public EntityType(String id, float height, float eyeHeight) {
        this.id = id;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    @Override
    public String toString() {
        return "entity.minecraft." + id;
    }
}
