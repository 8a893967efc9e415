// Stand-in for Easy Factions' FactionDisbandEvent (the maker's other mod, not fetched here), posted on Forge's bus.
package com.solvenix.easy_factions.server.api.events;

import com.solvenix.easy_factions.server.faction.Faction;
import net.minecraftforge.eventbus.api.Event;

public class FactionDisbandEvent extends Event {
    private final Faction faction;

    public FactionDisbandEvent(Faction faction) {
        this.faction = faction;
    }

    public Faction getFaction() {
        return faction;
    }
}
