// Stand-in for the host: equipment slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, CHEST, LEGS
}
