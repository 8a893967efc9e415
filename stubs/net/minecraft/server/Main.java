// Stand-in for the Minecraft 1.20.1 dedicated server's start with Forge (the host is not rebuilt here): it starts the
// stand-in server on a world folder (first argument, "world" by default) and reads console lines from standard input
// until "stop" or the end of input, then saves. The lines are listed in README.md.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.solvenix.easy_factions.server.alliance.AllianceStateManager;
import com.solvenix.easy_factions.server.faction.FactionStateManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Unlike Minecraft's Main, which reads option flags and leaves console lines to the running server
 * as operator commands, this stub interprets a scripted language of its own: "run" and "tab"
 * execute or complete a command as if the named player typed it, "op" sets permission level 2
 * where a real server's default op level is 4, and "kill" posts LivingDeathEvent and the death
 * message without any damage being dealt.
 */
public class Main {
    private final MinecraftServer server;

    public Main(Path worldFolder, PrintStream out) {
        server = new MinecraftServer(worldFolder, out);
    }

    public static void main(String[] args) throws IOException {
        Main console = new Main(Path.of(args.length > 0 ? args[0] : "world"), System.out);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            console.handle(line);
        }
        console.server.stopServer();
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> server.m_6846_().placeNewPlayer(new ServerPlayer(server.m_129783_(), words[1]));
                case "op" -> player(words[1]).permissionLevel = 2;
                case "tp" -> player(words[1]).teleportTo(server.getLevel(words.length > 5 ? words[5] : MinecraftServer.OVERWORLD),
                        new Vec3(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                case "give" -> player(words[1]).m_150109_().m_36054_(new ItemStack(words[2], Integer.parseInt(words[3])));
                case "inv" -> server.print("[" + words[1] + ", inventory] " + player(words[1]).m_150109_());
                case "run" -> {
                    CommandSourceStack source = new CommandSourceStack(player(words[1]));
                    try {
                        server.getCommands().execute(rest(line), source);
                    } catch (CommandSyntaxException e) {
                        source.m_81352_(Component.m_237113_(e.getMessage()));
                    }
                }
                case "tab" -> server.print("[" + words[1] + ", suggestions] "
                        + String.join(" ", server.getCommands().getCompletionSuggestions(rest(line), new CommandSourceStack(player(words[1])))));
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) server.tickServer();
                }
                case "kill" -> {
                    ServerPlayer killer = player(words[1]);
                    ServerPlayer victim = player(words[2]);
                    MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(killer)));
                    server.m_6846_().m_240416_(Component.m_237113_(victim.name + " was slain by " + killer.name), false);
                }
                case "faction" -> faction(words);
                case "alliance" -> alliance(words);
                default -> throw new IllegalArgumentException("unknown console line: " + line);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.print("error: " + e.getMessage());
        }
    }

    private void faction(String[] words) {
        FactionStateManager factions = FactionStateManager.get(server);
        switch (words[1]) {
            case "create" -> factions.createFaction(words[2], player(words[3]).m_20148_());
            case "add" -> factions.addMember(words[2], player(words[3]).m_20148_(), words.length > 4 && words[4].equals("officer"));
            case "disband" -> factions.disbandFaction(words[2]);
            default -> throw new IllegalArgumentException("unknown faction line: " + words[1]);
        }
    }

    private void alliance(String[] words) {
        AllianceStateManager alliances = AllianceStateManager.get(server);
        switch (words[1]) {
            case "create" -> alliances.createAlliance(words[2], words[3]);
            case "join" -> alliances.joinAlliance(words[2], words[3]);
            case "disband" -> alliances.disbandAlliance(words[2]);
            default -> throw new IllegalArgumentException("unknown alliance line: " + words[1]);
        }
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.m_6846_().getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException("no player named " + name);
        return player;
    }

    /** What follows "run <player> " or "tab <player> ", trailing spaces kept. */
    private static String rest(String line) {
        return line.stripLeading().split(" +", 3)[2];
    }
}
