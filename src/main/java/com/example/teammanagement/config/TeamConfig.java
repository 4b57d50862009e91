/*
 * Builds one Forge config spec holding four settings in a "teams" section, and exposes both the
 * spec, which the mod registers as COMMON, and the typed values read at run time. The static block
 * must create Common with the builder before calling build(), because the Common constructor is
 * what defines the entries that go into the spec.
 */
package com.example.teammanagement.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Common config, read by both the client and the server.
 */
public final class TeamConfig {

    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        COMMON = new Common(builder);
        COMMON_SPEC = builder.build();
    }

    private TeamConfig() {
    }

    public static final class Common {
        public final ForgeConfigSpec.BooleanValue ordersEnabled;
        public final ForgeConfigSpec.ConfigValue<String> teamInfoOverlayMode;
        public final ForgeConfigSpec.DoubleValue teamInfoOverlayRange;
        public final ForgeConfigSpec.IntValue maxTeamSize;

        Common(ForgeConfigSpec.Builder builder) {
            // push and pop bracket the section, so the entries are stored as teams.ordersEnabled,
            // teams.maxTeamSize and so on.
            builder.push("teams");
            ordersEnabled = builder.comment("Whether the order and team-cycling keys work")
                    .define("ordersEnabled", true);
            teamInfoOverlayMode = builder.comment("Info above team mobs: ALWAYS_ON, TOGGLE or DISABLED")
                    .define("teamInfoOverlayMode", "TOGGLE");
            // defineInRange gives the bounds; Forge corrects a file value outside them, such as
            // 300, back to the default 32.
            teamInfoOverlayRange = builder.comment("Blocks from the player within which that info is drawn")
                    .defineInRange("teamInfoOverlayRange", 32.0D, 1.0D, 256.0D);
            maxTeamSize = builder.comment("Most members one team may hold")
                    .defineInRange("maxTeamSize", 8, 1, 64);
            builder.pop();
        }
    }
}
