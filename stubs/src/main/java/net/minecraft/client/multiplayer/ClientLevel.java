// Stand-in for the host: the client's level.
package net.minecraft.client.multiplayer;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true, null); }

    /**
     * Logs the sound instead of playing it.
     */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
                        boolean delayed) { log("sound " + sound + " volume " + volume + " pitch " + pitch); }
}
