// Stand-in for the host: a player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();

    public Player(Level level, String name) { super(level, name, 20.0F); }

    public Abilities m_150110_() { return abilities; }

    public FoodData m_36324_() { return foodData; }

    public Inventory m_150109_() { return inventory; }

    /**
     * Only logs; no item entity is spawned, unlike the game.
     */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) { level.log(name + " dropped " + stack); }
}
