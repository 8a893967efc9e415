// Stand-in for Minecraft 1.20.1's LivingEntity (the host is not rebuilt here), under its SRG names.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(ServerLevel level, UUID uuid) {
        super(level, uuid);
    }

    /** getMainHandItem() */
    public abstract ItemStack m_21205_();
}
