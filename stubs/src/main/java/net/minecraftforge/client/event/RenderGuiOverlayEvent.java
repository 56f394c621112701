// Stand-in for Forge: after an overlay.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's event also carries the partial tick, which this one lacks.
 */
public class RenderGuiOverlayEvent extends Event {
    private final VanillaGuiOverlay overlay;
    private final GuiGraphics guiGraphics;
    private final Window window;

    public RenderGuiOverlayEvent(VanillaGuiOverlay overlay, GuiGraphics guiGraphics, Window window) {
        this.overlay = overlay;
        this.guiGraphics = guiGraphics;
        this.window = window;
    }

    public VanillaGuiOverlay getOverlay() { return overlay; }

    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    public Window getWindow() { return window; }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(VanillaGuiOverlay overlay, GuiGraphics guiGraphics, Window window) {
            super(overlay, guiGraphics, window);
        }
    }
}
