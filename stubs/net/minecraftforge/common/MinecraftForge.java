// Stand-in for Forge 47's MinecraftForge (the host is not rebuilt here).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
