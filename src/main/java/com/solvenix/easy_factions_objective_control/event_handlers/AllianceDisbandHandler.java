/*
 * Reacts to an alliance disband event by handing the alliance's name to the objective state's
 * alliance control-point removal. The current server comes from the lifecycle hooks, and it is
 * needed to load that state.
 */
package com.solvenix.easy_factions_objective_control.event_handlers;

import com.solvenix.easy_factions.server.api.events.AllianceDisbandEvent;
import com.solvenix.easy_factions_objective_control.objective.ObjectiveStateManager;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class AllianceDisbandHandler {
    @SubscribeEvent
    public static void onAllianceDisband(AllianceDisbandEvent event) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ObjectiveStateManager.get(server).removeAllianceControlPoints(event.getAlliance().getName(), server);
    }
}
