// Stand-in for Forge: a message's way.
package net.minecraftforge.network;

/**
 * Forge also has PLAY_TO_SERVER and login directions.
 */
public enum NetworkDirection {
    PLAY_TO_CLIENT
}
