// Stand-in for the host: the client.
package net.minecraft.client;

import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Font f_91062_ = new Font();
    public final Map<String, PlayerRenderer> skins = Map.of("default", new PlayerRenderer(), "slim", new PlayerRenderer());

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }
}
