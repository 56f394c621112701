// Stand-in for the host: the server's players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    public final List<ServerPlayer> players = new ArrayList<>();

    /**
     * Ignores overlay; the game uses the action bar.
     */
    public void m_240416_(Component message, boolean overlay) { players.forEach(player -> player.tell(message)); }
}
