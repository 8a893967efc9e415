/*
 * Holds, per player UUID, the pending core and kill areas being marked before an objective is
 * created. Each setter stores one corner plus the dimension, creating the Area with the other
 * corner null when the player has none yet. createObjective reads these through the single shared
 * INSTANCE and rejects an area while either corner is null. Entries are held only in memory and
 * are never removed by the code here.
 */
package com.solvenix.easy_factions_objective_control.objective_create_position;

import com.solvenix.easy_factions_objective_control.Area;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public class CreatePositionManager {
    private final Map<UUID, Area> coreAreaPositions;
    private final Map<UUID, Area> killAreaPositions;

    /**
     * One shared instance; callers go through getInstance, so all players' pending areas live in
     * the same two maps.
     */
    private static final CreatePositionManager INSTANCE = new CreatePositionManager();

    public static CreatePositionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Setting a corner also overwrites the area's dimension, so the area takes the dimension of
     * whichever corner was set last.
     */
    public void setFirstCoreAreaPosition(UUID id, BlockPos position, String dimension) {
        if (!coreAreaPositions.containsKey(id)) {
            coreAreaPositions.put(id, new Area(position, null, dimension));
        } else {
            coreAreaPositions.get(id).setPositionOne(position);
            coreAreaPositions.get(id).setDimension(dimension);
        }
    }

    public void setSecondCoreAreaPosition(UUID id, BlockPos position, String dimension) {
        if (!coreAreaPositions.containsKey(id)) {
            coreAreaPositions.put(id, new Area(null, position, dimension));
        } else {
            coreAreaPositions.get(id).setPositionTwo(position);
            coreAreaPositions.get(id).setDimension(dimension);
        }
    }

    public void setFirstKillAreaPosition(UUID id, BlockPos position, String dimension) {
        if (!killAreaPositions.containsKey(id)) {
            killAreaPositions.put(id, new Area(position, null, dimension));
        } else {
            killAreaPositions.get(id).setPositionOne(position);
            killAreaPositions.get(id).setDimension(dimension);
        }
    }

    public void setSecondKillAreaPosition(UUID id, BlockPos position, String dimension) {
        if (!killAreaPositions.containsKey(id)) {
            killAreaPositions.put(id, new Area(null, position, dimension));
        } else {
            killAreaPositions.get(id).setPositionTwo(position);
            killAreaPositions.get(id).setDimension(dimension);
        }
    }

    /**
     * Null when the player has not set either core corner yet.
     */
    public Area getCoreAreaPosition(UUID id) {
        return coreAreaPositions.get(id);
    }

    public Area getKillAreaPosition(UUID id) {
        return killAreaPositions.get(id);
    }

    /**
     * Returns the live map, so callers can change pending areas directly.
     */
    public Map<UUID, Area> getCoreAreaPositions() {
        return coreAreaPositions;
    }

    public Map<UUID, Area> getKillAreaPositions() {
        return killAreaPositions;
    }

    public CreatePositionManager() {
        coreAreaPositions = new HashMap<>();
        killAreaPositions = new HashMap<>();
    }
}
