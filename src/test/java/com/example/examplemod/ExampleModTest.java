/*
 * Drives the mod end to end through Game, which holds a server player, that player's client copy
 * and a shared OUTPUT log. Most tests set the weight with the weightdebug command, then use, tick,
 * render or draw the HUD. Each test then checks the saved tag, health, inventory, drawn vertices
 * or log lines. Weights are mostly read from game.client() to prove the value reached the client,
 * and from game.player for the server's own copy. heard only asks that lines appear somewhere in
 * OUTPUT, while count counts lines by prefix where the number of times matters.
 */
package com.example.examplemod;

import static com.example.examplemod.ExampleMod.WEIGHT_KEY;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.Loader;

/** Each job through the mod as the stand-in host loads and drives it, then the branches that the jobs rest on. */
class ExampleModTest {
    /**
     * The persistent data after a reset: a 250 kg maximum and a weight of 0, printed in this key
     * order.
     */
    private static final String DEFAULTS = "{PlayerMaxWeightValue=250.0, PlayerWeightValue=0.0}";
    private Game game;

    @BeforeEach
    void start() throws Exception {
        // A fresh Game before every test, so each test starts with untouched persistent data on
        // both sides.
        game = new Game(4);
    }

    private void weightdebug(String arguments) throws CommandSyntaxException {
        // Runs as the main server player, so permission and source checks see that player; a
        // refusal surfaces as CommandSyntaxException.
        game.command(game.player, "weightdebug " + arguments);
    }

    private static float weight(Entity player) {
        // Reads the float saved under WEIGHT_KEY in the entity's persistent data; pass
        // game.client() to see what was synced, or game.player for the server.
        return player.getPersistentData().m_128457_(WEIGHT_KEY);
    }

    private static void heard(String... lines) {
        // Order-free: passes when every line appears anywhere in OUTPUT, and prints the whole log
        // on failure.
        assertTrue(Game.OUTPUT.containsAll(List.of(lines)), () -> Game.OUTPUT.toString());
    }

    private void hold(Item item, int count) {
        // Replaces the main-hand stack through Game.equip, so later use() calls act on this stack.
        game.equip(EquipmentSlot.MAINHAND, new ItemStack(item, count));
    }

    private ItemStack held() {
        return game.player.m_21120_(InteractionHand.MAIN_HAND);
    }

    private static Item food() {
        // A new plain food item on each call, with nutrition 6 and saturation 0.6; the tests
        // expect it to add 4.62 kg, shown as 462 kcal and +4.6 kg.
        return new Item(new Item.Properties().food(new FoodProperties(6, 0.6F)));
    }

    private static ItemStack armour(String material) {
        // An armour item whose material name is the given string; a namespaced name such as
        // mymod:steel moves the texture path into that namespace in the belly test.
        return new ItemStack(new ArmorItem(() -> material, new Item.Properties()), 1);
    }

    @Test
    void loadRegistersItemSoundsChannelAndTabAndEachSubscriberOnlyOnItsSide() throws Exception {
        Item expander = ExampleMod.STOMACH_EXPANDER.get();
        assertSame(expander, ForgeRegistries.ITEMS.get(new ResourceLocation("examplemod:stomach_expander")));
        assertEquals(16, expander.maxStackSize);
        for (String sound : List.of("growl", "rumble", "gurgle", "squelch")) {
            assertNotNull(ForgeRegistries.SOUND_EVENTS.get(new ResourceLocation("examplemod", "stomach." + sound)));
        }
        var channel = ExampleMod.WeightNetwork.CHANNEL;
        // One string pins the channel name, the protocol version and the sync packet as the first
        // registered message.
        assertEquals("examplemod:main 1 SyncWeightPacket", channel.name + " " + channel.version + " " + channel.messages.get(0).type.getSimpleName());
        assertEquals(List.of(expander), Loader.creativeTab.entries);
        // By this point the slim renderer already has exactly one layer from the client-side load.
        assertEquals(1, game.minecraft.skins.get("slim").layers.size());

        // Loading as a dedicated server must register no client subscribers, so a freshly posted
        // AddLayers adds no layer and the HUD draws no fill.
        Loader.load(Dist.DEDICATED_SERVER);
        PlayerRenderer renderer = new PlayerRenderer();
        Loader.modBus.post(new EntityRenderersEvent.AddLayers(Map.of("default", renderer)));
        assertTrue(renderer.layers.isEmpty() && game.hud().fills.isEmpty());
    }

    @Test
    void weightIsSentOnLoginTrackingAndCloneAndUnknownIdsAreDropped() throws Exception {
        // Cloning a player that never had a weight writes nothing, so the tag stays empty instead
        // of taking defaults.
        game.clone(false);
        assertEquals("{}", game.player.getPersistentData().toString());
        heard("[server] Dev unlocked recipe examplemod:stomach_expander");
        weightdebug("set 40");
        // Rejoining resends the saved 40 kg to the client.
        game.rejoin();
        assertEquals(40.0F, weight(game.client()));
        ServerPlayer alex = new ServerPlayer(game.server.level, "Alex", 4);
        game.join(alex);
        game.command(alex, "weightdebug set 70");
        // Tracking another player sends that player's 70 kg, which the client stores on its own
        // copy, looked up by id.
        game.track(alex);
        assertEquals(70.0F, weight(game.minecraft.f_91073_.m_6815_(alex.id)));
        // No entity has id 999, so this packet must be dropped and leave the client's 40 kg alone.
        ExampleMod.WeightNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> game.player),
                new ExampleMod.SyncWeightPacket(999, 5.0F, 5.0F));
        assertEquals(40.0F, weight(game.client()));

        weightdebug("setmax 300");
        // clone(false) carries both the 300 kg maximum and the 40 kg weight over, and syncs them.
        game.clone(false);
        assertEquals("{PlayerMaxWeightValue=300.0, PlayerWeightValue=40.0}", game.client().getPersistentData().toString());
        // clone(true) leaves the defaults on the server and the client alike.
        game.clone(true);
        assertEquals(DEFAULTS + DEFAULTS, "" + game.player.getPersistentData() + game.client().getPersistentData());
    }

    @Test
    void weightDebugSubcommandsChangeSyncAndAnswer() throws Exception {
        weightdebug("set 10");
        // 10 plus -25 stops at 0, as the message "from 10.0 to 0.0" shows, so the weight never
        // goes negative; adding 2.5 then gives 2.5.
        weightdebug("add -25");
        weightdebug("add 2.5");
        // A maximum below the current 2.5 kg is accepted, and nothing clamps the weight down to
        // it.
        weightdebug("setmax 1");
        weightdebug("get");
        assertEquals("{PlayerMaxWeightValue=1.0, PlayerWeightValue=2.5}", game.client().getPersistentData().toString());
        weightdebug("reset");
        assertEquals(DEFAULTS, game.client().getPersistentData().toString());
        heard("[server] chat to Dev: §a[Debug] Set weight to: 10.0 kg", "[server] chat to Dev: §a[Debug] Modified weight from 10.0 to 0.0 kg",
                "[server] chat to Dev: §a[Debug] Set Max Weight to: 1.0 kg", "[server] chat to Dev: §e[Debug] Weight: 2.5 / 1.0 kg",
                "[server] chat to Dev: §a[Debug] Weight parameters reset to defaults!");
    }

    @Test
    void weightDebugRefusesBadValuesLowPermissionAndNonPlayers() {
        // Values under each minimum (-1 for set, 0.5 for setmax), a non-number and a missing value
        // are all refused before any change.
        for (String refused : List.of("set -1", "setmax 0.5", "set abc", "set", "add")) {
            assertThrows(CommandSyntaxException.class, () -> weightdebug(refused), refused);
        }
        // A source with no player is refused even at level 4.
        assertThrows(CommandSyntaxException.class, () -> Loader.dispatcher.execute("weightdebug get", new CommandSourceStack(null, 4)));
        // Level 1 is too low for the command.
        game.player.permissionLevel = 1;
        assertThrows(CommandSyntaxException.class, () -> weightdebug("set 5"));
        // None of the refused commands wrote anything.
        assertEquals("{}", game.player.getPersistentData().toString());
    }

    @Test
    void expanderRaisesTheMaximumWithNoCapAndUsesOneUnlessInstabuild() {
        // Two expanders from a stack of two raise the 250 kg maximum to 300, 25 kg each with no
        // cap, and empty the hand.
        hold(ExampleMod.STOMACH_EXPANDER.get(), 2);
        game.use();
        game.use();
        assertEquals("{PlayerMaxWeightValue=300.0, PlayerWeightValue=0.0}", game.client().getPersistentData().toString());
        assertTrue(held().m_41619_());
        heard("[server] sound minecraft:f_11678_ volume 1.0 pitch 0.8", "[client] sound examplemod:stomach.rumble volume 0.5 pitch 0.7");
        // With this flag set, a use leaves the stack at 1.
        game.player.m_150110_().f_35937_ = true;
        hold(ExampleMod.STOMACH_EXPANDER.get(), 1);
        game.use();
        assertEquals(1, held().count);
    }

    @Test
    void eatingWithAFullHungerBarAddsCaloriesAndHealthyFoodLosesTwoDownToZero() {
        hold(food(), 1);
        game.use();
        // One food item at a full bar adds 4.62 kg, checked on the client to prove the sync.
        assertEquals(4.62F, weight(game.client()), 1e-4);
        heard("[client] sound examplemod:stomach.gurgle volume 0.6 pitch 1.0");
        // Each use of this healthy item takes 2 kg: 4.62 becomes 2.62, then 0.62, then stops at 0
        // instead of -1.38.
        hold(Items.f_151079_, 3);
        game.use();
        assertEquals(2.62F, weight(game.player), 1e-4);
        game.use();
        game.use();
        assertEquals(0.0F, weight(game.client()));
    }

    @Test
    void heavyItemsAreEatenOnlyFrom300Kg() throws Exception {
        // The first use, at 299 kg, eats nothing; the second, at 300 kg, adds 12.5 kg.
        weightdebug("setmax 400");
        weightdebug("set 299");
        hold(Items.f_220216_, 3);
        game.use();
        weightdebug("set 300");
        game.use();
        assertEquals(312.5F, weight(game.client()));
        // On the client the right click is cancelled, since post returns true, yet the stack stays
        // at 2, so only one item was used; the server player still swings.
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(game.client(), InteractionHand.MAIN_HAND)));
        assertEquals(2, held().count);
        assertTrue(game.player.swinging);
        heard("[server] sound examplemod:stomach.growl volume 1.0 pitch 0.5", "[client] sound examplemod:stomach.growl volume 1.0 pitch 0.5");
    }

    @Test
    void mobsAreEatenFrom50KgButPlayersNever() throws Exception {
        // 49.9 kg leaves the mob alone, but 50 kg eats it: +3 kg, health 20 down to 12, and an
        // effect for 100 ticks.
        weightdebug("set 49.9");
        assertFalse(game.mob(20.0F).removed);
        weightdebug("set 50");
        assertTrue(game.mob(20.0F).removed);
        assertEquals(53.0F, weight(game.client()));
        assertEquals(12.0F, game.player.health);
        heard("[server] effect f_19604_ for 100 ticks", "[client] sound examplemod:stomach.squelch volume 1.2 pitch 0.4");
        game.player.health = 20.0F;
        // Two more mobs, built with 100 and 4, bring 53 kg to 62.5 kg.
        game.mob(100.0F);
        game.mob(4.0F);
        assertEquals(62.5F, weight(game.player));
        ServerPlayer alex = new ServerPlayer(game.server.level, "Alex", 0);
        game.join(alex);
        // Interacting with another player eats nothing: that player stays and the weight stays at
        // 62.5.
        game.interact(alex, new AbstractClientPlayer(game.minecraft.f_91073_, "Alex"));
        assertFalse(alex.removed);
        assertEquals(62.5F, weight(game.player));
    }

    @Test
    void tooltipsShowLossGainHeavyAndExpanderLines() throws Exception {
        Player viewer = game.client();
        ItemStack heavy = new ItemStack(Items.f_42382_, 1);
        // A healthy item shows two added lines and -2.0 kg, matching the 2 kg lost per use.
        assertEquals(List.of("minecraft:f_42576_", "§2Healthy Choice", "§aWeight Loss: §f-2.0 kg"), game.tooltip(new ItemStack(Items.f_42576_, 1), viewer));
        assertEquals(List.of("food", "§6Calories: §f462 kcal", "§eWeight Gain: §f+4.6 kg"), game.tooltip(new ItemStack(food(), 1), viewer));
        assertEquals(List.of("Stomach Expander", "§bStomach Expander", "§aIncreases Max Capacity by +25 kg"),
                game.tooltip(new ItemStack(ExampleMod.STOMACH_EXPANDER.get(), 1), viewer));
        // Below 300 kg the heavy item gets no added lines.
        assertEquals(1, game.tooltip(heavy, viewer).size());
        weightdebug("set 300");
        assertEquals(List.of("minecraft:f_42382_", "§6Edible (Heavy Weight Threshold Met)", "§eWeight Gain: §f+12.5 kg"), game.tooltip(heavy, viewer));
        // With a null viewer nothing is added, even at 300 kg.
        assertEquals(1, game.tooltip(heavy, null).size());
    }

    @Test
    void overeatingHurtsEveryTwentyTicksThenKillsOnceWithOneMessage() throws Exception {
        // A second player joins only to receive the death broadcast.
        game.join(new ServerPlayer(game.server.level, "Alex", 0));
        weightdebug("set 250");
        // At 250 kg the first 19 ticks do nothing and the 20th takes 1.5 health.
        for (int i = 0; i < 19; i++) game.tick();
        assertEquals(20.0F, game.player.health);
        game.tick();
        assertEquals(18.5F, game.player.health);
        weightdebug("set 265");
        // At 265 kg a single tick kills.
        game.tick();
        assertTrue(game.player.dead);
        heard("[server] chat to Alex: §cDev suffered fatal gastric rupture from overeating");
        // Twenty more ticks while dead must neither hurt nor announce again.
        for (int i = 0; i < 20; i++) game.tick();
        game.player.dead = false;
        game.player.health = 20.0F;
        // A plain hurt after reviving makes the third "Dev hurt" line but adds no rupture message,
        // so that count stays 1.
        game.player.m_6469_(game.player.m_269291_().m_269264_(), 100.0F);
        assertEquals(List.of(3L, 1L), List.of(count("[server] Dev hurt"), count("[server] chat to Alex: §cDev suffered")));
    }

    @Test
    void tickSlowsStopsSprintingCutsJumpsAndNeverStacksTheModifier() throws Exception {
        weightdebug("set 50");
        // Both sides start sprinting and jumping, so the tick must cut both.
        game.sides().forEach(side -> side.m_6858_(side.jumping = true));
        game.tick();
        assertFalse(game.player.m_20142_() || game.client().m_20142_());
        // The client's height after one jumping tick at 50 kg.
        assertEquals(0.147, game.client().y, 1e-6);
        // At 50 kg the movement-speed modifier under WEIGHT_SPEED_UUID holds -0.03825.
        assertEquals(-0.03825, game.player.movementSpeed.modifiers.get(ExampleMod.MetabolicEventHandler.WEIGHT_SPEED_UUID).amount(), 1e-6);
        weightdebug("set 5");
        game.tick();
        // At 5 kg the modifier is removed entirely.
        assertTrue(game.player.movementSpeed.modifiers.isEmpty());
        game.player.m_6858_(true);
        weightdebug("set 90");
        // A START-phase tick leaves sprinting on even at 90 kg; only the full tick above cut it.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, game.player));
        assertTrue(game.player.m_20142_());
    }

    @Test
    void armourComesOffFrom80KgAndDropsWhenTheInventoryIsFull() throws Exception {
        weightdebug("set 81");
        // Every m_188501_ call on this random gives 0, so any roll made with it takes its lowest
        // value.
        game.player.random = new RandomSource() {
            @Override
            public float m_188501_() {
                return 0.0F;
            }
        };
        // Slots 1 to 35 are filled and slot 0 is the one free slot: one piece goes there, the
        // other is dropped.
        Arrays.fill(game.player.m_150109_().items, 1, 36, new ItemStack(Items.f_42329_, 1));
        game.equip(EquipmentSlot.CHEST, armour("iron"));
        game.equip(EquipmentSlot.LEGS, armour("gold"));
        game.sides().forEach(side -> side.f_267362_.speed = 0.6F);
        for (int i = 0; i < 20; i++) game.tick();
        assertTrue(game.player.m_6844_(EquipmentSlot.CHEST).m_41619_() && game.player.m_6844_(EquipmentSlot.LEGS).m_41619_());
        assertTrue(game.player.m_150109_().items[0].m_41720_() instanceof ArmorItem);
        assertEquals(List.of(1L, 2L, 20L), List.of(count("[server] Dev dropped 1 "), count("[server] sound minecraft:f_11670_"),
                count("[server] sound examplemod:stomach.")));
    }

    /**
     * Counts OUTPUT lines by prefix, for checks where how many times matters.
     */
    private static long count(String start) {
        return Game.OUTPUT.stream().filter(line -> line.startsWith(start)).count();
    }

    @Test
    void poseWidensAbove250AndHungerReplacesTheArmAngles() throws Exception {
        PlayerRenderer renderer = game.minecraft.skins.get("default");
        // At 250 kg the pose keeps scale 1, and part f_102811_ gets z-rotation 0.6.
        weightdebug("set 250");
        game.render(new PoseStack());
        assertEquals(new Vector3f(1.0F), renderer.lastPose.getScale(new Vector3f()));
        assertEquals(0.6F, renderer.m_7200_().f_102811_.f_104205_, 1e-6);
        // At 375 kg the pose scales by 1.5, 1.35 and 1.5.
        weightdebug("set 375");
        game.render(new PoseStack());
        assertTrue(renderer.lastPose.getScale(new Vector3f()).equals(new Vector3f(1.5F, 1.35F, 1.5F), 1e-5F));
        // A food level of 6 replaces that rotation with 0.15.
        game.client().m_36324_().foodLevel = 6;
        game.render(new PoseStack());
        assertEquals(0.15F, renderer.m_7200_().f_102811_.f_104205_);
    }

    @Test
    void bellyIsA16By16GridOnTheSkinOrTheArmourTexture() throws Exception {
        weightdebug("set 100");
        PoseStack poseStack = new PoseStack();
        // Vertices are grouped by texture, and the belly is drawn with the client's skin texture.
        var skin = game.render(poseStack).vertices.get(game.client().m_108560_());
        // 1024 vertices is the 16 by 16 grid: 256 quads of 4 vertices each.
        assertEquals(1024, skin.size());
        // A depth of 1 after rendering means every push was popped.
        assertEquals(1, poseStack.depth());
        // At 100 kg the belly reaches z -0.2585.
        assertEquals(-0.2585F, skin.stream().map(vertex -> vertex.position.z).min(Float::compare).orElseThrow(), 1e-4);
        // Skin vertices carry a tint, while the armour ones below are all white.
        assertTrue(skin.stream().anyMatch(vertex -> vertex.color != 0xFFFFFFFF));
        game.equip(EquipmentSlot.CHEST, armour("iron"));
        var drawn = game.render(new PoseStack()).vertices.get(new ResourceLocation("textures/models/armor/iron_layer_1.png"));
        // On the armour texture the grid's v reaches 1.0.
        assertEquals(1.0F, drawn.stream().map(vertex -> vertex.v).max(Float::compare).orElseThrow());
        assertTrue(drawn.stream().allMatch(vertex -> vertex.color == 0xFFFFFFFF));
        // A namespaced material puts the texture under its own namespace, and only that texture is
        // drawn.
        game.equip(EquipmentSlot.CHEST, armour("mymod:steel"));
        assertEquals(Set.of(new ResourceLocation("mymod:textures/models/armor/steel_layer_1.png")), game.render(new PoseStack()).vertices.keySet());
        // The item's own getArmorTexture is used in place of the material path.
        game.equip(EquipmentSlot.CHEST, new ItemStack(new ArmorItem(() -> "iron", new Item.Properties()) {
            @Override
            public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
                return "mymod:textures/custom.png";
            }
        }, 1));
        assertEquals(Set.of(new ResourceLocation("mymod:textures/custom.png")), game.render(new PoseStack()).vertices.keySet());
        // An invisible player, and then a 5 kg weight, each draw no belly at all.
        game.client().invisible = true;
        assertTrue(game.render(new PoseStack()).vertices.isEmpty());
        game.client().invisible = false;
        weightdebug("set 5");
        assertTrue(game.render(new PoseStack()).vertices.isEmpty());
    }

    @Test
    void hudShowsTheMassInGreyAmberOrRed() throws Exception {
        // Each row gives the weight, the text colour and the bar colour: 212.5 is 85% of 250 and
        // stays grey, 213 turns amber, and 250 is red with a red bar.
        String[][] cases = {{"212.5", "ffeeeeee", "ff388e3c"}, {"213", "ffffb74d", "ff388e3c"}, {"250", "ffff4444", "ffe53935"}};
        for (String[] expected : cases) {
            weightdebug("set " + expected[0]);
            GuiGraphics hud = game.hud();
            // Text is looked up by its exact string, the weight to one decimal over the 250 kg
            // maximum.
            assertEquals(expected[1], Integer.toHexString(hud.texts.get(String.format("Body Mass: %.1f / 250 kg", Float.parseFloat(expected[0])))));
            // Fill 1 is the bar, whose colour changes between 213 and 250.
            assertEquals(expected[2], Integer.toHexString(hud.fills.get(1)[4]));
            // Fill 0 starts at x 8, y 215 for every weight.
            assertArrayEquals(new int[] {8, 215}, Arrays.copyOf(hud.fills.get(0), 2));
        }
    }
}
