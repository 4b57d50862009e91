package com.example.teammanagement.client;

import com.example.teammanagement.alliance.AllianceManager;
import com.example.teammanagement.team.TeamManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * The team the local player commands, chosen among its own team and then its allies by id. The list
 * is read again on each cycle, so a selection stays as it was chosen until the next press.
 */
public final class TeamSelector {

    private static List<Integer> teams = List.of();
    private static int index;

    private TeamSelector() {
    }

    public static void cycleNext() {
        teams = commandedTeams();
        // The modulo also brings an index left past the end of a shorter list back into range.
        index = teams.isEmpty() ? 0 : (index + 1) % teams.size();
    }

    public static int getTeamCount() {
        return teams.size();
    }

    public static int getCurrentIndex() {
        return index;
    }

    /**
     * Until the first cycle this is the player's own team; 0 when it has none.
     */
    public static int getSelectedTeamId() {
        return teams.isEmpty() ? ownTeamId() : teams.get(index);
    }

    private static List<Integer> commandedTeams() {
        int ownTeamId = ownTeamId();
        List<Integer> list = new ArrayList<>();
        if (ownTeamId > 0) {
            list.add(ownTeamId);
            list.addAll(AllianceManager.getAllies(ownTeamId));
        }
        return list;
    }

    private static int ownTeamId() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ != null ? TeamManager.getTeamId(mc.f_91074_.m_20148_()) : 0;
    }
}
