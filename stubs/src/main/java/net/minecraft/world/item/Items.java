// Stand-in for the host: the items the mod names; seven foods.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42410_ = register("f_42410_", true);
    public static final Item f_42619_ = register("f_42619_", true);
    public static final Item f_42575_ = register("f_42575_", true);
    public static final Item f_42732_ = register("f_42732_", true);
    public static final Item f_42780_ = register("f_42780_", true);
    public static final Item f_151079_ = register("f_151079_", true);
    public static final Item f_42576_ = register("f_42576_", true);
    public static final Item f_42329_ = register("f_42329_", false);
    public static final Item f_42382_ = register("f_42382_", false);
    public static final Item f_151064_ = register("f_151064_", false);
    public static final Item f_220216_ = register("f_220216_", false);

    private static Item register(String name, boolean food) {
        Item.Properties properties = new Item.Properties();
        // Every food here gets the same nutrition and saturation, unlike the game's per-item
        // values.
        Item item = new Item(food ? properties.food(new FoodProperties(4, 0.3F)) : properties);
        ForgeRegistries.ITEMS.put(new ResourceLocation(name), item);
        return item;
    }
}
