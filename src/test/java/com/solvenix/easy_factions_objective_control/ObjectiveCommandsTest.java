/*
 * Runs console lines through ServerTest.run on a fresh server and checks the objective command's
 * replies, printed as "[player] text" or "[player, failure] text", and the state left in
 * CreatePositionManager, ObjectiveStateManager and RewardInventoryStateManager. Most tests first
 * call fort(), then read its single objective back with objective(). Subcommands kept for
 * operators fail for anyone else with the reply "Incorrect argument for command".
 * Config.disableRewardInfo, changed in one test, is put back after each test by ServerTest.
 */
package com.solvenix.easy_factions_objective_control;

import com.solvenix.easy_factions_objective_control.objective.ObjectiveStateManager;
import com.solvenix.easy_factions_objective_control.objective_create_position.CreatePositionManager;
import com.solvenix.easy_factions_objective_control.reward_inventory.RewardInventoryStateManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ObjectiveCommandsTest extends ServerTest {
    /**
     * Turns a joined player's name into the UUID under which CreatePositionManager keeps that
     * player's corner selections.
     */
    private UUID uuid(String player) {
        return console.getServer().m_6846_().getPlayerByName(player).m_20148_();
    }

    @Test
    void modLoadsAndRegistersTheObjectiveCommand() {
        // Alice is not an operator here, so listPoints is open to every player, and an unknown
        // objective name gets its own reply.
        assertTrue(run("join Alice", "run Alice objective listPoints Nope").contains("[Alice] Objective with name \"Nope\" does not exist!"));
    }

    @Test
    void coreAreaCornersAreTheOperatorsPositionAndDimension() {
        // The corner is the block the player stands in: 1.5 becomes 1 and -3.2 becomes -4, so
        // coordinates round down, not toward zero.
        String output = run("join Alice", "op Alice", "tp Alice 1.5 2 -3.2 minecraft:the_nether", "run Alice objective setCorePosOne",
                "tp Alice 4 5 6 minecraft:the_nether", "run Alice objective setCorePosTwo");
        assertTrue(output.contains("[Alice] Position one for core area set to BlockPos{x=1, y=2, z=-4} in minecraft:the_nether"));
        assertTrue(output.contains("[Alice] Position two for core area set to BlockPos{x=4, y=5, z=6} in minecraft:the_nether"));
        Area area = CreatePositionManager.getInstance().getCoreAreaPosition(uuid("Alice"));
        assertEquals(List.of(new BlockPos(1, 2, -4), new BlockPos(4, 5, 6), "minecraft:the_nether"),
                List.of(area.getPositionOne(), area.getPositionTwo(), area.getDimension()));
        // Bob is not an operator, so he is refused before any corner is set.
        assertTrue(run("join Bob", "run Bob objective setCorePosOne").contains("[Bob, failure] Incorrect argument for command"));
    }

    @Test
    void killAreaCornersAreTheOperatorsPositionAndDimension() {
        String output = run("join Alice", "op Alice", "tp Alice 7 8 9", "run Alice objective setKillPosOne",
                "tp Alice -1 0 -1", "run Alice objective setKillPosTwo");
        assertTrue(output.contains("[Alice] Position one for kill area set to BlockPos{x=7, y=8, z=9} in minecraft:overworld"));
        assertTrue(output.contains("[Alice] Position two for kill area set to BlockPos{x=-1, y=0, z=-1} in minecraft:overworld"));
        Area area = CreatePositionManager.getInstance().getKillAreaPosition(uuid("Alice"));
        assertEquals(List.of(new BlockPos(7, 8, 9), new BlockPos(-1, 0, -1)), List.of(area.getPositionOne(), area.getPositionTwo()));
    }

    @Test
    void createCopiesBothAreasIntoANewObjective() {
        fort();
        assertEquals("Fort", objective().getObjectiveName());
        // New first corners at 50 0 50 leave Fort's areas as they were, so create took the corners
        // over instead of keeping a link to the selection.
        run("tp Alice 50 0 50", "run Alice objective setCorePosOne", "run Alice objective setKillPosOne");
        assertTrue(objective().getCoreArea().isInside(new BlockPos(3, 0, 3), "minecraft:overworld"));
        // A point on the kill area's edge, z 5, counts as inside.
        assertTrue(objective().getKillArea().isInside(new BlockPos(0, 0, 5), "minecraft:overworld"));
        assertFalse(objective().getCoreArea().isInside(new BlockPos(50, 0, 50), "minecraft:overworld"));
    }

    @Test
    void createNeedsBothAreasAndAFreeName() {
        fort();
        // Zed has no corners yet, and the core area is reported first.
        assertTrue(run("join Zed", "op Zed", "run Zed objective create Hill")
                .contains("[Zed, failure] You must first set both core area positions!"));
        assertTrue(run("run Zed objective setCorePosOne", "run Zed objective setCorePosTwo", "run Zed objective setKillPosOne", "run Zed objective create Hill")
                .contains("[Zed, failure] You must first set both kill area positions!"));
        // With both areas complete the name is checked, and Fort is taken.
        assertTrue(run("run Zed objective setKillPosTwo", "run Zed objective create Fort")
                .contains("[Zed, failure] Objective with name \"Fort\" already exists!"));
        // None of the refused creates added an objective.
        assertEquals(1, ObjectiveStateManager.get(console.getServer()).getObjectives().size());
    }

    @Test
    void removeDeletesTheObjective() {
        fort();
        assertTrue(run("run Alice objective remove Fort").contains("[Alice] Objective \"Fort\" removed."));
        assertTrue(ObjectiveStateManager.get(console.getServer()).getObjectives().isEmpty());
        assertTrue(run("run Alice objective remove Fort").contains("[Alice, failure] Objective with name \"Fort\" does not exist!"));
    }

    @Test
    void addHandAsRewardStoresTheHeldStack() {
        fort();
        // Interval 90 and chance 0.5 follow the objective name; the reward keeps the held stack's
        // tag, count 3 included.
        assertTrue(run("give Alice diamond 3", "run Alice objective addHandAsReward Fort 90 0.5").contains("[Alice] Reward added."));
        assertEquals(stack("minecraft:diamond", 3), objective().getRewards().get(0).getItem());
        // The interval is kept as an int and the chance as a float, so 0.5 reads back as 0.5f.
        assertEquals(List.of(90, 0.5f), List.of(objective().getRewards().get(0).getIntervalSeconds(), objective().getRewards().get(0).getChancePerInterval()));
    }

    @Test
    void addHandAsRewardRefusesBadInput() {
        fort();
        assertTrue(run("run Alice objective addHandAsReward Fort 90 0.5").contains("[Alice, failure] Reward item is empty!"));
        run("give Alice diamond 3");
        assertTrue(run("run Alice objective addHandAsReward Hill 90 0.5").contains("[Alice, failure] Objective with name \"Hill\" does not exist!"));
        // The chance accepts 0.01 to 1.0 inclusive; 0 and 1.5 are refused while the command is
        // parsed.
        assertTrue(run("run Alice objective addHandAsReward Fort 90 0").contains("[Alice, failure] Float must not be less than 0.01, found 0.0"));
        assertTrue(run("run Alice objective addHandAsReward Fort 90 1.5").contains("[Alice, failure] Float must not be more than 1.0, found 1.5"));
        assertTrue(run("run Alice objective addHandAsReward Fort often 0.5").contains("[Alice, failure] Invalid integer 'often'"));
        // None of the refused calls added a reward.
        assertTrue(objective().getRewards().isEmpty());
    }

    @Test
    void resetObjectiveRewardsRemovesThemAll() {
        fort();
        run("give Alice diamond 3", "run Alice objective addHandAsReward Fort 90 0.5", "run Alice objective addHandAsReward Fort 10 1");
        assertTrue(run("run Alice objective resetObjectiveRewards Fort").contains("[Alice] Removed all rewards from objective \"Fort\"."));
        assertTrue(objective().getRewards().isEmpty());
    }

    @Test
    void listRewardsShowsEachRewardToEveryoneUnlessDisabled() {
        fort();
        // Bob, not an operator, may list rewards while disableRewardInfo is false; with none
        // stored he gets a short reply.
        assertTrue(run("run Bob objective listRewards Fort").contains("[Bob] This objective has no rewards."));
        run("give Alice diamond 3", "run Alice objective addHandAsReward Fort 5430 0.5");
        // 5430 seconds is 1h 30m 30s: 5430 / 3600 = 1, 1830 / 60 = 30, 30 left; chance 0.5 shows
        // as 50.0%, the stack as its count and item name.
        assertTrue(run("run Bob objective listRewards Fort")
                .contains("[Bob] The rewards for objective \"Fort\" are:\n - 3x Diamond with a 50.0% chance every 1h 30m 30s"));
        Config.disableRewardInfo = true;
        // With the flag set, Bob is refused as a non-operator, while Alice, an operator, still
        // gets the list.
        assertTrue(run("run Bob objective listRewards Fort").contains("[Bob, failure] Incorrect argument for command"));
        assertTrue(run("run Alice objective listRewards Fort").contains("[Alice] The rewards for objective \"Fort\" are:"));
    }

    @Test
    void listPointsSumsEachAllianceAndFaction() {
        fort();
        // Red has two entries, 2 and 3, and North one of 4; ages of 1 ms keep them all well inside
        // the lifetime.
        setPoints("Red 2 1", "+North 4 1", "Red 3 1");
        String output = run("run Bob objective listPoints Fort");
        assertTrue(output.contains("[Bob] Alliance North: 4"));
        // Entries of one side are summed, 2 + 3 = 5, and each side gets its own line.
        assertTrue(output.contains("[Bob] Faction Red: 5"));
    }

    @Test
    void objectiveNamesAreSuggested() {
        fort();
        // Alice still holds her corners from fort(), so Field and Hill are created from the same
        // areas.
        run("tp Alice 0 0 0", "run Alice objective create Field", "run Alice objective create Hill");
        String offered = run("tab Alice objective remove F");
        // Only names starting with the typed F are offered; the whole list appears in the failure
        // message if the assert fails.
        assertTrue(offered.contains("Field") && offered.contains("Fort") && !offered.contains("Hill"), offered);
    }

    @Test
    void claimRewardsMovesTheFactionsStacksToItsOwnerOrOfficer() {
        fort();
        RewardInventoryStateManager rewards = RewardInventoryStateManager.get(console.getServer());
        // The stacks go straight into Red's store, and giveRewardToFaction takes a faction name
        // but no objective.
        rewards.giveRewardToFaction("Red", stack("minecraft:diamond", 3));
        rewards.giveRewardToFaction("Red", stack("minecraft:gold_ingot", 2));
        // Carol is a plain member of Red, Dave an officer of Red, Erin in no faction.
        run("join Carol", "join Dave", "join Erin", "faction add Red Carol", "faction add Red Dave officer");
        // Plain members are refused, and so is a player with no faction.
        assertTrue(run("run Carol objective claimRewards Fort").contains("[Carol, failure] Incorrect argument for command"));
        assertTrue(run("run Erin objective claimRewards Fort").contains("[Erin, failure] Incorrect argument for command"));
        // Dave gets Red's stacks in the order they were given, in slots 0 and 1, and Red's store
        // is left empty.
        assertTrue(run("run Dave objective claimRewards Fort", "inv Dave").contains("[Dave, inventory] slot 0: 3 minecraft:diamond, slot 1: 2 minecraft:gold_ingot"));
        assertEquals(List.of(), storedRewards("Red"));
        rewards.giveRewardToFaction("Red", stack("minecraft:diamond", 1));
        // Alice, Red's owner, can claim as well.
        assertTrue(run("run Alice objective claimRewards Fort", "inv Alice").contains("[Alice, inventory] slot 0: 1 minecraft:diamond"));
    }

    @Test
    void claimRewardsStopsAtAStackThatDoesNotFitWholeAndKeepsTheRest() {
        fort();
        RewardInventoryStateManager rewards = RewardInventoryStateManager.get(console.getServer());
        rewards.giveRewardToFaction("Red", stack("minecraft:dirt", 10));
        rewards.giveRewardToFaction("Red", stack("minecraft:diamond", 1));
        // 2300 dirt is 35 full slots of 64 (2240) plus 60 in slot 35, the last of 36; the claim
        // puts 4 of the 10 stored dirt there, and no slot is left for the diamond.
        run("give Alice dirt 2300", "run Alice objective claimRewards Fort");
        assertTrue(run("inv Alice").contains("slot 35: 64 minecraft:dirt"));
        // The 6 dirt that did not fit and the diamond stay stored, in their order.
        assertEquals(List.of(stack("minecraft:dirt", 6), stack("minecraft:diamond", 1)), storedRewards("Red"));
    }
}
