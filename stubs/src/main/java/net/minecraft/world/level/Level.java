// Stand-in for the host: a level of either side.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import standin.Game;

public class Level {
    public final MinecraftServer server;
    public final Map<Integer, Entity> entities = new HashMap<>();
    private final boolean clientSide;

    public Level(boolean clientSide, MinecraftServer server) {
        this.clientSide = clientSide;
        this.server = server;
    }

    public boolean m_5776_() { return clientSide; }

    /**
     * Ignores the position and the excluded player; the game plays to nearby players other than
     * except.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) { log("sound " + sound + " volume " + volume + " pitch " + pitch); }

    public Entity m_6815_(int id) { return entities.get(id); }

    public void add(Entity entity) { entities.put(entity.id, entity); }

    /** What the players of this side see or hear. */
    public void log(String line) { Game.log((clientSide ? "[client] " : "[server] ") + line); }
}
