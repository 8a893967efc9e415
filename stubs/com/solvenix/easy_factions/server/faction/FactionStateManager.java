// Stand-in for Easy Factions' faction registry (the maker's other mod, not fetched here; written from this mod's
// calls and the console's needs): one a server, kept while it runs; disbanding posts FactionDisbandEvent.
package com.solvenix.easy_factions.server.faction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.solvenix.easy_factions.server.api.events.FactionDisbandEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;

public class FactionStateManager {
    private static final Map<MinecraftServer, FactionStateManager> BY_SERVER = new WeakHashMap<>();

    private final Map<String, Faction> factions = new LinkedHashMap<>();

    public static FactionStateManager get(MinecraftServer server) {
        return BY_SERVER.computeIfAbsent(server, key -> new FactionStateManager());
    }

    public Faction getFactionByPlayer(UUID player) {
        return factions.values().stream().filter(faction -> faction.members.contains(player)).findFirst().orElse(null);
    }

    public boolean playerIsOwnerOrOfficer(UUID player) throws CommandSyntaxException {
        Faction faction = getFactionByPlayer(player);
        if (faction == null) throw new CommandSyntaxException("You are not in a faction!");
        return faction.owner.equals(player) || faction.officers.contains(player);
    }

    public void createFaction(String name, UUID owner) {
        if (factions.containsKey(name)) throw new IllegalArgumentException("faction " + name + " exists already");
        if (getFactionByPlayer(owner) != null) throw new IllegalArgumentException("the owner is in a faction already");
        factions.put(name, new Faction(name, owner));
    }

    public void addMember(String name, UUID player, boolean officer) {
        if (getFactionByPlayer(player) != null) throw new IllegalArgumentException("the player is in a faction already");
        Faction faction = getFaction(name);
        faction.members.add(player);
        if (officer) faction.officers.add(player);
    }

    public void disbandFaction(String name) {
        Faction faction = getFaction(name);
        factions.remove(name);
        MinecraftForge.EVENT_BUS.post(new FactionDisbandEvent(faction));
    }

    private Faction getFaction(String name) {
        Faction faction = factions.get(name);
        if (faction == null) throw new IllegalArgumentException("no faction named " + name);
        return faction;
    }
}
