// Stand-in for the host: the client's player.
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(Level level, String name) { super(level, name); }
}
