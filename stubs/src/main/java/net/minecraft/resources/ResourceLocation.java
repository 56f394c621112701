// Stand-in for the host: a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String m_135827_, String m_135815_) {
    public ResourceLocation(String id) {
        // Unlike the game, this constructor takes invalid characters without throwing.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    /** Null when the namespace or the path holds a character that an id may not. */
    public static ResourceLocation m_135820_(String id) {
        ResourceLocation location = new ResourceLocation(id);
        boolean valid = location.m_135827_().matches("[a-z0-9_.-]+") && location.m_135815_().matches("[a-z0-9/._-]+");
        return valid ? location : null;
    }

    @Override
    public String toString() { return m_135827_ + ":" + m_135815_; }
}
