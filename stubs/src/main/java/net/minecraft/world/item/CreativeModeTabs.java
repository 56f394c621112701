// Stand-in for the host: a creative tab.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceLocation f_256839_ = new ResourceLocation("f_256839_");
}
