// Stand-in for Forge: a registry entry.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    public final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistryObject(ResourceLocation id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    T fill() { return value = factory.get(); }

    @Override
    public T get() { return Objects.requireNonNull(value, () -> "Registry object not present: " + id); }
}
