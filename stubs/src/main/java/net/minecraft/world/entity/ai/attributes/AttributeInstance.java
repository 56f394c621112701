// Stand-in for the host: an attribute's modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    public final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public void m_22120_(UUID id) { modifiers.remove(id); }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied");
    }
}
