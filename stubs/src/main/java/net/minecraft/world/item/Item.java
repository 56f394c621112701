// Stand-in for the host: an item.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public final int maxStackSize;
    private final FoodProperties food;

    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize;
        food = properties.food;
    }

    public Component m_7626_(ItemStack stack) { return Component.m_237113_(toString()); }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Unlike the game, creative players and always-edible foods cannot eat at full hunger
        // here, and a non-food use still reports success instead of pass.
        if (m_41472_() && player.m_36324_().m_38702_() < 20) player.m_6672_(hand);
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }

    public boolean m_41472_() { return food != null; }

    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) { return food; }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { return null; }

    /** The registry id, or "food" for an unregistered one. */
    @Override
    public String toString() {
        return ForgeRegistries.ITEMS.entrySet().stream().filter(entry -> entry.getValue() == this)
                .map(entry -> entry.getKey().toString()).findFirst().orElse("food");
    }

    public static class Properties {
        private int maxStackSize = 64;
        private FoodProperties food;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }
    }
}
