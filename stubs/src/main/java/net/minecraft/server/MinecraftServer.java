// Stand-in for the host: the integrated server.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final Level level = new Level(false, this);
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipeManager = new RecipeManager();

    public PlayerList m_6846_() { return playerList; }

    public RecipeManager m_129894_() { return recipeManager; }
}
