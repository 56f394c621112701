// Stand-in for the host: a command's source.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** Reached only for a player; the answer goes to them and a broadcast to the other operators as well. */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        // A null player stops this loop with a NullPointerException, whereas the game's method
        // also answers the console and other sources.
        for (ServerPlayer other : player.m_20194_().m_6846_().players) {
            if (other == player || broadcast && other.permissionLevel >= 2) other.tell(message.get());
        }
    }
}
