// Stand-in for the host: a client-side player.
package net.minecraft.client.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(Level level, String name) { super(level, name); }

    /**
     * Derived from the name, not from the player's profile.
     */
    public ResourceLocation m_108560_() { return new ResourceLocation("skins/" + name.toLowerCase()); }
}
