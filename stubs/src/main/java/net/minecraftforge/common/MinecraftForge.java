// Stand-in for Forge: the game's bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /**
     * Null until assigned; Forge creates it at class load.
     */
    public static IEventBus EVENT_BUS;
}
