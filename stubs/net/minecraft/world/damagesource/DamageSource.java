// Stand-in for Minecraft 1.20.1's DamageSource (the host is not rebuilt here), under its SRG names.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;

    public DamageSource(Entity entity) {
        this.entity = entity;
    }

    /** getEntity(): the killer. */
    public Entity m_7639_() {
        return entity;
    }
}
