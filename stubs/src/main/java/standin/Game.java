// Stand-in for the host: a single-player game on both sides.
package standin;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

/** The server holds the player; the client holds its own copy under the same id. Each action runs on both sides. */
public class Game {
    /** What the players saw or heard, a line each. */
    public static final List<String> OUTPUT = new ArrayList<>();
    public final Minecraft minecraft = new Minecraft();
    public final MinecraftServer server = new MinecraftServer();
    public ServerPlayer player;

    public Game(int permissionLevel) throws Exception {
        OUTPUT.clear();
        minecraft.f_91073_ = new ClientLevel();
        Loader.load(Dist.CLIENT);
        join(player = new ServerPlayer(server.level, "Dev", permissionLevel));
    }

    public static void log(String line) {
        OUTPUT.add(line);
    }

    public LocalPlayer client() {
        return minecraft.f_91074_;
    }

    /** The client acts first, then the server. */
    public List<Player> sides() {
        return List.of(client(), player);
    }

    public void join(ServerPlayer joining) {
        enter(joining);
        post(new PlayerEvent.PlayerLoggedInEvent(joining));
    }

    /** The game's own player is the one whose client runs here. */
    private void enter(ServerPlayer entering) {
        server.m_6846_().players.add(entering);
        server.level.add(entering);
        if (entering == player) see(minecraft.f_91074_ = new LocalPlayer(minecraft.f_91073_, entering.name), entering);
    }

    private void see(Entity copy, Entity original) {
        copy.id = original.id;
        minecraft.f_91073_.add(copy);
    }

    /** Leaves and joins again: the server keeps the player's data, the client starts with none. */
    public void rejoin() {
        // The same player object comes back, where Minecraft builds a new server player at each
        // login and loads its saved data.
        server.m_6846_().players.remove(player);
        join(player);
    }

    public void track(ServerPlayer other) {
        player.tracking.add(other);
        see(new AbstractClientPlayer(minecraft.f_91073_, other.name), other);
        post(new PlayerEvent.StartTracking(player, other));
    }

    /** Respawning after death, or coming back from another dimension: a new player under the same id. */
    public void clone(boolean wasDeath) {
        ServerPlayer original = player;
        server.m_6846_().players.remove(original);
        player = new ServerPlayer(server.level, original.name, original.permissionLevel);
        player.id = original.id;
        player.tracking.addAll(original.tracking);
        enter(player);
        post(new PlayerEvent.Clone(player, original, wasDeath));
    }

    public int command(ServerPlayer source, String line) throws CommandSyntaxException {
        return Loader.dispatcher.execute(line, source.createCommandSourceStack());
    }

    /** Each side gets its own stack of the item. */
    public void equip(EquipmentSlot slot, ItemStack stack) {
        for (Player side : sides()) side.m_8061_(slot, stack.copy());
    }

    /** A right click with the held item; food that starts being eaten is eaten to the end. */
    public void use() {
        for (Player side : sides()) {
            ItemStack held = side.m_21120_(InteractionHand.MAIN_HAND);
            if (held.m_41619_() || post(new PlayerInteractEvent.RightClickItem(side, InteractionHand.MAIN_HAND))) continue;
            side.m_8061_(EquipmentSlot.MAINHAND, held.m_41720_().m_7203_(side.level, side, InteractionHand.MAIN_HAND).object());
            // Eating ends on the same click, while Minecraft spends the item's use duration over
            // many ticks before finishing.
            if (side.useItem != null) {
                ItemStack eaten = side.useItem.copy();
                side.useItem.m_41774_(1);
                side.useItem = null;
                post(new LivingEntityUseItemEvent.Finish(side, eaten));
            }
        }
    }

    /** A right click on an entity as the server has it, and on the client's copy of it. */
    public void interact(Entity target, Entity seen) {
        see(seen, target);
        post(new PlayerInteractEvent.EntityInteract(client(), InteractionHand.MAIN_HAND, seen));
        post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
    }

    public LivingEntity mob(float maxHealth) {
        LivingEntity mob = new LivingEntity(server.level, "mob", maxHealth);
        server.level.add(mob);
        interact(mob, new LivingEntity(minecraft.f_91073_, "mob", maxHealth));
        return mob;
    }

    public List<String> tooltip(ItemStack stack, Player viewer) {
        List<Component> lines = new ArrayList<>(List.of(stack.m_41720_().m_7626_(stack)));
        post(new ItemTooltipEvent(stack, viewer, lines));
        return lines.stream().map(Component::getString).toList();
    }

    /** Every player of both sides: START, a jump from the ground if one was asked for, the move and gravity down to height 0, END. */
    public void tick() {
        // Server players tick first, then the client's player, all on this thread, where Minecraft
        // runs its integrated server on a thread of its own.
        List<Player> players = new ArrayList<>(server.m_6846_().players);
        players.add(client());
        for (Player ticking : players) {
            ticking.f_19797_++;
            ticking.f_267362_.position += ticking.f_267362_.speed;
            post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, ticking));
            if (ticking.jumping && ticking.m_20096_()) {
                ticking.m_20334_(0, 0.42, 0);
                post(new LivingEvent.LivingJumpEvent(ticking));
            }
            ticking.jumping = false;
            ticking.y = Math.max(0, ticking.y + ticking.m_20184_().f_82480_);
            // Only height 0 counts as ground here; Minecraft collides with blocks instead.
            ticking.onGround = ticking.y == 0;
            ticking.m_20334_(0, ticking.onGround ? 0 : (ticking.m_20184_().f_82480_ - 0.08) * 0.98, 0);
            post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, ticking));
        }
    }

    public Recorder render(PoseStack poseStack) {
        Recorder recorder = new Recorder();
        minecraft.skins.get("default").render(client(), 0.0F, poseStack, recorder, 0xF000F0);
        return recorder;
    }

    /** What the GUI posts after drawing its hotbar. */
    public GuiGraphics hud() {
        GuiGraphics graphics = new GuiGraphics();
        post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.HOTBAR, graphics, new Window(240)));
        return graphics;
    }

    private static boolean post(Event event) {
        return EVENT_BUS.post(event);
    }
}
