package com.example.teammanagement.alliance;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The server's alliances between teams. An alliance holds both ways; a secret hostility is one team's
 * alone, hidden behind its alliance.
 */
public final class AllianceManager {

    private static final Map<Integer, SortedSet<Integer>> ALLIES = new HashMap<>();
    private static final Map<Integer, Set<Integer>> SECRET_HOSTILITY = new HashMap<>();

    private AllianceManager() {
    }

    public static boolean isAllied(int teamA, int teamB) {
        return getAllies(teamA).contains(teamB);
    }

    public static void setAllied(int teamA, int teamB) {
        ALLIES.computeIfAbsent(teamA, team -> new TreeSet<>()).add(teamB);
        ALLIES.computeIfAbsent(teamB, team -> new TreeSet<>()).add(teamA);
    }

    /**
     * Whether team a hides hostility toward team b.
     */
    public static boolean isSecretHostile(int teamA, int teamB) {
        return SECRET_HOSTILITY.getOrDefault(teamA, Set.of()).contains(teamB);
    }

    public static void setSecretHostile(int teamA, int teamB) {
        SECRET_HOSTILITY.computeIfAbsent(teamA, team -> new TreeSet<>()).add(teamB);
    }

    /**
     * The team's allies in order of id.
     */
    public static SortedSet<Integer> getAllies(int teamId) {
        return ALLIES.getOrDefault(teamId, Collections.emptySortedSet());
    }
}
