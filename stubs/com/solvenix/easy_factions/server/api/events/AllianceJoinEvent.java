// Stand-in for Easy Factions' AllianceJoinEvent (the maker's other mod, not fetched here), posted on Forge's bus.
package com.solvenix.easy_factions.server.api.events;

import net.minecraftforge.eventbus.api.Event;

public class AllianceJoinEvent extends Event {
    private final String factionName;

    public AllianceJoinEvent(String factionName) {
        this.factionName = factionName;
    }

    public String getFactionName() {
        return factionName;
    }
}
