// Stand-in for the host: an effect.
package net.minecraft.world.effect;

public record MobEffect(String name) {
    @Override
    public String toString() { return name; }
}
