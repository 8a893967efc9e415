// Stand-in for Minecraft 1.20.1's server with Forge (the host is not rebuilt here), under its SRG names. Starting
// it loads the mods as Forge does, sets ServerLifecycleHooks' current server and posts RegisterCommandsEvent; each
// tick posts TickEvent.ServerTickEvent (START, then END); stopping it saves the world's data.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    public static final String OVERWORLD = "minecraft:overworld";

    private final PrintStream out;
    private final DimensionDataStorage dataStorage;
    private final Map<String, ServerLevel> levels = new HashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path worldFolder, PrintStream out) {
        this.out = out;
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
        ModLoader.loadMods();
        ServerLifecycleHooks.handleServerAboutToStart(this);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** overworld() */
    public ServerLevel m_129783_() {
        return getLevel(OVERWORLD);
    }

    public ServerLevel getLevel(String dimension) {
        return levels.computeIfAbsent(dimension, key -> new ServerLevel(this, key, dataStorage));
    }

    /** getPlayerList() */
    public PlayerList m_6846_() {
        return playerList;
    }

    public CommandDispatcher<CommandSourceStack> getCommands() {
        return dispatcher;
    }

    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void stopServer() {
        dataStorage.save();
    }

    /** What players see, on the console. */
    public void print(String line) {
        out.println(line);
    }
}
