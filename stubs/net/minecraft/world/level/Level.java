// Stand-in for Minecraft 1.20.1's Level (the host is not rebuilt here), under its SRG names.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Level {
    private final ResourceKey<Level> dimension;

    public Level(String dimension) {
        this.dimension = new ResourceKey<>(new ResourceLocation(dimension));
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }
}
