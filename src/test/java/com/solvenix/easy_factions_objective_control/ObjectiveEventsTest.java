/*
 * Drives the server with ticks, kills and faction or alliance changes typed at the console, then
 * reads Fort's control points through setPoints and points(). The tests cover capture in the core
 * area, expiry, grants to the side with the largest sum, point transfer on kills, clean-up when a
 * faction or alliance changes, and state kept across a restart. Some tests set
 * Config.rewardsCheckInterval to 1 so that a check falls within 20 ticks.
 */
package com.solvenix.easy_factions_objective_control;

import com.solvenix.easy_factions_objective_control.objective.ObjectiveRewardCalculator;
import com.solvenix.easy_factions_objective_control.objective.ObjectiveStateManager;
import com.solvenix.easy_factions_objective_control.reward_inventory.RewardInventoryStateManager;

import java.io.PrintStream;
import java.io.OutputStream;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ObjectiveEventsTest extends ServerTest {
    @Test
    void playersInTheCoreAreaCapturePointsForTheirAllianceElseTheirFaction() {
        fort();
        // Alice (Red, no alliance), Bob (Blue, put into North) and Erin (no faction) stand in the
        // core area; Carol has matching coordinates but is in the nether.
        run("join Carol", "faction add Red Carol", "alliance create North Blue",
                "tp Alice 1 0 1", "tp Bob 2 0 2", "tp Carol 3 0 3 minecraft:the_nether", "join Erin", "tp Erin 4 0 4");
        // 200 ticks are 10 seconds at 20 a second, one default controlPointInterval.
        String output = run("tick 200");
        assertTrue(output.contains("[Alice, action bar] You've secured one point for your faction."));
        assertTrue(output.contains("[Bob, action bar] You've secured one point for your alliance."));
        assertTrue(output.contains("[Erin, action bar] You must be in a faction to capture points!"));
        assertFalse(output.contains("Carol"));
        // Bob's point is stored for North, not Blue, and Carol, in the nether, gets neither a
        // point nor a message.
        assertEquals("Red 1, +North 1", points());
    }

    @Test
    void pointsOlderThanTheirLifetimeExpire() {
        fort();
        // Red's entry is one second past the lifetime in ms and Blue's is fresh, so only Red's is
        // dropped.
        setPoints("Red 5 " + (Config.controlPointLifetime * 1000L + 1000), "Blue 3 0");
        Config.rewardsCheckInterval = 1;
        run("tick 20");
        assertEquals("Blue 3", points());
    }

    @Test
    void rewardsGoToTheSideWithTheMostPoints() {
        fort();
        // Interval 0 and chance 1 make the reward fall due at the first check; the diamonds are
        // then stored for Red, not handed to Alice.
        run("give Alice diamond 3", "run Alice objective addHandAsReward Fort 0 1");
        setPoints("Red 5 1", "Blue 2 1");
        Config.rewardsCheckInterval = 1;
        assertTrue(run("tick 20").contains("[broadcast] [Objective] Fort granted Red with Diamond x3"));
        assertEquals(List.of(stack("minecraft:diamond", 3)), storedRewards("Red"));
    }

    @Test
    void theWinnerIsTheLargestSumOfAnAllianceOrFaction() {
        fort();
        run("join Carol", "faction create Green Carol", "alliance create North Green", "give Alice diamond 1",
                "run Alice objective addHandAsReward Fort 0 1");
        // Red wins with 3 + 3 = 6 against Blue's single 5, so entries are summed per side.
        setPoints("Red 3 1", "Blue 5 1", "Red 3 1");
        assertTrue(grant().contains("Fort granted Red with"));
        // North's 2 + 2 + 2 = 6 beats Red's 5, and the grant names Green, North's only member.
        setPoints("+North 2 1", "Red 5 1", "+North 2 1", "+North 2 1");
        assertTrue(grant().contains("Fort granted Green with"));
        setPoints();
        assertEquals("", grant());
    }

    private String grant() {
        // Calls the check directly, without waiting for the timer, and returns what it printed.
        ObjectiveRewardCalculator.checkAndGrantRewards(objective(), console.getServer());
        return run();
    }

    @Test
    void aKillInTheKillAreaMovesPointsToTheKillersSide() {
        fort();
        setPoints("Blue 50 1");
        // Bob dies inside the kill area while Alice stands outside it: 50 × 0.08 = 4 lost, under
        // the cap of 10, and 4 × 0.5 = 2 gained.
        assertTrue(run("tp Bob 3 0 3", "kill Alice Bob")
                .contains("[broadcast] [Objective] Blue lost 4 out of 50 points in Fort due to a kill! Red gained 2 points."));
        assertEquals("Blue 46, Red 2", points());
    }

    @Test
    void killDeductionRules() {
        fort();
        run("join Carol", "faction add Red Carol", "tp Bob 3 0 3", "tp Carol 3 0 3");
        setPoints("Blue 40 3000", "Blue 7 2000", "Blue 3 1000", "Red 9 1000");
        run("kill Alice Bob");
        // Blue's total of 50 loses 4, taken from the newest entries first: all of the 3, then 1 of
        // the 7. The emptied entry goes, and Red's 2 is a new entry, not added to its 9.
        assertEquals("Blue 40, Blue 6, Red 9, Red 2", points(), "8% of 50 taken from the newest points, half of it gained");
        setPoints("Blue 1000 1");
        run("kill Alice Bob");
        // 1000 × 0.08 = 80 is cut to maxPointLoss 10, and half of that, 5, is gained.
        assertEquals("Blue 990, Red 5", points(), "the loss is capped");
        setPoints("Blue 5 1");
        run("kill Alice Bob");
        // 5 × 0.08 = 0.4 still costs one point, and half of that one still yields one.
        assertEquals("Blue 4, Red 1", points(), "at least one point is lost and gained");
        setPoints("Red 50 1");
        run("tp Alice 3 0 3", "kill Carol Alice");
        assertEquals("Red 50", points(), "same faction");
        run("alliance create North Red", "alliance join North Blue");
        setPoints("+North 50 1");
        run("kill Alice Bob");
        assertEquals("+North 50", points(), "same alliance");
        run("alliance disband North", "alliance create South Blue");
        setPoints("+South 50 1");
        run("kill Alice Bob");
        // Blue is in South, so South's entry pays the 4, while Red, in no alliance, gains a
        // faction entry.
        assertEquals("+South 46, Red 2", points(), "the victim's alliance loses");
        run("tp Bob 6 0 6", "kill Alice Bob");
        // Bob at 6 0 6 is one block outside the kill area, so nothing moves.
        assertEquals("+South 46, Red 2", points(), "outside the kill area");
    }

    @Test
    void aDisbandedFactionLosesItsPointsAndStoredRewards() {
        fort();
        setPoints("Red 5 1", "Blue 3 1");
        RewardInventoryStateManager.get(console.getServer()).giveRewardToFaction("Red", stack("minecraft:diamond", 1));
        run("faction disband Red");
        assertEquals("Blue 3", points());
        assertEquals(List.of(), storedRewards("Red"));
    }

    @Test
    void aFactionJoiningAnAllianceLosesItsOwnPoints() {
        fort();
        run("alliance create North Blue");
        setPoints("Red 5 1", "Blue 3 1", "+North 2 1");
        run("alliance join North Red");
        // Red's own entry is dropped, not moved to North, and North keeps its 2.
        assertEquals("Blue 3, +North 2", points());
    }

    @Test
    void aDisbandedAllianceLosesItsPoints() {
        fort();
        run("alliance create North Blue");
        setPoints("Red 5 1", "+North 2 1");
        run("alliance disband North");
        assertEquals("Red 5", points());
    }

    @Test
    void objectivesAndRewardInventoriesComeBackAfterARestart() {
        fort();
        run("give Alice diamond 3", "run Alice objective addHandAsReward Fort 90 0.5");
        setPoints("Red 5 1000", "+North 2 2000");
        RewardInventoryStateManager.get(console.getServer()).giveRewardToFaction("Red", stack("minecraft:diamond", 1));
        // Both managers' tags are read, the same way storedRewards reads them, before the server
        // stops.
        CompoundTag objectives = ObjectiveStateManager.get(console.getServer()).m_7176_(new CompoundTag());
        CompoundTag rewards = RewardInventoryStateManager.get(console.getServer()).m_7176_(new CompoundTag());
        console.getServer().stopServer();
        // Starts a new server on the same world folder and throws its output away.
        console = new Main(world, new PrintStream(OutputStream.nullOutputStream()));
        // Equal tags mean both managers came back as they were saved.
        assertEquals(objectives, ObjectiveStateManager.get(console.getServer()).m_7176_(new CompoundTag()));
        assertEquals(rewards, RewardInventoryStateManager.get(console.getServer()).m_7176_(new CompoundTag()));
    }
}
