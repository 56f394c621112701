// Stand-in for Forge: the mod bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext CONTEXT = new FMLJavaModLoadingContext();
    public IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() { return CONTEXT; }

    public IEventBus getModEventBus() { return modEventBus; }
}
