/*
 * Keeps the world's capture objectives as saved data: an ordered list of objectives plus a name
 * index that every create, remove and load keeps in step. Objectives are built from the core and
 * kill areas a player marked in CreatePositionManager, and can carry item rewards and accumulate
 * timestamped control points. addControlPoints records one ControlPoint per faction or alliance
 * standing in each core area, cleanUpPoints drops points older than the configured lifetime, and
 * getObjectivePointSummary totals what remains. Mutators mark the data dirty so m_7176_ writes the
 * list under "Objectives", which load reads back.
 */
package com.solvenix.easy_factions_objective_control.objective;

import com.solvenix.easy_factions.server.alliance.Alliance;
import com.solvenix.easy_factions.server.alliance.AllianceStateManager;
import com.solvenix.easy_factions.server.faction.Faction;
import com.solvenix.easy_factions.server.faction.FactionStateManager;
import com.solvenix.easy_factions_objective_control.Area;
import com.solvenix.easy_factions_objective_control.Config;
import com.solvenix.easy_factions_objective_control.objective_create_position.CreatePositionManager;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

public class ObjectiveStateManager extends SavedData {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final String DATA_NAME = "objective_control_data";

    /**
     * Objectives in creation (or load) order; this is what gets serialized.
     */
    private final List<Objective> objectives;

    /**
     * Name index over the same Objective instances as objectives, used for duplicate checks and
     * lookups by name.
     */
    private final Map<String, Objective> objectiveNameMap;

    /**
     * Returns the shared instance stored under DATA_NAME, built by load when saved data exists and
     * by create otherwise.
     */
    public static ObjectiveStateManager get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                ObjectiveStateManager::load,
                ObjectiveStateManager::create,
                DATA_NAME
        );
    }

    public static ObjectiveStateManager create() {
        return new ObjectiveStateManager();
    }

    /**
     * Checks run in order (core area, then kill area, then name), so a player missing both areas
     * only sees the core-area error. An Area counts as set only when both corners are non-null.
     */
    public void createObjective(ServerPlayer player, String name) throws RuntimeException {
        Area coreArea = CreatePositionManager.getInstance().getCoreAreaPosition(player.m_20148_());

        if (coreArea == null || coreArea.getPositionOne() == null || coreArea.getPositionTwo() == null) {
            throw new RuntimeException("You must first set both core area positions!");
        }

        Area killArea = CreatePositionManager.getInstance().getKillAreaPosition(player.m_20148_());

        if (killArea == null || killArea.getPositionOne() == null || killArea.getPositionTwo() == null) {
            throw new RuntimeException("You must first set both kill area positions!");
        }

        if (objectiveNameMap.containsKey(name)) {
            throw new RuntimeException("Objective with name \"" + name + "\" already exists!");
        }

        // The objective gets the result of Area.copy rather than the pending Area objects held for
        // the player.
        Objective newObj = new Objective(name, coreArea.copy(), killArea.copy());

        // Both collections must be updated together; skipping either breaks lookups or saving.
        objectives.add(newObj);
        objectiveNameMap.put(name, newObj);

        m_77762_();
    }

    public void removeObjective(String name) throws RuntimeException {
        if (!objectiveNameMap.containsKey(name)) {
            throw new RuntimeException("Objective with name \"" + name + "\" does not exist!");
        }

        // Looks the instance up through the map so the list removes the same object the map held.
        objectives.remove(objectiveNameMap.get(name));
        objectiveNameMap.remove(name);

        m_77762_();
    }

    public void addObjectiveReward(String objectiveName, ItemStack rewardItem, int intervalSeconds, float chancePerInterval) {
        if (!objectiveNameMap.containsKey(objectiveName)) {
            throw new RuntimeException("Objective with name \"" + objectiveName + "\" does not exist!");
        }

        // Empty stacks are rejected before serializing, so a stored reward always describes a
        // non-empty item. Interval and chance are stored as given, without range checks.
        if (rewardItem.m_41619_()) {
            throw new RuntimeException("Reward item is empty!");
        }

        CompoundTag itemTag = new CompoundTag();
        rewardItem.m_41739_(itemTag);

        // lastRewarded starts at the current time, so the first interval is counted from when the
        // reward is added, not from zero.
        objectiveNameMap.get(objectiveName).getRewards().add(new Reward(itemTag, intervalSeconds, chancePerInterval, System.currentTimeMillis()));

        m_77762_();
    }

    public void resetObjectiveRewards(String objectiveName) {
        if (!objectiveNameMap.containsKey(objectiveName)) {
            throw new RuntimeException("Objective with name \"" + objectiveName + "\" does not exist!");
        }

        // Replaces the list with a new one; a list obtained earlier from getRewardsForObjective
        // keeps its old entries.
        objectiveNameMap.get(objectiveName).setRewards(new ArrayList<>());

        m_77762_();
    }

    /**
     * Sums points per group name. Example: points 3 and 2 for faction "A" plus 4 for alliance "X"
     * give factionPoints {A=5} and alliancePoints {X=4}. Points with a null faction are skipped
     * for factions, and null or empty alliance names are skipped for alliances.
     */
    public PointSummary getObjectivePointSummary(String objectiveName) {
        if (!objectiveNameMap.containsKey(objectiveName)) {
            throw new RuntimeException("Objective with name \"" + objectiveName + "\" does not exist!");
        }

        PointSummary summary = new PointSummary();

        for (ControlPoint point : objectiveNameMap.get(objectiveName).getControlPoints()) {
            int points = point.getPoints();

            if (point.getFactionName() != null) {
                summary.factionPoints.merge(point.getFactionName(), points, Integer::sum);
            }

            if (point.getAllianceName() != null && !point.getAllianceName().isEmpty()) {
                summary.alliancePoints.merge(point.getAllianceName(), points, Integer::sum);
            }
        }

        return summary;
    }

    public void removeFactionControlPoints(String factionName, MinecraftServer server) {
        // loop through all objectives and remove any control points that belong to the faction name
        for (Objective objective : get(server).getObjectives()) {
            // Scans the instance returned by get(server), not necessarily this one, and matches
            // names exactly.
            objective.getControlPoints().removeIf(controlPoint -> controlPoint.getFactionName() != null && controlPoint.getFactionName().equals(factionName));
        }

        // save data
        m_77762_();
    }

    public void removeAllianceControlPoints(String allianceName, MinecraftServer server) {
        // loop through all objectives and remove any control points that belong to the alliance name
        for (Objective objective : get(server).getObjectives()) {
            objective.getControlPoints().removeIf(controlPoint -> controlPoint.getAllianceName() != null && controlPoint.getAllianceName().equals(allianceName));
        }

        // save data
        m_77762_();
    }

    public List<Objective> getObjectives() {
        return objectives;
    }

    public Set<String> getObjectiveNames() {
        // A live view of the map's keys, so it reflects later creations and removals.
        return objectiveNameMap.keySet();
    }

    /**
     * Example: a lifetime of 600 seconds gives a cutoff 600000 ms before now; a point acquired
     * earlier than that is removed, while one exactly at the cutoff stays because the comparison
     * is strict.
     */
    public void cleanUpPoints(MinecraftServer server) {
        long lifetime = Config.controlPointLifetime * 1000L; // Convert seconds to milliseconds
        long cutoffTime = System.currentTimeMillis() - lifetime;  // Calculate the cutoff time in milliseconds

        for (Objective objective : getObjectives()) {
            objective.getControlPoints().removeIf(point -> point.getAcquisitionTime() < cutoffTime);
        }

        this.m_77762_();  // Mark the data as dirty, so it gets saved
    }

    /**
     * Every point made in one call shares the same currentTime. A player inside several core areas
     * counts once for each of those objectives.
     */
    public void addControlPoints(MinecraftServer server) {
        long currentTime = System.currentTimeMillis(); // Get the current time in milliseconds

        // Get all logged in players
        List<ServerPlayer> players = server.m_6846_().m_11314_();

        // Get faction data
        FactionStateManager factionStateManager = FactionStateManager.get(server);

        for (Objective objective : getObjectives()) {
            HashMap<String, Integer> factionControlPoints = new HashMap<>();
            HashMap<String, Integer> allianceControlPoints = new HashMap<>();

            for (ServerPlayer player : players) {
                // The dimension id string is passed along with the block position, so an area only
                // matches players in its own dimension.
                String dimension = player.m_9236_().m_46472_().m_135782_().toString();

                if (objective.getCoreArea().isInside(BlockPos.m_274446_(player.m_20182_()), dimension)) {
                    // check if player is a member of a faction
                    Faction faction = factionStateManager.getFactionByPlayer(player.m_20148_());
                    if (faction != null) {
                        // check if faction is a member of an alliance
                        Alliance alliance = AllianceStateManager.get(server).getAllianceByFaction(faction.getName());
                        // A faction in an alliance scores for the alliance only, never for itself
                        // as well.
                        if (alliance != null) {
                            // add control point to alliance
                            if (allianceControlPoints.containsKey(alliance.getName())) {
                                allianceControlPoints.put(alliance.getName(), allianceControlPoints.get(alliance.getName()) + 1);
                            } else {
                                allianceControlPoints.put(alliance.getName(), 1);
                            }

                            // send gold "You've secured one point for your alliance." message to player
                            player.m_240418_(Component.m_237113_("You've secured one point for your alliance.").m_130940_(ChatFormatting.GOLD), true);
                        } else {
                            // add control point to faction
                            if (factionControlPoints.containsKey(faction.getName())) {
                                factionControlPoints.put(faction.getName(), factionControlPoints.get(faction.getName()) + 1);
                            } else {
                                factionControlPoints.put(faction.getName(), 1);
                            }

                            // send gold "You've secured one point for your faction." message to player
                            player.m_240418_(Component.m_237113_("You've secured one point for your faction.").m_130940_(ChatFormatting.GOLD), true);
                        }
                    } else {
                        // send red "You must be in a faction to capture points!" message to player
                        player.m_240418_(Component.m_237113_("You must be in a faction to capture points!").m_130940_(ChatFormatting.RED), true);
                    }
                }
            }

            // Add control points to faction if there are any
            for (String key : factionControlPoints.keySet()) {
                // One ControlPoint per faction holds the head count. Example: three players of
                // faction "A" with no alliance give ControlPoint(3, "A", null, currentTime).
                // Faction points carry a null alliance name and alliance points a null faction
                // name.
                objective.getControlPoints().add(new ControlPoint(factionControlPoints.get(key), key, null, currentTime));
            }

            // Add control points to alliance if there are any
            for (String key : allianceControlPoints.keySet()) {
                objective.getControlPoints().add(new ControlPoint(allianceControlPoints.get(key), null, key, currentTime));
            }

            this.m_77762_();  // Mark the data as dirty, so it gets saved
        }
    }

    /**
     * Returns the objective's own list, so changes to it alter the stored rewards.
     */
    public List<Reward> getRewardsForObjective(String objectiveName) throws RuntimeException {
        if (!objectiveNameMap.containsKey(objectiveName)) {
            throw new RuntimeException("Objective with name \"" + objectiveName + "\" does not exist!");
        }

        return objectiveNameMap.get(objectiveName).getRewards();
    }

    /**
     * Rebuilds both the list and the name index from the same Objective instances. If two saved
     * objectives share a name, both stay in the list but the index keeps only the later one. A
     * missing "Objectives" entry yields an empty manager.
     */
    public static ObjectiveStateManager load(CompoundTag tag) {
        ObjectiveStateManager data = new ObjectiveStateManager();

        // 9 = list tag, 10 = compound tag
        if (tag.m_128425_("Objectives", 9)) {
            ListTag list = tag.m_128437_("Objectives", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag objTag = list.m_128728_(i);
                Objective obj = Objective.deserializeObjective(objTag);
                data.objectives.add(obj);
                data.objectiveNameMap.put(obj.getObjectiveName(), obj);
            }
        }

        return data;
    }

    @Override
    public @NotNull CompoundTag m_7176_(@NotNull CompoundTag tag) {
        ListTag list = new ListTag();
        for (Objective obj : this.objectives) {
            list.add(obj.serialize());
        }
        tag.m_128365_("Objectives", list);

        return tag;
    }

    /**
     * Starts with no objectives; create and load both go through here.
     */
    public ObjectiveStateManager() {
        this.objectives = new ArrayList<>();
        this.objectiveNameMap = new HashMap<>();
    }
}
