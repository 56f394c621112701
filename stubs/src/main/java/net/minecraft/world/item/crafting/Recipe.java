// Stand-in for the host: a recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record Recipe<C>(ResourceLocation id) {
}
