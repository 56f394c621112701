// Stand-in for the host: sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * Ids here are field names, not the game's sound ids.
     */
    public static final SoundEvent f_11678_ = sound("f_11678_");
    public static final SoundEvent f_11912_ = sound("f_11912_");
    public static final SoundEvent f_12321_ = sound("f_12321_");
    public static final SoundEvent f_11670_ = sound("f_11670_");
    public static final SoundEvent f_12033_ = sound("f_12033_");
    public static final SoundEvent f_11675_ = sound("f_11675_");

    private static SoundEvent sound(String path) { return SoundEvent.m_262824_(new ResourceLocation(path)); }
}
