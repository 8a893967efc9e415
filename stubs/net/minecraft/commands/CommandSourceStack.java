// Stand-in for Minecraft 1.20.1's CommandSourceStack (the host is not rebuilt here), under its SRG names: a player
// typing a command, with the player's position, level and permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    /** hasPermission(level) */
    public boolean m_6761_(int level) {
        return player.permissionLevel >= level;
    }

    /** getPosition() */
    public Vec3 m_81371_() {
        return player.m_20182_();
    }

    /** getLevel() */
    public ServerLevel m_81372_() {
        return (ServerLevel) player.m_9236_();
    }

    /** getPlayerOrException() */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        return player;
    }

    /** getServer() */
    public MinecraftServer m_81377_() {
        return player.m_20194_();
    }

    /** sendSuccess(message, broadcastToOps) */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        player.m_213846_(message.get());
    }

    /** sendFailure(message): printed as "[name, failure] text". */
    public void m_81352_(Component message) {
        m_81377_().print("[" + player.name + ", failure] " + message);
    }
}
