package com.example.teammanagement.client;

import com.example.teammanagement.alliance.AllianceManager;
import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;
import com.example.teammanagement.team.TeamRole;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders a HUD showing team member information.
 * Displays head icon, role icon, health, and current task.
 * Only visible when open. When viewing allied teams (via TAB), shows a small indicator.
 */
@Mod.EventBusSubscriber(modid = "teammanagement", value = Dist.CLIENT)
public final class TeamManagementHUD {

    private TeamManagementHUD() {
    }

    private static boolean hudEnabled = false; // Default off
    private static final int PANEL_WIDTH = 120;
    private static final int ENTRY_HEIGHT = 16;
    private static final int PADDING = 3;
    private static final int HEAD_SIZE = 8;
    private static final int HEALTH_BAR_WIDTH = 35;
    private static final int HEALTH_BAR_HEIGHT = 6;
    
    // Icons for roles
    private static final String CROWN_ICON = "\u2654"; // Leader
    private static final String EYE_ICON = "\u25c9"; // Edge

    /**
     * Toggles HUD visibility.
     */
    public static void toggleHUD() {
        hudEnabled = !hudEnabled;
    }

    /**
     * Returns whether HUD is enabled.
     */
    public static boolean isHUDEnabled() {
        return hudEnabled;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in both START and END phases; handling END only polls the key once
        // per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Check for the toggle key to toggle HUD
        if (Keybinds.TOGGLE_TEAM_HUD != null) {
            // Each queued press toggles once, so two presses within one tick cancel out and leave
            // the HUD as it was.
            while (Keybinds.TOGGLE_TEAM_HUD.m_90859_()) {
                toggleHUD();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (!hudEnabled) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // With no player or level, for example on a menu screen, nothing is drawn.
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            return;
        }

        GuiGraphics guiGraphics = event.getGuiGraphics();
        PoseStack poseStack = guiGraphics.m_280168_();

        // Render in the top-left corner
        int x = 0;
        int y = 10;

        // Get player's own team (always visible in top-left)
        int playerTeamId = TeamManager.getTeamId(mc.f_91074_.m_20148_());
        // A non-positive id is treated as no team, and the HUD is skipped even when it is enabled.
        if (playerTeamId <= 0) {
            // No team, don't show HUD
            return;
        }

        // Determine which team to display:
        // - If player is viewing an allied team (via TAB), show that instead
        // - Otherwise show player's own team
        int commandingTeamId = TeamSelector.getSelectedTeamId();
        int displayTeamId = playerTeamId;
        boolean isOwnTeam = true;
        
        // Only an allied selected team replaces the display; a non-allied selection falls back to
        // the player's own team.
        if (commandingTeamId > 0 && commandingTeamId != playerTeamId) {
            // Player is viewing another team - check if it's allied
            if (AllianceManager.isAllied(playerTeamId, commandingTeamId)) {
                displayTeamId = commandingTeamId;
                isOwnTeam = false;
            }
        }

        // Render team panel (top-left)
        renderTeamPanel(guiGraphics, poseStack, x, y, displayTeamId, isOwnTeam, mc);
        
        // Display-only: no mouse/key interactions from HUD
    }

    private static int renderTeamPanel(GuiGraphics guiGraphics, PoseStack poseStack, int x, int y, int teamId, boolean isOwnTeam, Minecraft mc) {
        // Collect team members
        List<MemberEntry> members = collectTeamMembers(teamId, mc);
        // With no loaded, living members nothing is drawn, not even the header, and y comes back
        // unchanged.
        if (members.isEmpty()) {
            return y;
        }

        // Calculate panel height
        int headerHeight = PADDING * 2 + ENTRY_HEIGHT; // Header with team name/size in same line
        // Example: headerHeight = 3*2 + 16 = 22, so three members give 22 + 3*16 = 70.
        int panelHeight = headerHeight + (members.size() * ENTRY_HEIGHT);

        // Render top border (subtle)
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // 64/255 is about 25%; bgColor is 0x40000000 and the own-team border becomes 0x404CAF50.
        int alpha = 64; // 25% opacity
        int bgColor = alpha << 24;
        int borderColor = bgColor | (isOwnTeam ? 0x4CAF50 : 0x606060); // Green for own team, gray for allied
        // Draw border (top only)
        guiGraphics.m_280024_( x, y, x + PANEL_WIDTH, y + 1, borderColor, borderColor);
        RenderSystem.disableBlend();

        // Render header
        int headerY = y + PADDING;
        String teamName = "Team " + teamId;
        int teamSize = members.size();
        int maxTeamSize = TeamConfig.COMMON.maxTeamSize.get();

        // Header text with team info
        String headerText = teamName + " [" + teamSize + "/" + maxTeamSize + "]";
        if (!isOwnTeam) {
            headerText += " [TAB]";
        }
        guiGraphics.m_280056_(mc.f_91062_, headerText, x + PADDING, headerY + 2, 0xFFFFFFFF, true);

        // Divider
        headerY += ENTRY_HEIGHT;
        guiGraphics.m_280509_( x + PADDING, headerY, x + PANEL_WIDTH - PADDING, headerY + 1, 0xFF404040);

        // Render members
        int memberY = headerY + 2;
        for (MemberEntry member : members) {
            renderMemberEntry(guiGraphics, poseStack, x + PADDING, memberY, member, mc);
            memberY += ENTRY_HEIGHT;
        }

        return y + panelHeight;
    }

    private static void renderMemberEntry(GuiGraphics guiGraphics, PoseStack poseStack, int x, int y, MemberEntry member, Minecraft mc) {
        int entryX = x;
        
        // 2D Head icon (skin for players, model or colored square for mobs)
        int centerY = y + ENTRY_HEIGHT / 2;
        // The 8-pixel head is offset by 4 so it is centred in the 16-pixel row (4 + 8 + 4).
        renderEntityHead(guiGraphics, poseStack, entryX, y + 4, member.entity);
        entryX += HEAD_SIZE + 4;

        // Role icon (crown for leader, eye for edge)
        String roleIcon = getRoleIcon(member.role);
        // Only LEADER and EDGE get an icon. Example with x = 3: the health bar starts at 27 with
        // an icon and at 17 without one.
        if (!roleIcon.isEmpty()) {
            guiGraphics.m_280056_(mc.f_91062_, roleIcon, entryX, centerY - 4, getRoleColor(member.role), true);
            entryX += 12;
        } else {
            entryX += 2;
        }

        // Health bar
        int healthBarY = centerY - HEALTH_BAR_HEIGHT / 2;
        // The ratio is clamped to 1. Example: 15/20 gives 0.75, which means a 26-pixel fill, "75%"
        // and green, since it is above 0.6.
        float healthPercent = Math.min(1.0f, member.health / member.maxHealth);
        int healthColor = getHealthColor(healthPercent);
        
        // Health bar background with border
        guiGraphics.m_280509_( entryX, healthBarY, entryX + HEALTH_BAR_WIDTH, healthBarY + HEALTH_BAR_HEIGHT, 0xFF202020);
        // Health bar fill (with padding to show border)
        int healthWidth = (int) (HEALTH_BAR_WIDTH * healthPercent);
        // The fill is inset by one pixel on each side so the border drawn next stays visible
        // around it.
        guiGraphics.m_280509_( entryX + 1, healthBarY + 1, entryX + 1 + healthWidth - 2, healthBarY + HEALTH_BAR_HEIGHT - 1, healthColor);
        // Health bar border
        guiGraphics.m_280509_( entryX, healthBarY, entryX + HEALTH_BAR_WIDTH, healthBarY + 1, 0xFF606060);
        guiGraphics.m_280509_( entryX, healthBarY + HEALTH_BAR_HEIGHT - 1, entryX + HEALTH_BAR_WIDTH, healthBarY + HEALTH_BAR_HEIGHT, 0xFF606060);
        guiGraphics.m_280509_( entryX, healthBarY, entryX + 1, healthBarY + HEALTH_BAR_HEIGHT, 0xFF606060);
        guiGraphics.m_280509_( entryX + HEALTH_BAR_WIDTH - 1, healthBarY, entryX + HEALTH_BAR_WIDTH, healthBarY + HEALTH_BAR_HEIGHT, 0xFF606060);
        entryX += HEALTH_BAR_WIDTH + 4;

        // Health text (percentage)
        String healthText = (int)(healthPercent * 100) + "%";
        guiGraphics.m_280056_(mc.f_91062_, healthText, entryX, centerY - 4, healthColor, true);
        // The spacing is fixed rather than measured, so the task column lines up across rows
        // whatever the width of the percentage.
        entryX += 32; // Fixed spacing for health %

        // Current task with keybind hint
        String taskKeybind = getTaskKeybind(member.task);
        // IDLE and HOLD map to an empty string, so their rows show no task text.
        if (taskKeybind != null && !taskKeybind.isEmpty()) {
            int taskColor = getTaskColor(member.task);
            guiGraphics.m_280056_(mc.f_91062_, taskKeybind, entryX, centerY - 4, taskColor, false);
        }
    }
    
    private static void renderEntityHead(GuiGraphics guiGraphics, PoseStack poseStack, int x, int y, LivingEntity entity) {
        if (entity == null) {
            return;
        }
        
        poseStack.m_85836_();
        // Moving the origin to the head centre lets the quads at -4..4 and the model transform
        // work around that centre.
        poseStack.m_252880_(x + HEAD_SIZE / 2f, y + HEAD_SIZE / 2f, 0);
        
        // For players, try to get their skin texture
        if (entity instanceof AbstractClientPlayer player) {
            // Render player skin head (use raw GuiGraphics API)
            poseStack.m_85841_(1.0f, 1.0f, 1.0f);
            // Get player skin texture
            ResourceLocation playerSkin = player.m_108560_();
            // Set shader texture first
            RenderSystem.setShaderTexture(0, playerSkin);
            RenderSystem.enableBlend();
            // Draw the head (face at uv 8x8, 8x8)
            guiGraphics.m_280411_( playerSkin, -4, -4, 8, 8, 8.0f, 8.0f, 8, 8, 64, 64);
            // Draw top accessory (hat) overlay (uv 40x8, 8x8)
            guiGraphics.m_280411_( playerSkin, -4, -4, 8, 8, 40.0f, 8.0f, 8, 8, 64, 64);
            RenderSystem.disableBlend();
        } else {
            // For mobs, try to render the entity itself as 3D model (scaled down)
            poseStack.m_85841_(4.0f, 4.0f, 4.0f);
            poseStack.m_252781_(Axis.f_252403_.m_252977_(180f));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(45f));
            
            // Render the mob
            EntityRenderDispatcher renderDispatcher = Minecraft.m_91087_().m_91290_();
            try {
                // Render entity at full brightness
                renderDispatcher.m_114384_( entity, 0.0, 0.0, 0.0, 0.0f, 1.0f, poseStack, 
                    Minecraft.m_91087_().m_91269_().m_110104_(), 0xF000F0);
                Minecraft.m_91087_().m_91269_().m_110104_().m_109911_();
            } catch (Exception e) {
                // Fallback to simple 2D icon with mob-specific colors
                poseStack.m_85849_(); // Pop current transform
                poseStack.m_85836_(); // Save state again
                poseStack.m_252880_(x + HEAD_SIZE / 2f, y + HEAD_SIZE / 2f, 0);
                
                // Use mob-specific colors
                int mobColor = getMobColor(entity);
                guiGraphics.m_280509_( -4, -4, 4, 4, mobColor);
            }
        }
        
        poseStack.m_85849_();
    }
    
    private static int getMobColor(LivingEntity entity) {
        // Checks run top to bottom on substrings, so a type string containing both "zombie" and
        // "villager" gets the zombie colour.
        String entityType = entity.m_6095_().toString();
        if (entityType.contains("zombie")) {
            return 0xFF00AA00; // Green
        } else if (entityType.contains("skeleton")) {
            return 0xFFCCCCCC; // Gray
        } else if (entityType.contains("spider")) {
            return 0xFF8B0000; // Dark red
        } else if (entityType.contains("creeper")) {
            return 0xFF00FF00; // Bright green
        } else if (entityType.contains("enderman")) {
            return 0xFF800080; // Purple
        } else if (entityType.contains("villager")) {
            return 0xFF8B4513; // Brown
        } else {
            return 0xFF808080; // Gray default
        }
    }

    private static List<MemberEntry> collectTeamMembers(int teamId, Minecraft mc) {
        List<MemberEntry> members = new ArrayList<>();
        UUID leaderUUID = TeamManager.getLeaderUUID(teamId);

        // Start with the team leader
        Set<UUID> allMembers = new HashSet<>();
        // A leader who is not among the loaded living entities is dropped later by the alive
        // check.
        if (leaderUUID != null) {
            allMembers.add(leaderUUID);
        }

        // Also check entities in the world
        if (mc.f_91073_ != null) {
            // Only entities the client level currently holds are scanned, so members out of
            // loading range are not listed.
            for (Entity entity : mc.f_91073_.m_104735_()) {
                if (entity instanceof LivingEntity living) {
                    int entityTeamId = TeamManager.getTeamId(living.m_20148_());
                    if (entityTeamId == teamId) {
                        allMembers.add(living.m_20148_());
                    }
                }
            }
        }

        // Build member entries
        for (UUID memberUUID : allMembers) {
            // Each member triggers a full scan of the client entities.
            LivingEntity entity = findEntityByUuid(memberUUID, mc);
            if (entity == null || !entity.m_6084_()) {
                continue; // Only show alive entities
            }

            TeamRole role = TeamManager.getRole(memberUUID);
            String task = getCurrentTask(entity, teamId);

            members.add(new MemberEntry(entity, role, entity.m_21223_(), entity.m_21233_(), task));
        }

        // Sort: leader first, then edge, then others
        members.sort((a, b) -> {
            int priorityA = getRolePriority(a.role);
            int priorityB = getRolePriority(b.role);
            return Integer.compare(priorityA, priorityB);
        });

        return members;
    }

    private static int getRolePriority(TeamRole role) {
        if (role == TeamRole.LEADER) {
            return 0;
        }
        if (role == TeamRole.EDGE) {
            return 1;
        }
        return 2;
    }

    private static LivingEntity findEntityByUuid(UUID uuid, Minecraft mc) {
        if (mc.f_91073_ == null) {
            return null;
        }
        for (Entity entity : mc.f_91073_.m_104735_()) {
            if (entity.m_20148_().equals(uuid) && entity instanceof LivingEntity living) {
                return living;
            }
        }
        return null;
    }

    private static String getCurrentTask(LivingEntity entity, int teamId) {
        // Check team order first (what the team is doing)
        TeamOrders.Order teamOrder = TeamOrders.getOrder(teamId);
        // Any team order overrides the mob's own goals; a null order falls back to those goals,
        // and NONE is shown as HOLD.
        if (teamOrder != null) {
            if (teamOrder == TeamOrders.Order.NONE) {
                return "HOLD";
            }
            return teamOrder.name();
        }

        // Fall back to entity's goal if no team order
        if (entity instanceof Mob mob) {
            try {
                // Get running goals from GoalSelector
                Stream<WrappedGoal> runningGoals = mob.f_21345_.m_25386_();
                if (runningGoals == null) {
                    return "Idle";
                }
                Iterator<WrappedGoal> iterator = runningGoals.iterator();
                if (!iterator.hasNext()) {
                    return "Idle";
                }

                // Get the first running goal
                WrappedGoal wrappedGoal = iterator.next();
                Goal goal = wrappedGoal.m_26015_();
                String goalName = goal.getClass().getSimpleName();

                // Map goal names to readable tasks
                if (goalName.contains("Retreat")) {
                    return "RETREAT";
                }
                if (goalName.contains("Onslaught")) {
                    return "ONSLAUGHT";
                }
                if (goalName.contains("Ambush")) {
                    return "AMBUSH";
                }
                if (goalName.contains("Lookout")) {
                    return "LOOKOUT";
                }
                if (goalName.contains("March")) {
                    return "MARCH";
                }
                if (goalName.contains("Follow")) {
                    return "Follow";
                }
                if (goalName.contains("Attack")) {
                    return "Fight";
                }
                if (goalName.contains("Flee")) {
                    return "Flee";
                }

                return "Idle";
            } catch (Exception e) {
                return "Idle";
            }
        }

        return "Idle";
    }

    private static String getRoleIcon(TeamRole role) {
        if (role == TeamRole.LEADER) {
            return CROWN_ICON;
        }
        if (role == TeamRole.EDGE) {
            return EYE_ICON;
        }
        return "";
    }

    private static int getRoleColor(TeamRole role) {
        if (role == TeamRole.LEADER) {
            return 0xFFFFD700; // Gold
        }
        if (role == TeamRole.EDGE) {
            return 0xFF00BFFF; // Deep sky blue
        }
        return 0xFFFFFFFF;
    }

    private static int getHealthColor(float healthPercent) {
        if (healthPercent > 0.6f) {
            return 0xFF00FF00; // Green
        } else if (healthPercent > 0.3f) {
            return 0xFFFFFF00; // Yellow
        } else {
            return 0xFFFF0000; // Red
        }
    }

    private static int getTaskColor(String task) {
        if (task == null || task.isEmpty()) {
            return 0xFF606060;
        }
        // Matching is done on the lowercased task, so "Fight" and "FIGHT" share a colour; unlisted
        // tasks get light grey.
        return switch (task.toLowerCase()) {
            case "march", "marching" -> 0xFF4CAF50;
            case "fight", "fighting", "attack", "onslaught", "attacking" -> 0xFFFF5722;
            case "retreat", "fleeing", "flee", "retreating" -> 0xFFFFC107;
            case "ambush", "ambushing" -> 0xFF9C27B0;
            case "scout", "lookout", "scouting" -> 0xFF2196F3;
            case "hold" -> 0xFF808080;
            case "follow", "following" -> 0xFF00BCD4;
            case "idle" -> 0xFF606060;
            default -> 0xFFB0B0B0;
        };
    }
    
    private static String getTaskKeybind(String task) {
        if (task == null || task.isEmpty()) {
            return "";
        }
        try {
            // The row shows the key bound to the order, not the order's name. Uppercasing turns
            // "Fight" and "Follow" into values with no case here, so they show "-".
            return switch (task.toUpperCase()) {
                // If a mapping is null, a fixed letter is shown in its place.
                case "MARCH" -> Keybinds.MARCH != null ? 
                    Keybinds.MARCH.getKey().m_84875_().getString() : "M";
                case "ONSLAUGHT", "ATTACK" -> Keybinds.ONSLAUGHT != null ? 
                    Keybinds.ONSLAUGHT.getKey().m_84875_().getString() : "B";
                case "RETREAT" -> Keybinds.RETREAT != null ? 
                    Keybinds.RETREAT.getKey().m_84875_().getString() : "R";
                case "AMBUSH" -> Keybinds.AMBUSH != null ? 
                    Keybinds.AMBUSH.getKey().m_84875_().getString() : "J";
                case "LOOKOUT", "SCOUT" -> Keybinds.LOOKOUT != null ? 
                    Keybinds.LOOKOUT.getKey().m_84875_().getString() : "L";
                case "IDLE" -> "";
                case "HOLD" -> "";
                default -> "-";
            };
        } catch (Exception e) {
            // Any failure while reading a key name also shows "-".
            return "-";
        }
    }

    /**
     * Health and task are captured once when members are collected, so each frame draws that
     * snapshot.
     */
    private static class MemberEntry {
        final LivingEntity entity;
        final TeamRole role;
        final float health;
        final float maxHealth;
        final String task;

        MemberEntry(LivingEntity entity, TeamRole role, float health, float maxHealth, String task) {
            this.entity = entity;
            this.role = role;
            this.health = health;
            this.maxHealth = maxHealth;
            this.task = task;
        }
    }
}
