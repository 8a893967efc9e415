// Stand-in for Easy Factions' AllianceDisbandEvent (the maker's other mod, not fetched here), posted on Forge's bus.
package com.solvenix.easy_factions.server.api.events;

import com.solvenix.easy_factions.server.alliance.Alliance;
import net.minecraftforge.eventbus.api.Event;

public class AllianceDisbandEvent extends Event {
    private final Alliance alliance;

    public AllianceDisbandEvent(Alliance alliance) {
        this.alliance = alliance;
    }

    public Alliance getAlliance() {
        return alliance;
    }
}
