// Stand-in for Easy Factions' alliance registry (the maker's other mod, not fetched here; written from this mod's
// calls and the console's needs): one a server, kept while it runs; joining posts AllianceJoinEvent and disbanding
// AllianceDisbandEvent.
package com.solvenix.easy_factions.server.alliance;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import com.solvenix.easy_factions.server.api.events.AllianceDisbandEvent;
import com.solvenix.easy_factions.server.api.events.AllianceJoinEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;

public class AllianceStateManager {
    private static final Map<MinecraftServer, AllianceStateManager> BY_SERVER = new WeakHashMap<>();

    private final Map<String, Alliance> alliances = new LinkedHashMap<>();

    public static AllianceStateManager get(MinecraftServer server) {
        return BY_SERVER.computeIfAbsent(server, key -> new AllianceStateManager());
    }

    public Alliance getAlliance(String name) {
        return alliances.get(name);
    }

    public Alliance getAllianceByFaction(String factionName) {
        return alliances.values().stream().filter(alliance -> alliance.getMembers().contains(factionName)).findFirst().orElse(null);
    }

    public void createAlliance(String name, String factionName) {
        if (alliances.containsKey(name)) throw new IllegalArgumentException("alliance " + name + " exists already");
        alliances.put(name, new Alliance(name));
        joinAlliance(name, factionName);
    }

    public void joinAlliance(String name, String factionName) {
        if (getAllianceByFaction(factionName) != null) throw new IllegalArgumentException(factionName + " is in an alliance already");
        Alliance alliance = alliances.get(name);
        if (alliance == null) throw new IllegalArgumentException("no alliance named " + name);
        alliance.getMembers().add(factionName);
        MinecraftForge.EVENT_BUS.post(new AllianceJoinEvent(factionName));
    }

    public void disbandAlliance(String name) {
        Alliance alliance = alliances.remove(name);
        if (alliance == null) throw new IllegalArgumentException("no alliance named " + name);
        MinecraftForge.EVENT_BUS.post(new AllianceDisbandEvent(alliance));
    }
}
