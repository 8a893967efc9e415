// Stand-in for Minecraft 1.20.1's CompoundTag (the host is not rebuilt here), under its SRG names: it holds its
// values and answers contains/get as the game does, with the game's type ids (3 int, 4 long, 5 float, 8 string,
// 9 list, 10 compound).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private static int typeId(Object value) {
        return value instanceof Integer ? 3 : value instanceof Long ? 4 : value instanceof Float ? 5
                : value instanceof String ? 8 : value instanceof ListTag ? 9 : value instanceof CompoundTag ? 10 : 0;
    }

    public Tag m_128365_(String key, Tag value) {
        Object previous = values.put(key, value);
        return previous instanceof Tag tag ? tag : null;
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public boolean m_128425_(String key, int typeId) {
        return values.containsKey(key) && typeId(values.get(key)) == typeId;
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number value ? value.intValue() : 0;
    }

    public float m_128457_(String key) {
        return values.get(key) instanceof Number value ? value.floatValue() : 0;
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Number value ? value.longValue() : 0;
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    /** getList(key, elementTypeId): the list when its elements are of that type (or it is empty), else a new one. */
    public ListTag m_128437_(String key, int elementTypeId) {
        if (values.get(key) instanceof ListTag list && (list.isEmpty() || typeId(list.get(0)) == elementTypeId)) return list;
        return new ListTag();
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
