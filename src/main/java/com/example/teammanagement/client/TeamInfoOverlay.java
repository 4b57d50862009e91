/*
 * Draws a health bar, a role name and a task label above living entities after they render,
 * limited to entities on the viewer's team or an allied team within the configured range.
 * isOverlayEnabled combines the configured mode with a client-side flag, which the tick handler
 * flips on each press of the toggle binding. The render handler pushes a pose, moves it above the
 * entity, turns it toward the camera, flips and scales it, draws quads through fillRect and text
 * through the font, then pops the pose. The task label comes from the team's order when one is
 * set, otherwise from the class name of the mob's first running goal.
 */
package com.example.teammanagement.client;

import com.example.teammanagement.alliance.AllianceManager;
import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;
import com.example.teammanagement.team.TeamRole;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Iterator;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Renders a health bar and floating text above team mobs showing their role and current task.
 */
@Mod.EventBusSubscriber(modid = "teammanagement", value = Dist.CLIENT)
public final class TeamInfoOverlay {

    private TeamInfoOverlay() {
    }

    /**
     * This flag is consulted only in TOGGLE mode; it starts false, so the overlay is hidden until
     * the first press.
     */
    private static boolean overlayEnabled = false;

    /**
     * ALWAYS_ON and DISABLED override the flag; any other value, including TOGGLE or an
     * unrecognised string, falls back to the flag.
     */
    public static boolean isOverlayEnabled() {
        String mode = TeamConfig.COMMON.teamInfoOverlayMode.get();
        if ("ALWAYS_ON".equals(mode))
            return true;
        if ("DISABLED".equals(mode))
            return false;
        return overlayEnabled;
    }

    public static void toggleOverlay() {
        String mode = TeamConfig.COMMON.teamInfoOverlayMode.get();
        // In other modes a press is consumed but changes nothing, so switching to TOGGLE later
        // resumes from the last flag value.
        if ("TOGGLE".equals(mode)) {
            overlayEnabled = !overlayEnabled;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (Keybinds.TOGGLE_OVERHEAD_INFO != null) {
            while (Keybinds.TOGGLE_OVERHEAD_INFO.m_90859_()) {
                toggleOverlay();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Post<?, ?> event) {
        if (!isOverlayEnabled())
            return;

        LivingEntity entity = event.getEntity();
        if (entity == null || !entity.m_6084_())
            return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null)
            return;

        // Respect config range
        double maxRange = TeamConfig.COMMON.teamInfoOverlayRange.get();
        double distSq = mc.f_91074_.m_20280_(entity);
        // Squared distances are compared to avoid a square root: a range of 16 gives a limit of
        // 256.
        if (distSq > maxRange * maxRange)
            return;

        // Get info
        int entityTeamId = TeamManager.getTeamId(entity.m_20148_());
        int playerTeamId = TeamManager.getTeamId(mc.f_91074_.m_20148_());

        // Only show for same team or allies
        if (entityTeamId <= 0)
            return;
        boolean isSameTeam = entityTeamId == playerTeamId;
        boolean isAllied = AllianceManager.isAllied(playerTeamId, entityTeamId);
        // If either side marks the other as secretly hostile, the alliance is ignored here and the
        // entity is treated as unallied.
        if (isAllied
                && (AllianceManager.isSecretHostile(playerTeamId, entityTeamId)
                        || AllianceManager.isSecretHostile(entityTeamId, playerTeamId)))
            return;
        if (!isSameTeam && !isAllied)
            return;

        TeamRole role = TeamManager.getRole(entity.m_20148_());
        String roleText = role != null ? role.name() : "NONE";
        String taskText = getCurrentTask(entity, entityTeamId);

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource bufferSource = event.getMultiBufferSource();

        poseStack.m_85836_();
        // Position above entity
        float entityHeight = entity.m_20206_() + 0.8F;
        // The origin is raised to the entity's height plus 0.8 so the panel floats just above its
        // head.
        poseStack.m_252880_(0, entityHeight, 0);
        poseStack.m_252781_(mc.m_91290_().m_253208_()); // face the camera

        float scale = 0.025F;
        // The negative X and Y scale flips the axes so that y offsets grow downward, as on screen;
        // 0.025 makes 40 text units span one block.
        poseStack.m_85841_(-scale, -scale, scale);

        Font font = mc.f_91062_;
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Health bar
        float health = entity.m_21223_();
        float maxHealth = entity.m_21233_();
        // Health above the maximum is clamped to 1. For example, 15 of 20 gives 0.75, a fill 37
        // units wide (37.5 truncated), drawn green.
        float healthPercent = Math.min(1.0F, health / maxHealth);

        int yOffset = 0;
        int barWidth = 50;
        int barHeight = 4;

        // Health bar background
        fillRect(matrix, bufferSource, -barWidth / 2, yOffset, barWidth, barHeight, 0x80000000);
        // Health bar fill
        int healthColor = getHealthColor(healthPercent);
        int healthBarWidth = (int) (barWidth * healthPercent);
        fillRect(matrix, bufferSource, -barWidth / 2, yOffset, healthBarWidth, barHeight, healthColor);

        // Rows are stacked at fixed offsets: the bar at 0–4, the role at 8 and the task at 18.
        yOffset += 8;

        // Role text
        String roleDisplay = "§e" + roleText;
        int roleWidth = font.m_92895_(roleDisplay);
        font.m_271703_(roleDisplay, -roleWidth / 2f, yOffset, 0xFFFFFF, false, matrix, bufferSource,
                Font.DisplayMode.NORMAL, 0, 15728880);
        yOffset += 10;

        // Task text
        if (taskText != null && !taskText.isEmpty()) {
            String taskDisplay = "§7" + taskText;
            int taskWidth = font.m_92895_(taskDisplay);
            font.m_271703_(taskDisplay, -taskWidth / 2f, yOffset, 0xFFFFFF, false, matrix, bufferSource,
                    Font.DisplayMode.NORMAL, 0, 15728880);
        }

        // This pop pairs with the earlier push. Any new early return between the two would leave
        // the pose stack unbalanced for later renderers.
        poseStack.m_85849_();
    }

    private static void fillRect(Matrix4f matrix, MultiBufferSource bufferSource, int x, int y, int w, int h,
            int color) {
        // Each call adds one quad, starting at the bottom-left corner and going through
        // bottom-right and top-right to top-left. The ARGB colour is split by shifts: 0xFF00FF00
        // gives a=1, r=0, g=1 and b=0.
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_285907_());
        float a = (color >> 24 & 255) / 255.0F;
        float r = (color >> 16 & 255) / 255.0F;
        float g = (color >> 8 & 255) / 255.0F;
        float b = (color & 255) / 255.0F;
        buffer.m_252986_(matrix, x, y + h, 0).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, x + w, y + h, 0).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, x + w, y, 0).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, x, y, 0).m_85950_(r, g, b, a).m_5752_();
    }

    private static int getHealthColor(float percent) {
        // The thresholds are strict: exactly 0.6 shows yellow, and exactly 0.3 shows red.
        if (percent > 0.6F)
            return 0xFF00FF00; // green
        if (percent > 0.3F)
            return 0xFFFFFF00; // yellow
        return 0xFFFF0000; // red
    }

    private static String getCurrentTask(LivingEntity entity, int teamId) {
        if (teamId <= 0)
            return "";

        // Check team order first
        TeamOrders.Order order = TeamOrders.getOrder(teamId);
        // A team order takes priority over goals: NONE shows "Hold" and any other order shows its
        // enum name, so goals are inspected only when getOrder returns null.
        if (order != null) {
            if (order == TeamOrders.Order.NONE)
                return "Hold";
            return order.name();
        }

        // Check mob goal
        if (!(entity instanceof Mob mob))
            return "Idle";

        // Only the first running goal in iteration order is examined, and any exception during the
        // lookup falls through to "Idle".
        try {
            Stream<WrappedGoal> runningGoals = mob.f_21345_.m_25386_();
            if (runningGoals == null)
                return "Idle";
            Iterator<WrappedGoal> iter = runningGoals.iterator();
            if (!iter.hasNext())
                return "Idle";
            Goal goal = iter.next().m_26015_();
            String name = goal.getClass().getSimpleName();

            // Substrings are checked in this order, so a class named with both "Retreat" and
            // "Attack" reads "Retreating". "Attack" is tested only after the more specific names,
            // and unmatched names yield "Idle".
            if (name.contains("Retreat"))
                return "Retreating";
            if (name.contains("Onslaught"))
                return "Attacking";
            if (name.contains("Ambush"))
                return "Ambushing";
            if (name.contains("Lookout"))
                return "Scouting";
            if (name.contains("March"))
                return "Marching";
            if (name.contains("Follow"))
                return "Following";
            if (name.contains("Attack"))
                return "Fighting";
            if (name.contains("Flee"))
                return "Fleeing";
        } catch (Exception ignored) {
        }

        return "Idle";
    }
}
