// Stand-in for the host: sound groups.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
