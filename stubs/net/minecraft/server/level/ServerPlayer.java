// Stand-in for Minecraft 1.20.1's ServerPlayer (the host is not rebuilt here), under its SRG names: what the player
// sees is printed on the server's console as "[name] text" or "[name, action bar] text".
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public int permissionLevel;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public void m_213846_(Component message) {
        m_240418_(message, false);
    }

    /** sendSystemMessage(message, actionBar) */
    public void m_240418_(Component message, boolean actionBar) {
        m_20194_().print("[" + name + (actionBar ? ", action bar] " : "] ") + message);
    }
}
