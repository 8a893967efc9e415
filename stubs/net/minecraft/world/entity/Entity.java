// Stand-in for Minecraft 1.20.1's Entity (the host is not rebuilt here), under its SRG names.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft's Entity, this stub takes its UUID from the caller, and teleportTo only stores
 * the level and position.
 */
public class Entity {
    private final UUID uuid;
    private ServerLevel level;
    private Vec3 position = new Vec3(0, 0, 0);

    public Entity(ServerLevel level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public void teleportTo(ServerLevel level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }

    public MinecraftServer m_20194_() {
        return level.getServer();
    }

    public Level m_9236_() {
        return level;
    }
}
