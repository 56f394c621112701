// Stand-in for the host: damage causes.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269341_() { return new DamageSource(); }

    public DamageSource m_269264_() { return new DamageSource(); }
}
