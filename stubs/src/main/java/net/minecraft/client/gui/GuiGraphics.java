// Stand-in for the host: records HUD drawing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GuiGraphics {
    public final List<int[]> fills = new ArrayList<>();
    public final Map<String, Integer> texts = new LinkedHashMap<>();

    /**
     * Only records the calls; the host draws them.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new int[] {x1, y1, x2, y2, color}); }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.put(text, color);
        return x + font.m_92895_(text);
    }
}
