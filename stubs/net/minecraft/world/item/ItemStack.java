// Stand-in for Minecraft 1.20.1's ItemStack (the host is not rebuilt here), under its SRG names: an item id and a
// count, read from and written to "id" and "Count" as the game does. The hover name is made from the id.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ItemStack {
    public static final int MAX_STACK_SIZE = 64;
    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0);

    private final String id;
    private int count;

    public ItemStack(String id, int count) {
        this.id = new ResourceLocation(id).toString();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        return tag.m_128441_("id") ? new ItemStack(tag.m_128461_("id"), tag.m_128451_("Count")) : EMPTY;
    }

    public CompoundTag m_41739_(CompoundTag tag) {
        tag.m_128359_("id", id);
        tag.m_128405_("Count", count);
        return tag;
    }

    public boolean m_41619_() {
        return count <= 0 || id.equals("minecraft:air");
    }

    public int m_41613_() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ItemStack copyWithCount(int count) {
        return new ItemStack(id, count);
    }

    public static boolean isSameItem(ItemStack one, ItemStack other) {
        return one.id.equals(other.id);
    }

    /** getHoverName(): "diamond_sword" is shown as "Diamond Sword". */
    public Component m_41611_() {
        StringBuilder name = new StringBuilder();
        for (String word : new ResourceLocation(id).getPath().split("_")) {
            if (!word.isEmpty()) name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.m_237113_(name.toString());
    }

    @Override
    public String toString() {
        return count + " " + id;
    }
}
