// Stand-in for Forge: player renderers.
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.Set;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, PlayerRenderer> skins;

        public AddLayers(Map<String, PlayerRenderer> skins) { this.skins = skins; }

        public Set<String> getSkins() { return skins.keySet(); }

        public PlayerRenderer getSkin(String skinType) { return skins.get(skinType); }
    }
}
