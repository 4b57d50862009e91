package com.example.teammanagement;

import com.example.teammanagement.config.TeamConfig;
import com.example.teammanagement.network.NetworkHandler;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * The mod's entry, constructed by Forge. The client subscribers register themselves through their
 * annotation.
 */
@Mod("teammanagement")
public final class TeamManagement {

    public TeamManagement() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TeamConfig.COMMON_SPEC);
        NetworkHandler.register();
    }
}
