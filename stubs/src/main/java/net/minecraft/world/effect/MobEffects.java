// Stand-in for the host: an effect the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19604_ = new MobEffect("f_19604_");
}
