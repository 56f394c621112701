// Stand-in for the host: a living entity.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    private final float maxHealth;
    public float health;
    public boolean dead;
    public boolean swinging;
    public boolean jumping;
    public ItemStack useItem;
    public RandomSource random = new RandomSource();
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public final AttributeInstance movementSpeed = new AttributeInstance();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    public LivingEntity(Level level, String name, float maxHealth) {
        super(level, name);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float m_21233_() { return maxHealth; }

    public boolean m_6084_() { return !removed && !dead && health > 0; }

    /** A dead entity takes no damage; damage down to 0 health kills. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        // No armour, resistance or invulnerability time lowers the amount here, as they do in the
        // game.
        health = Math.max(0, health - amount);
        level.log(name + " hurt by " + amount + ", health " + health);
        if (health <= 0) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (dead) return;
        dead = true;
        level.log(name + " died");
        // The post comes after dead is set and its result is ignored; in Forge a cancelled death
        // event stops the death.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
    }

    public void m_7292_(MobEffectInstance effect) {
        // Only logs; the effect is never stored, unlike the game.
        level.log("effect " + effect.effect() + " for " + effect.duration() + " ticks");
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_6672_(InteractionHand hand) { useItem = m_21120_(hand); }

    public void m_21011_(InteractionHand hand, boolean sendToClients) {
        swinging = true;
        level.log(name + " swings");
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attribute == Attributes.f_22279_ ? movementSpeed : null;
    }

    public RandomSource m_217043_() { return random; }
}
