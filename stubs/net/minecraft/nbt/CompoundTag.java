// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Returns the tag just put, whereas the game returns the one it replaced.
     */
    public Tag m_128365_(String key, Tag tag) { values.put(key, tag); return tag; }
    public void m_128379_(String key, boolean value) { values.put(key, value ? 1 : 0); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public boolean m_128456_() { return values.isEmpty(); }
    public void m_128473_(String key) { values.remove(key); }
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /**
     * The element type is ignored; the game returns an empty list when the stored elements are of
     * another type.
     */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.m_6426_() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) { return other instanceof CompoundTag tag && values.equals(tag.values); }

    @Override
    public int hashCode() { return values.hashCode(); }
}
