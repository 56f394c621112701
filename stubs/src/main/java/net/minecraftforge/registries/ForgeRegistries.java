// Stand-in for Forge: items and sounds by id.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;

/**
 * Plain maps here; Forge's are IForgeRegistry objects.
 */
public class ForgeRegistries {
    public static final Map<ResourceLocation, Item> ITEMS = new HashMap<>();
    public static final Map<ResourceLocation, SoundEvent> SOUND_EVENTS = new HashMap<>();
}
