package com.example.teammanagement.team;

/**
 * A member's place in its team.
 */
public enum TeamRole {
    LEADER, EDGE, MEMBER
}
