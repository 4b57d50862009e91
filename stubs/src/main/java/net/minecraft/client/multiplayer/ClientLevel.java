// Stand-in for Minecraft 1.20.1's ClientLevel: its entities, over flat solid ground below groundHeight.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ClientLevel {

    private final double groundHeight;
    private final List<Entity> entities = new ArrayList<>();

    public ClientLevel(double groundHeight) {
        this.groundHeight = groundHeight;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public Iterable<Entity> m_104735_() {
        return entities;
    }

    /**
     * Checks only the ground plane, where Minecraft walks the block shapes; a ray starting
     * underground hits at its own start.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        if (from.f_82480_ >= groundHeight && to.f_82480_ >= groundHeight)
            return new BlockHitResult(HitResult.Type.MISS, to);
        double t = from.f_82480_ < groundHeight ? 0 : (from.f_82480_ - groundHeight) / (from.f_82480_ - to.f_82480_);
        return new BlockHitResult(HitResult.Type.BLOCK, from.m_82549_(to.m_82549_(from.m_82490_(-1)).m_82490_(t)));
    }
}
