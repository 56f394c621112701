// Stand-in for the host: named values.
package net.minecraft.nbt;

import java.util.TreeMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new TreeMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }

    /**
     * Only a stored float counts here; the game converts any stored number, booleans included.
     */
    public float m_128457_(String key) { return values.get(key) instanceof Float value ? value : 0.0F; }

    public void m_128350_(String key, float value) { values.put(key, value); }

    public void m_128379_(String key, boolean value) { values.put(key, value); }

    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean value && value; }

    public void m_128473_(String key) { values.remove(key); }

    @Override
    public String toString() { return values.toString(); }
}
