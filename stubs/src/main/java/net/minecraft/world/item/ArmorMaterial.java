// Stand-in for the host: an armour material.
package net.minecraft.world.item;

@FunctionalInterface
public interface ArmorMaterial {
    String m_6082_();
}
