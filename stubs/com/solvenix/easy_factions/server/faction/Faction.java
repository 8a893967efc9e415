// Stand-in for Easy Factions' Faction (the maker's other mod, not fetched here; written from this mod's calls): a
// named faction with its owner, officers and members.
package com.solvenix.easy_factions.server.faction;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Faction {
    private final String name;
    final UUID owner;
    final Set<UUID> officers = new HashSet<>();
    final Set<UUID> members = new HashSet<>();

    Faction(String name, UUID owner) {
        this.name = name;
        this.owner = owner;
        members.add(owner);
    }

    public String getName() {
        return name;
    }
}
