package com.solvenix.easy_factions_objective_control.objective;

import com.solvenix.easy_factions_objective_control.Area;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

import org.jetbrains.annotations.NotNull;

/**
 * An objective. Kills inside killArea move points between sides, and rewards go to whoever holds
 * most points. The getters return the live lists, which callers change directly.
 */
public class Objective {
    private Area coreArea;
    private Area killArea;
    private String objectiveName;
    private List<Reward> rewards;
    private List<ControlPoint> controlPoints;

    public Objective(String objectiveName, Area coreArea, Area killArea) {
        this.objectiveName = objectiveName;
        this.coreArea = coreArea;
        this.killArea = killArea;
        this.rewards = new ArrayList<>();
        this.controlPoints = new ArrayList<>();
    }

    public Area getCoreArea() {
        return coreArea;
    }

    public void setCoreArea(Area coreArea) {
        this.coreArea = coreArea;
    }

    public Area getKillArea() {
        return killArea;
    }

    public void setKillArea(Area killArea) {
        this.killArea = killArea;
    }

    public String getObjectiveName() {
        return objectiveName;
    }

    public void setObjectiveName(String objectiveName) {
        this.objectiveName = objectiveName;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
    }

    public List<ControlPoint> getControlPoints() {
        return controlPoints;
    }

    public void setControlPoints(List<ControlPoint> controlPoints) {
        this.controlPoints = controlPoints;
    }

    /**
     * The keys written here must match deserializeObjective, or saved objectives load with parts
     * missing.
     */
    public CompoundTag serialize(){
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", objectiveName);
        tag.m_128365_("CoreArea", coreArea.serialize());
        tag.m_128365_("KillArea", killArea.serialize());
        tag.m_128365_("Rewards", getRewardsTag());
        tag.m_128365_("ControlPoints", getControlPointsTag());
        return tag;
    }

    /**
     * Interval is in seconds and LastGiven in epoch milliseconds, as ObjectiveRewardCalculator
     * reads them.
     */
    private @NotNull ListTag getRewardsTag() {
        ListTag rewardsList = new ListTag();
        for (Reward reward : rewards) {
            CompoundTag rTag = new CompoundTag();
            rTag.m_128365_("Item", reward.getItem());
            rTag.m_128405_("Interval", reward.getIntervalSeconds());
            rTag.m_128350_("Chance", reward.getChancePerInterval());
            rTag.m_128356_("LastGiven", reward.getLastRewarded());
            rewardsList.add(rTag);
        }
        return rewardsList;
    }

    private @NotNull ListTag getControlPointsTag() {
        ListTag controlPointsList = new ListTag();
        for (ControlPoint controlPoint : controlPoints) {
            CompoundTag cTag = new CompoundTag();
            cTag.m_128405_("Points", controlPoint.getPoints());
            cTag.m_128356_("AcquisitionTime", controlPoint.getAcquisitionTime());
            // A null name is left out rather than written. A missing key reads back as null.
            if (controlPoint.getFactionName() != null)
                cTag.m_128359_("FactionName", controlPoint.getFactionName());
            if (controlPoint.getAllianceName() != null)
                cTag.m_128359_("AllianceName", controlPoint.getAllianceName());
            controlPointsList.add(cTag);
        }
        return controlPointsList;
    }

    /**
     * Missing or wrong-typed Rewards or ControlPoints entries leave those lists empty, so a tag
     * without them still loads.
     */
    public static Objective deserializeObjective(CompoundTag tag) {
        String name = tag.m_128461_("Name");
        Area coreArea = Area.deserialize(tag.m_128469_("CoreArea"));
        Area killArea = Area.deserialize(tag.m_128469_("KillArea"));
        Objective obj = new Objective(name, coreArea, killArea);

        // NBT type ids: 9 = list, 10 = compound
        if (tag.m_128425_("Rewards", 9)) {
            ListTag rewards = tag.m_128437_("Rewards", 10);
            for (int i = 0; i < rewards.size(); i++) {
                CompoundTag rewardTag = rewards.m_128728_(i);
                CompoundTag itemTag = rewardTag.m_128469_("Item");
                int interval = rewardTag.m_128451_("Interval");
                float chance = rewardTag.m_128457_("Chance");
                long lastGiven = rewardTag.m_128454_("LastGiven");
                obj.getRewards().add(new Reward(itemTag, interval, chance, lastGiven));
            }
        }

        // Reads the layout from getControlPointsTag, key for key.
        if (tag.m_128425_("ControlPoints", 9)) {
            ListTag controlPoints= tag.m_128437_("ControlPoints", 10);
            for (int i = 0; i < controlPoints.size(); i++) {
                CompoundTag controlPointTag = controlPoints.m_128728_(i);
                int points = controlPointTag.m_128451_("Points");
                long acquisitionTime = controlPointTag.m_128454_("AcquisitionTime");
                // Both names may be absent. The calculator then files the point under a faction
                // key with a null name.
                String factionName = controlPointTag.m_128441_("FactionName") ? controlPointTag.m_128461_("FactionName") : null;
                String allianceName = controlPointTag.m_128441_("AllianceName") ? controlPointTag.m_128461_("AllianceName") : null;
                obj.getControlPoints().add(new ControlPoint(points, factionName, allianceName, acquisitionTime));
            }
        }

        return obj;
    }
}
