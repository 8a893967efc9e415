/*
 * Holds one block of points within an objective, together with its owner and the time it was
 * gained.
 */
package com.solvenix.easy_factions_objective_control.objective;

public class ControlPoint {
    private int points;
    private String factionName;
    /**
     * In the shown code, each new point sets exactly one of factionName and allianceName. The
     * reward calculator treats a non-null allianceName as alliance ownership.
     */
    private String allianceName;
    /**
     * Milliseconds from System.currentTimeMillis, used to order points newest first when they are
     * trimmed.
     */
    private long acquisitionTime;

    public ControlPoint(int points, String factionName, String allianceName, long acquisitionTime) {
        this.points = points;
        this.factionName = factionName;
        this.allianceName = allianceName;
        this.acquisitionTime = acquisitionTime;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getFactionName() {
        return factionName;
    }

    public void setFactionName(String factionName) {
        this.factionName = factionName;
    }

    public String getAllianceName() {
        return allianceName;
    }

    public void setAllianceName(String allianceName) {
        this.allianceName = allianceName;
    }

    public long getAcquisitionTime() {
        return acquisitionTime;
    }

    public void setAcquisitionTime(long acquisitionTime) {
        this.acquisitionTime = acquisitionTime;
    }
}
