/*
 * On a faction disband, clears that faction's data in two stores: its control points in the
 * objective state and its stored rewards in the reward inventory state. Both stores are keyed by
 * the faction's name.
 */
package com.solvenix.easy_factions_objective_control.event_handlers;

import com.solvenix.easy_factions.server.api.events.FactionDisbandEvent;
import com.solvenix.easy_factions_objective_control.objective.ObjectiveStateManager;
import com.solvenix.easy_factions_objective_control.reward_inventory.RewardInventoryStateManager;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class FactionDisbandHandler {
    @SubscribeEvent
    public static void onFactionDisband(FactionDisbandEvent event) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ObjectiveStateManager.get(server).removeFactionControlPoints(event.getFaction().getName(), server);
        // Reward cleanup runs whether or not the faction held any control points.
        RewardInventoryStateManager.get(server).deleteFactionRewards(event.getFaction().getName());
    }
}
