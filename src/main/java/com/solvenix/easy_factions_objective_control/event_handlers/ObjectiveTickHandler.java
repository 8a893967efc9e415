/*
 * Drives the objective timers from the server tick. One counter triggers periodic control-point
 * accrual; another triggers point cleanup followed by reward checks for each objective. Intervals
 * come from the config in seconds and are converted to ticks at 20 per second.
 */
package com.solvenix.easy_factions_objective_control.event_handlers;

import com.solvenix.easy_factions_objective_control.Config;
import com.solvenix.easy_factions_objective_control.objective.Objective;
import com.solvenix.easy_factions_objective_control.objective.ObjectiveRewardCalculator;
import com.solvenix.easy_factions_objective_control.objective.ObjectiveStateManager;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class ObjectiveTickHandler {

    /**
     * Static counters live as long as the JVM, so they are not reset when one server stops and
     * another starts in the same process.
     */
    private static int controlPointTickCounter = 0;
    private static int rewardCheckTickCounter = 0;

    private static final int TICKS_PER_SECOND = 20;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server ticks fire in both a START and an END phase; counting only END advances each
        // counter once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        controlPointTickCounter++;
        rewardCheckTickCounter++;

        // Example: an interval of 30 seconds fires every 600 ticks. Using >= lets a lowered
        // interval fire on the next tick.
        if (controlPointTickCounter >= TICKS_PER_SECOND * Config.controlPointInterval){
            controlPointTickCounter = 0;
            addControlPoints();
        }

        if (rewardCheckTickCounter >= TICKS_PER_SECOND * Config.rewardsCheckInterval){
            rewardCheckTickCounter = 0;
            // Cleanup runs before rewards, so winners are computed from the cleaned points.
            cleanUpPoints(event.getServer());
            giveOutRewards(event.getServer());
        }
    }

    private static void addControlPoints() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ObjectiveStateManager.get(server).addControlPoints(server);
    }

    private static void cleanUpPoints(MinecraftServer server) {
        ObjectiveStateManager.get(server).cleanUpPoints(server);
    }

    private static void giveOutRewards(MinecraftServer server) {
        for (Objective objective : ObjectiveStateManager.get(server).getObjectives())
            ObjectiveRewardCalculator.checkAndGrantRewards(objective, server);
    }
}
