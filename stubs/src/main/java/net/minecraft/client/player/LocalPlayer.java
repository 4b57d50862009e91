// Stand-in for Minecraft 1.20.1's LocalPlayer: records each message shown to the player.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {

    public final List<String> messages = new ArrayList<>();

    public LocalPlayer(UUID uuid) {
        super(uuid);
    }

    public void m_5661_(Component message, boolean onActionBar) {
        messages.add(message.getString());
    }
}
