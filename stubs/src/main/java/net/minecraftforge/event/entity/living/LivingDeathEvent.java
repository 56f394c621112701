// Stand-in for Forge: a death.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingDeathEvent extends LivingEvent {
    /**
     * Carries no damage source, unlike Forge's getSource.
     */
    public LivingDeathEvent(LivingEntity entity) { super(entity); }
}
