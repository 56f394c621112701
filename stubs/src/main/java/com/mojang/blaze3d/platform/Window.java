// Stand-in for the host: the window.
package com.mojang.blaze3d.platform;

public class Window {
    private final int guiScaledHeight;

    /**
     * The height is fixed here; the host's window derives it from the framebuffer size and the GUI
     * scale.
     */
    public Window(int guiScaledHeight) { this.guiScaledHeight = guiScaledHeight; }

    public int m_85446_() { return guiScaledHeight; }
}
