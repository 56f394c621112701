// The example: plays the host, one player action a line.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;

/** Loads the mod into a single-player game, then prints what each action makes the players see or hear. */
public class Example {
    private static String shown = "";

    public static void main(String[] args) throws Exception {
        Game game = new Game(args.length == 2 && args[0].equals("--permission") ? Integer.parseInt(args[1]) : 4);
        System.out.println("items " + ForgeRegistries.ITEMS.keySet().stream().filter(id -> !id.m_135827_().equals("minecraft")).toList()
                + ", sounds " + ForgeRegistries.SOUND_EVENTS.keySet() + ", tab " + Loader.creativeTab.getTabKey() + " gets "
                + Loader.creativeTab.entries);
        NetworkRegistry.CHANNELS.forEach(channel -> channel.messages.values().forEach(message -> System.out.println("channel "
                + channel.name + " protocol " + channel.version + ": message " + message.id + " " + message.type.getSimpleName())));
        game.minecraft.skins.forEach((skin, renderer) -> System.out.println(skin + " skin layers: " + renderer.layers.size()));
        show(game);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; show(game)) {
            try {
                act(game, line.trim(), line.trim().split(" +"));
            } catch (CommandSyntaxException | RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    private static void act(Game game, String line, String[] word) throws CommandSyntaxException {
        ItemStack held = game.client().m_21120_(InteractionHand.MAIN_HAND);
        switch (word[0].startsWith("/") ? "/" : word[0]) {
            case "/", "as" -> game.command(word[0].equals("as") ? named(game, word[1]) : game.player, line.substring(line.indexOf('/') + 1));
            case "join" -> game.join(new ServerPlayer(game.server.level, word[1], game.player.permissionLevel));
            case "track" -> game.track(named(game, word[1]));
            case "rejoin" -> game.rejoin();
            case "respawn", "return" -> game.clone(word[0].equals("respawn"));
            case "hold" -> {
                Item item = word[1].equals("food") ? new Item(new Item.Properties().food(new FoodProperties(
                        Integer.parseInt(word[2]), Float.parseFloat(word[3])))) : ForgeRegistries.ITEMS.get(new ResourceLocation(word[1]));
                if (item == null) throw new IllegalArgumentException("no item " + word[1]);
                game.equip(EquipmentSlot.MAINHAND, new ItemStack(item, word.length == 3 ? Integer.parseInt(word[2]) : item.maxStackSize));
            }
            case "use" -> game.use();
            case "mob" -> game.mob(Float.parseFloat(word[1]));
            case "tooltip" -> {
                if (held.m_41619_()) throw new IllegalArgumentException("nothing in hand");
                game.tooltip(held, game.client()).forEach(System.out::println);
            }
            case "wear" -> game.equip(EquipmentSlot.valueOf(word[1].toUpperCase()), new ItemStack(new ArmorItem(() -> word[2], new Item.Properties()), 1));
            case "walk", "stop" -> game.sides().forEach(side -> side.f_267362_.speed = word[0].equals("walk") ? 0.6F : 0.0F);
            case "sprint" -> game.sides().forEach(side -> side.m_6858_(true));
            case "jump" -> game.sides().forEach(side -> side.jumping = true);
            case "hunger" -> game.sides().forEach(side -> side.m_36324_().foodLevel = Integer.parseInt(word[1]));
            case "hurt" -> game.player.m_6469_(game.player.m_269291_().m_269264_(), Float.parseFloat(word[1]));
            case "tick" -> tick(game, word.length > 1 ? Integer.parseInt(word[1]) : 1);
            case "render" -> render(game);
            case "hud" -> {
                var graphics = game.hud();
                graphics.fills.forEach(f -> System.out.printf("box (%d, %d) to (%d, %d) colour %08x%n", f[0], f[1], f[2], f[3], f[4]));
                graphics.texts.forEach((text, color) -> System.out.printf("text \"%s\" colour %08x%n", text, color));
            }
            default -> System.out.println("actions: /<command>, as <player> /<command>, join <player>, track <player>, rejoin, "
                    + "respawn, return, hold <item> [count], hold food <nutrition> <saturation>, use, mob <max health>, tooltip, "
                    + "wear chest|legs <material>, walk, stop, sprint, jump, hunger <food level>, hurt <amount>, tick [count], render, hud");
        }
    }

    private static ServerPlayer named(Game game, String name) {
        return game.server.m_6846_().players.stream().filter(p -> p.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no player " + name));
    }

    private static void tick(Game game, int count) {
        for (int i = 0; i < count; i++) game.tick();
        for (Player side : game.sides()) {
            System.out.println((side == game.player ? "server" : "client") + " tick " + side.f_19797_ + ": health " + side.health
                    + ", speed modifiers " + side.movementSpeed.modifiers.values() + ", sprinting " + side.m_20142_()
                    + ", height " + (float) side.y);
        }
    }

    private static void render(Game game) {
        Recorder recorder = game.render(new PoseStack());
        PlayerRenderer renderer = game.minecraft.skins.get("default");
        Vector3f scale = renderer.lastPose.getScale(new Vector3f());
        ModelPart right = renderer.m_7200_().f_102811_;
        System.out.printf("pose scale %.3f wide, %.3f tall; right arm (%.3f, %.3f, %.3f), left arm mirrors it%n", scale.x, scale.y,
                right.f_104203_, right.f_104204_, right.f_104205_);
        recorder.vertices.forEach((texture, drawn) -> System.out.printf("belly: %d vertices on %s, front at z %.4f%n",
                drawn.size(), texture, drawn.stream().map(v -> v.position.z).min(Float::compare).orElseThrow()));
        if (recorder.vertices.isEmpty()) System.out.println("no belly");
    }

    /** What the players saw or heard, then each player that the client sees, when that changed. */
    private static void show(Game game) {
        Game.OUTPUT.forEach(System.out::println);
        Game.OUTPUT.clear();
        StringBuilder state = new StringBuilder();
        for (Entity seen : game.minecraft.f_91073_.entities.values()) {
            if (seen instanceof Player && game.server.level.m_6815_(seen.id) instanceof Player kept) {
                state.append(seen.name + ": health " + kept.health + ", hand " + kept.m_21120_(InteractionHand.MAIN_HAND) + ", server data "
                        + kept.getPersistentData() + ", client data " + seen.getPersistentData() + "\n");
            }
        }
        if (!state.toString().equals(shown)) System.out.print(shown = state.toString());
    }
}
