// Stand-in for Minecraft 1.20.1's NBT tag type (the host is not rebuilt here); tags are saved by Java serialization.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
}
