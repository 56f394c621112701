// Stand-in for the host: the server's player.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public int permissionLevel;
    public final Set<Entity> tracking = new HashSet<>();

    public ServerPlayer(Level level, String name, int permissionLevel) {
        super(level, name);
        this.permissionLevel = permissionLevel;
    }

    public int m_7281_(Collection<Recipe<?>> granted) {
        // Every recipe counts here, even one already known; the game's method returns only those
        // newly unlocked.
        granted.forEach(recipe -> level.log(name + " unlocked recipe " + recipe.id()));
        return granted.size();
    }

    public void tell(Component message) { level.log("chat to " + name + ": " + message.getString()); }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, permissionLevel); }
}
