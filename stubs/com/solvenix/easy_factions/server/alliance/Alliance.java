// Stand-in for Easy Factions' Alliance (the maker's other mod, not fetched here; written from this mod's calls): a
// named alliance of factions.
package com.solvenix.easy_factions.server.alliance;

import java.util.ArrayList;
import java.util.List;

public class Alliance {
    private final String name;
    private final List<String> members = new ArrayList<>();

    Alliance(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The member factions' names. */
    public List<String> getMembers() {
        return members;
    }
}
