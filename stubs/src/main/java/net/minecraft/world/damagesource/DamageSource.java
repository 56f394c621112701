// Stand-in for the host: a damage cause.
package net.minecraft.world.damagesource;

public class DamageSource {
}
