// Stand-in for Forge: GUI overlays.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR;

    public ResourceLocation id() { return new ResourceLocation(name().toLowerCase()); }
}
