// Stand-in for Minecraft 1.20.1's PlayerList (the host is not rebuilt here), under its SRG names.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        m_240416_(Component.m_237113_(player.name + " joined the game"), false);
    }

    /**
     * Names must match in case here, unlike Minecraft, which ignores case.
     */
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.name.equals(name)).findFirst().orElse(null);
    }

    /** getPlayers() */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** broadcastSystemMessage(message, actionBar): printed as "[broadcast] text". */
    public void m_240416_(Component message, boolean actionBar) {
        server.print("[broadcast] " + message);
    }
}
