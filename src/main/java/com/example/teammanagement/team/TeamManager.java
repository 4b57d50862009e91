package com.example.teammanagement.team;

import com.example.teammanagement.config.TeamConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server's record of who is in which team: a team id above 0 (0 is no team) and a role for each
 * entity. In single player the client reads it in the same process.
 */
public final class TeamManager {

    private static final Map<UUID, Integer> TEAMS = new HashMap<>();
    private static final Map<UUID, TeamRole> ROLES = new HashMap<>();

    private TeamManager() {
    }

    public static int getTeamId(UUID uuid) {
        return TEAMS.getOrDefault(uuid, 0);
    }

    public static TeamRole getRole(UUID uuid) {
        return ROLES.get(uuid);
    }

    public static UUID getLeaderUUID(int teamId) {
        for (Map.Entry<UUID, TeamRole> entry : ROLES.entrySet()) {
            if (entry.getValue() == TeamRole.LEADER && getTeamId(entry.getKey()) == teamId)
                return entry.getKey();
        }
        return null;
    }

    /**
     * Puts the entity in the team with the role, moving it from any other team. Refused, returning
     * false, when the team already holds maxTeamSize other members.
     */
    public static boolean join(UUID uuid, int teamId, TeamRole role) {
        long others = TEAMS.entrySet().stream()
                .filter(entry -> entry.getValue() == teamId && !entry.getKey().equals(uuid))
                .count();
        if (others >= TeamConfig.COMMON.maxTeamSize.get())
            return false;
        TEAMS.put(uuid, teamId);
        ROLES.put(uuid, role);
        return true;
    }
}
