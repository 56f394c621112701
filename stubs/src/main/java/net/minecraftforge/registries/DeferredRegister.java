// Stand-in for Forge: entries filled on RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final Map<ResourceLocation, T> registry;
    private final String modid;
    private final List<RegistryObject<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(Map<ResourceLocation, T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(Map<ResourceLocation, B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /**
     * No duplicate-name check, unlike Forge.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        RegistryObject<I> entry = new RegistryObject<>(new ResourceLocation(modid, name), factory);
        entries.add(entry);
        return entry;
    }

    public void register(IEventBus bus) {
        // Fills on every RegisterEvent, unlike Forge, which waits for its own registry's.
        bus.addListener((RegisterEvent event) -> entries.forEach(entry -> registry.put(entry.id, entry.fill())));
    }
}
