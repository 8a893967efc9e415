// Stand-in for Minecraft 1.20.1's SavedData (the host is not rebuilt here), under its SRG names.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    /** save(tag): writes the data into the tag. */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty(): to be written at the next save. */
    public void m_77762_() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
