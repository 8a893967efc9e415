// Stand-in for Forge 47's Event (the host is not rebuilt here).
package net.minecraftforge.eventbus.api;

public class Event {
}
