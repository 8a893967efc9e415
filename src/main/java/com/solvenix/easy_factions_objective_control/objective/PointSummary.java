/*
 * Holds per-faction and per-alliance point totals keyed by group name, as filled by
 * getObjectivePointSummary.
 */
package com.solvenix.easy_factions_objective_control.objective;

import java.util.HashMap;
import java.util.Map;

public class PointSummary {
    public final Map<String, Integer> factionPoints;
    public final Map<String, Integer> alliancePoints;

    public PointSummary() {
        this.factionPoints = new HashMap<>();
        this.alliancePoints = new HashMap<>();
    }
}
