// Stand-in for Minecraft 1.20.1's ResourceLocation (the host is not rebuilt here): "namespace:path".
package net.minecraft.resources;

public class ResourceLocation {
    private final String id;

    public ResourceLocation(String id) {
        // There is no character check here, unlike Minecraft, which throws on an invalid id.
        this.id = id.contains(":") ? id : "minecraft:" + id;
    }

    public String getPath() {
        return id.substring(id.indexOf(':') + 1);
    }

    @Override
    public String toString() {
        return id;
    }
}
