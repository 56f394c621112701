// Stand-in for the host: what a food gives.
package net.minecraft.world.food;

public record FoodProperties(int m_38744_, float m_38745_) {
}
