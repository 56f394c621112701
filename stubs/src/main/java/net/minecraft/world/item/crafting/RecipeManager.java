// Stand-in for the host: recipes shipped as data.
package net.minecraft.world.item.crafting;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    public Optional<Recipe<?>> m_44043_(ResourceLocation id) {
        String file = "data/" + id.m_135827_() + "/recipes/" + id.m_135815_() + ".json";
        // Reads the classpath instead of the recipes the game has loaded.
        return Optional.ofNullable(RecipeManager.class.getClassLoader().getResource(file)).map(found -> new Recipe<>(id));
    }
}
