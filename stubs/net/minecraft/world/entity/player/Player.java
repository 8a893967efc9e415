// Stand-in for Minecraft 1.20.1's Player (the host is not rebuilt here), under its SRG names.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends LivingEntity {
    public final String name;
    private final Inventory inventory = new Inventory();

    /** A player of an offline server: the UUID follows from the name. */
    protected Player(ServerLevel level, String name) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
    }

    /** sendSystemMessage(message): into the chat. */
    public abstract void m_213846_(Component message);

    public Inventory m_150109_() {
        return inventory;
    }

    /**
     * This is always slot 0, unlike Minecraft, which gives the selected hotbar slot.
     */
    @Override
    public ItemStack m_21205_() {
        return inventory.items.get(0);
    }
}
