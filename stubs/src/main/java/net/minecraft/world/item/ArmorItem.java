// Stand-in for the host: armour.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    private final ArmorMaterial material;

    public ArmorItem(ArmorMaterial material, Properties properties) {
        super(properties);
        this.material = material;
    }

    public ArmorMaterial m_40401_() { return material; }
}
