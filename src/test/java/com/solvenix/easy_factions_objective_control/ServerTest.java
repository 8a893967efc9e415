package com.solvenix.easy_factions_objective_control;

import com.solvenix.easy_factions_objective_control.objective.ControlPoint;
import com.solvenix.easy_factions_objective_control.objective.Objective;
import com.solvenix.easy_factions_objective_control.objective.ObjectiveStateManager;
import com.solvenix.easy_factions_objective_control.reward_inventory.RewardInventoryStateManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server on a new world, as net.minecraft.server.Main does, and types console lines into it. */
abstract class ServerTest {
    /**
     * These hold Config's values from class load, so putConfigBack can undo a test's changes to
     * the shared static fields.
     */
    private static final int CONTROL_POINT_INTERVAL = Config.controlPointInterval;
    private static final int REWARDS_CHECK_INTERVAL = Config.rewardsCheckInterval;
    private static final boolean DISABLE_REWARD_INFO = Config.disableRewardInfo;

    @TempDir
    Path world;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    Main console;

    @BeforeEach
    void startServer() {
        // Autoflush makes each printed line visible to run() at once.
        console = new Main(world, new PrintStream(output, true));
    }

    @AfterEach
    void putConfigBack() {
        Config.controlPointInterval = CONTROL_POINT_INTERVAL;
        Config.rewardsCheckInterval = REWARDS_CHECK_INTERVAL;
        Config.disableRewardInfo = DISABLE_REWARD_INFO;
    }

    /** Handles the console lines and gives what was printed since the last call. */
    String run(String... lines) {
        for (String line : lines) console.handle(line);
        String printed = output.toString();
        // The reset makes the next call return only new output.
        output.reset();
        return printed;
    }

    /** Alice (operator, owner of Red) and Bob (owner of Blue), both outside the objective Fort: core and kill area 0 0 0 to 5 0 5. */
    void fort() {
        // Bob is sent away first and Alice last, so neither player stands in Fort's areas and
        // captures points by accident.
        run("join Alice", "op Alice", "join Bob", "faction create Red Alice", "faction create Blue Bob", "tp Bob 100 0 100",
                "run Alice objective setCorePosOne", "run Alice objective setKillPosOne", "tp Alice 5 0 5",
                "run Alice objective setCorePosTwo", "run Alice objective setKillPosTwo", "run Alice objective create Fort",
                "tp Alice 100 0 100");
    }

    Objective objective() {
        // The first objective is Fort once fort() has run.
        return ObjectiveStateManager.get(console.getServer()).getObjectives().get(0);
    }

    /** Replaces the objective's control points: each "name points age", an alliance's name starting with "+", age in ms before now. */
    void setPoints(String... points) {
        // A single "now" for all points keeps their relative ages exact.
        long now = System.currentTimeMillis();
        // This clears the list returned by getControlPoints, so the change reaches the objective
        // itself.
        objective().getControlPoints().clear();
        for (String point : points) {
            String[] parts = point.split(" ");
            boolean alliance = parts[0].startsWith("+");
            // Exactly one of the faction name and the alliance name is set; the other is null.
            objective().getControlPoints().add(new ControlPoint(Integer.parseInt(parts[1]), alliance ? null : parts[0],
                    alliance ? parts[0].substring(1) : null, now - Long.parseLong(parts[2])));
        }
    }

    /** The objective's control points, in the form that setPoints() takes without the age. */
    String points() {
        return objective().getControlPoints().stream()
                .map(point -> (point.getAllianceName() != null ? "+" + point.getAllianceName() : point.getFactionName()) + " " + point.getPoints())
                .collect(Collectors.joining(", "));
    }

    static CompoundTag stack(String item, int count) {
        // Stacks are compared in their saved NBT form.
        return new ItemStack(item, count).m_41739_(new CompoundTag());
    }

    /** A faction's stored reward stacks, as the world saves them. */
    Object storedRewards(String faction) {
        return RewardInventoryStateManager.get(console.getServer()).m_7176_(new CompoundTag()).m_128469_("FactionRewards").m_128437_(faction, 10);
    }
}
