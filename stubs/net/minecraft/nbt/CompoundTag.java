// Stand-in for Minecraft's CompoundTag: a string-keyed map of real values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    // Byte (booleans too), Integer, Float, Double, String, UUID or Tag.
    private final Map<String, Object> m = new LinkedHashMap<>();

    public byte getId() { return 10; }
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        m.forEach((k, v) -> c.m.put(k, v instanceof Tag t ? t.copy() : v));
        return c;
    }
    /**
     * Returns the tag just stored; Minecraft's put returns the tag it replaced, or null.
     */
    public Tag put(String k, Tag v) { m.put(k, v); return v; }
    public Tag m_128365_(String k, Tag v) { return put(k, v); }
    public void putInt(String k, int v) { m.put(k, v); }
    public void m_128405_(String k, int v) { putInt(k, v); }
    public void putDouble(String k, double v) { m.put(k, v); }
    public void m_128347_(String k, double v) { putDouble(k, v); }
    public void putBoolean(String k, boolean v) { m.put(k, (byte) (v ? 1 : 0)); }
    public void m_128379_(String k, boolean v) { putBoolean(k, v); }
    public void putString(String k, String v) { m.put(k, v); }
    public void m_128359_(String k, String v) { putString(k, v); }
    /**
     * Kept as a UUID object; Minecraft writes four ints, so there hasUUID also accepts any int
     * array of length four.
     */
    public void putUUID(String k, UUID v) { m.put(k, v); }
    public void m_128362_(String k, UUID v) { putUUID(k, v); }
    public boolean contains(String k) { return m.containsKey(k); }
    public boolean m_128441_(String k) { return contains(k); }
    public boolean hasUUID(String k) { return m.get(k) instanceof UUID; }
    private Number num(String k) { return m.get(k) instanceof Number n ? n : 0; }
    public int getInt(String k) { return num(k).intValue(); }
    public int m_128451_(String k) { return getInt(k); }
    public double getDouble(String k) { return num(k).doubleValue(); }
    public double m_128459_(String k) { return getDouble(k); }
    public boolean getBoolean(String k) { return num(k).byteValue() != 0; }
    public boolean m_128471_(String k) { return getBoolean(k); }
    public String getString(String k) { return m.get(k) instanceof String s ? s : ""; }
    public String m_128461_(String k) { return getString(k); }
    /**
     * A missing key gives null here; Minecraft's getUUID throws instead.
     */
    public UUID getUUID(String k) { return (UUID) m.get(k); }
    public UUID m_128342_(String k) { return getUUID(k); }
    public CompoundTag getCompound(String k) { return m.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public CompoundTag m_128469_(String k) { return getCompound(k); }
    public ListTag getList(String k, int type) {
        return m.get(k) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }
    public ListTag m_128437_(String k, int type) { return getList(k, type); }
    public boolean isEmpty() { return m.isEmpty(); }
    public CompoundTag merge(CompoundTag o) {
        o.m.forEach((k, v) -> {
            if (v instanceof CompoundTag c && m.get(k) instanceof CompoundTag mine) mine.merge(c);
            else m.put(k, v instanceof Tag t ? t.copy() : v);
        });
        return this;
    }
    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && m.equals(c.m); }
    @Override
    public int hashCode() { return m.hashCode(); }
}
