/*
 * Marks the class as the mod and as an event subscriber, so that its static handler hands the
 * server's command dispatcher to PlayerCommands each time commands are registered.
 */
package com.solvenix.easy_factions_objective_control;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(EasyFactionsObjectiveControl.MODID)
@Mod.EventBusSubscriber
public class EasyFactionsObjectiveControl {
    public static final String MODID = "easy_factions_objective_control";

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        PlayerCommands.register(event.getDispatcher());
    }
}
