/*
 * Adds a body-weight mechanic to players. The weight and its cap are stored as floats in each
 * player's persistent data. Server-side event handlers change these values, and a network channel
 * with one message copies both to clients. Eating food, eating certain listed items at 300 kg or
 * more, and eating non-player mobs at 50 kg or more all raise the weight. A fixed set of foods
 * lowers it, and checkAndApplyOvereatingDeath hurts or kills a player who reaches the cap. Each
 * server-side change to the weight keys is followed by WeightNetwork.syncToClient, because the
 * HUD, the pose handler and the belly layer only read the client's synced copy of those keys.
 */
package com.example.examplemod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.util.Collections;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

/**
 * Everything lives in this class: its static members hold shared registries and helpers, and its
 * nested classes handle events, networking and rendering.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {
    public static final String MODID = "examplemod";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Persistent-data key for the current weight. When the key is absent, reads through m_128457_
     * are treated as 0 throughout this code.
     */
    public static final String WEIGHT_KEY = "PlayerWeightValue";
    /**
     * Persistent-data key for the cap. getMaxWeight falls back to DEFAULT_MAX_LIMIT while it is
     * absent.
     */
    public static final String MAX_WEIGHT_KEY = "PlayerMaxWeightValue";
    /**
     * This value is the starting cap, what reset and death restore, and the fixed base that the
     * render scaling in onRenderPlayerPre measures against, whatever the player's own cap is.
     */
    public static final float DEFAULT_MAX_LIMIT = 250.0F;

    /**
     * Minimum weight at which onEntityInteract lets a player eat a living non-player mob.
     */
    public static final float MOB_EAT_THRESHOLD = 50.0F;

    /**
     * Items and sounds are added through deferred registers, and the constructor attaches both to
     * the mod event bus.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    /**
     * Each sound's registry name matches the path of its ResourceLocation, so the four stomach
     * sounds are declared the same way.
     */
    public static final RegistryObject<SoundEvent> STOMACH_GROWL = SOUNDS.register("stomach.growl",
            () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "stomach.growl")));
    public static final RegistryObject<SoundEvent> STOMACH_RUMBLE = SOUNDS.register("stomach.rumble",
            () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "stomach.rumble")));
    public static final RegistryObject<SoundEvent> STOMACH_GURGLE = SOUNDS.register("stomach.gurgle",
            () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "stomach.gurgle")));
    public static final RegistryObject<SoundEvent> STOMACH_SQUELCH = SOUNDS.register("stomach.squelch",
            () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "stomach.squelch")));

    /**
     * Plays a sound only on the client distribution, at the position of the local player held in
     * mc.f_91074_, without sending anything over the network. The supplier is resolved inside the
     * client lambda, so the registry object is read only when the sound plays.
     */
    public static void playClientStomachSound(Supplier<SoundEvent> soundSupplier, float volume, float pitch) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Minecraft mc = Minecraft.m_91087_();
            // Before the world has a player or level, both fields can be null, so the call is
            // skipped instead of failing.
            if (mc.f_91074_ != null && mc.f_91073_ != null) {
                mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                        soundSupplier.get(), SoundSource.PLAYERS, volume, pitch, false);
            }
        });
    }

    /**
     * Anonymous Item subclass. Its display name is fixed text, and using it raises the holder's
     * weight cap.
     */
    public static final RegistryObject<Item> STOMACH_EXPANDER = ITEMS.register("stomach_expander",
            () -> new Item(new Item.Properties().m_41487_(16)) {
                @Override
                public @NotNull Component m_7626_(@NotNull ItemStack stack) {
                    return Component.m_237113_("Stomach Expander");
                }

                // On the server the cap rises by 25 and is synced; the client only plays a local
                // rumble. For example, a player with no stored cap starts from 250 and ends with
                // 275. One item is used up unless the player's m_150110_().f_35937_ flag is set.
                @Override
                public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
                    ItemStack stack = player.m_21120_(hand);
                    if (!level.m_5776_()) {
                        float currentMax = getMaxWeight(player);
                        float newMax = currentMax + 25.0F;
                        // Writes the new cap before syncing, because syncToClient reads the values
                        // it sends straight from persistent data.
                        player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, newMax);
                        WeightNetwork.syncToClient(player);
                        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_11678_, SoundSource.PLAYERS, 1.0F, 0.8F);
                    } else {
                        playClientStomachSound(STOMACH_RUMBLE, 0.5F, 0.7F);
                    }
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    // The result holder is built with the same side flag that chose the branch
                    // above.
                    return InteractionResultHolder.m_19092_(stack, level.m_5776_());
                }
            });

    /**
     * The deferred registers must be attached to the mod bus here, during construction, so their
     * entries are created when registration runs. The game-bus registration of this instance is
     * separate from the static subscriber classes below.
     */
    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ITEMS.register(modEventBus);
        SOUNDS.register(modEventBus);
        modEventBus.addListener(this::setup);
        modEventBus.addListener(this::addCreative);

        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * The sync message is registered during common setup. WeightNetwork.syncToClient sends on a
     * channel that needs this message type already added.
     */
    private void setup(final FMLCommonSetupEvent event) {
        WeightNetwork.register();
    }

    /**
     * Adds the expander only to the single creative tab matched by key, so all other tabs are left
     * unchanged.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256839_) {
            event.accept(STOMACH_EXPANDER);
        }
    }

    /**
     * Returns the stored cap when the tag reports the key through m_128441_, and otherwise returns
     * 250.
     */
    public static float getMaxWeight(Player player) {
        CompoundTag nbt = player.getPersistentData();
        return nbt.m_128441_(MAX_WEIGHT_KEY) ? nbt.m_128457_(MAX_WEIGHT_KEY) : DEFAULT_MAX_LIMIT;
    }

    /**
     * Runs only on the server and only while m_6084_ holds. Below the cap it does nothing. From
     * the cap up to 15 above it, the player takes 1.5 damage on ticks where f_19797_ is a multiple
     * of 20. At 15 or more above the cap, it applies Float.MAX_VALUE damage. With a cap of 250, a
     * weight of 255 gets the periodic damage and 265 takes the lethal path.
     */
    public static void checkAndApplyOvereatingDeath(Player player) {
        if (player.m_9236_().m_5776_() || !player.m_6084_()) return;

        float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
        float maxWeight = getMaxWeight(player);

        if (weight >= maxWeight) {
            DamageSource damageSource = player.m_269291_().m_269341_();

            if (weight >= maxWeight + 15.0F) {
                // The flag is set before the damage, so onLivingDeath can find it while handling
                // the death that this damage causes.
                player.getPersistentData().m_128379_("DiedFromOvereating", true);
                player.m_6469_(damageSource, Float.MAX_VALUE);
                // If the player still passes m_6084_ after the huge hit, m_6667_ is called with
                // the same source to finish the death.
                if (player.m_6084_()) {
                    player.m_6667_(damageSource);
                }
            } else if (player.f_19797_ % 20 == 0) {
                player.m_6469_(damageSource, 1.5F);
            }
        }
    }

    /**
     * One SimpleChannel under examplemod:main. The client and server checks accept only the exact
     * version string, so both sides must share it.
     */
    public static class WeightNetwork {
        private static final String PROTOCOL_VERSION = "1";
        public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation(MODID, "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals
        );

        /**
         * Adds the sync message as id 0, sent only from server to client, with its handler run on
         * the main thread.
         */
        public static void register() {
            CHANNEL.messageBuilder(SyncWeightPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                    .encoder(SyncWeightPacket::encode)
                    .decoder(SyncWeightPacket::decode)
                    .consumerMainThread(SyncWeightPacket::handle)
                    .add();
        }

        /**
         * Does nothing on the client. On the server it reads both values fresh and sends them,
         * with the player's entity id, to the player and everyone tracking them, so other clients
         * also see this player's weight.
         */
        public static void syncToClient(Player player) {
            if (!player.m_9236_().m_5776_()) {
                float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
                float maxWeight = getMaxWeight(player);

                LOGGER.debug("[WeightDebug] Syncing to player {}: Weight={}, MaxWeight={}", player.m_7755_().getString(), weight, maxWeight);

                CHANNEL.send(
                        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                        new SyncWeightPacket(player.m_19879_(), weight, maxWeight)
                );
            }
        }
    }

    /**
     * Immutable carrier of one player's entity id, weight and cap. The order of its fields on the
     * wire is fixed by encode and decode together.
     */
    public static class SyncWeightPacket {
        private final int entityId;
        private final float weight;
        private final float maxWeight;

        public SyncWeightPacket(int entityId, float weight, float maxWeight) {
            this.entityId = entityId;
            this.weight = weight;
            this.maxWeight = maxWeight;
        }

        /**
         * Writes an int, then two floats. decode must read them back in exactly this order.
         */
        public static void encode(SyncWeightPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.entityId);
            buf.writeFloat(msg.weight);
            buf.writeFloat(msg.maxWeight);
        }

        public static SyncWeightPacket decode(FriendlyByteBuf buf) {
            return new SyncWeightPacket(buf.readInt(), buf.readFloat(), buf.readFloat());
        }

        /**
         * The queued work looks up the entity by id in the client level and copies both values
         * into that entity's persistent data. It drops the message if there is no level yet or if
         * the id does not resolve to a Player. The packet is marked handled right after queueing,
         * before the work runs.
         */
        public static void handle(SyncWeightPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                if (Minecraft.m_91087_().f_91073_ != null) {
                    Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(msg.entityId);
                    if (entity instanceof Player player) {
                        player.getPersistentData().m_128350_(WEIGHT_KEY, msg.weight);
                        player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, msg.maxWeight);

                        LOGGER.debug("[WeightDebug] Received sync packet for entity {}: Weight={}, MaxWeight={}",
                                msg.entityId, msg.weight, msg.maxWeight);
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Game-bus handlers for all weight rules. Their only shared state is the two persistent-data
     * keys on each player.
     */
    @Mod.EventBusSubscriber(modid = MODID)
    public static class MetabolicEventHandler {
        /**
         * A fixed id lets onPlayerTick remove last tick's speed modifier before adding a new one.
         */
        public static final UUID WEIGHT_SPEED_UUID = UUID.fromString("77b3149a-6c2e-4e89-a212-0941d72379d2");

        /**
         * Matches exactly seven items. Foods that match lose 2 kg when eaten instead of gaining,
         * and show the healthy tooltip.
         */
        private static boolean isHealthyVanillaFood(ItemStack stack) {
            return stack.m_150930_(Items.f_42410_) ||
                    stack.m_150930_(Items.f_42619_) ||
                    stack.m_150930_(Items.f_42575_) ||
                    stack.m_150930_(Items.f_42732_) ||
                    stack.m_150930_(Items.f_42780_) ||
                    stack.m_150930_(Items.f_151079_) ||
                    stack.m_150930_(Items.f_42576_);
        }

        /**
         * Registers /weightdebug, which requires permission level 2 through m_6761_. Every
         * subcommand acts on the player returned by the source's m_81375_. All subcommands except
         * get write persistent data and then sync.
         */
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

            dispatcher.register(Commands.m_82127_("weightdebug")
                    .requires(source -> source.m_6761_(2))
                    .then(Commands.m_82127_("set")
                            .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0.0F))
                                    .executes(ctx -> {
                                        ServerPlayer player = ctx.getSource().m_81375_();
                                        float val = FloatArgumentType.getFloat(ctx, "value");
                                        player.getPersistentData().m_128350_(WEIGHT_KEY, val);
                                        WeightNetwork.syncToClient(player);
                                        ctx.getSource().m_288197_(() -> Component.m_237113_("§a[Debug] Set weight to: " + val + " kg"), true);
                                        return 1;
                                    })))
                    .then(Commands.m_82127_("add")
                            .then(Commands.m_82129_("value", FloatArgumentType.floatArg())
                                    .executes(ctx -> {
                                        ServerPlayer player = ctx.getSource().m_81375_();
                                        float val = FloatArgumentType.getFloat(ctx, "value");
                                        float curr = player.getPersistentData().m_128457_(WEIGHT_KEY);
                                        float next = Math.max(0.0F, curr + val);
                                        player.getPersistentData().m_128350_(WEIGHT_KEY, next);
                                        WeightNetwork.syncToClient(player);
                                        ctx.getSource().m_288197_(() -> Component.m_237113_("§a[Debug] Modified weight from " + curr + " to " + next + " kg"), true);
                                        return 1;
                                    })))
                    .then(Commands.m_82127_("setmax")
                            .then(Commands.m_82129_("value", FloatArgumentType.floatArg(1.0F))
                                    .executes(ctx -> {
                                        ServerPlayer player = ctx.getSource().m_81375_();
                                        float val = FloatArgumentType.getFloat(ctx, "value");
                                        player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, val);
                                        WeightNetwork.syncToClient(player);
                                        ctx.getSource().m_288197_(() -> Component.m_237113_("§a[Debug] Set Max Weight to: " + val + " kg"), true);
                                        return 1;
                                    })))
                    .then(Commands.m_82127_("get").executes(ctx -> {
                        ServerPlayer player = ctx.getSource().m_81375_();
                        float curr = player.getPersistentData().m_128457_(WEIGHT_KEY);
                        float max = getMaxWeight(player);
                        ctx.getSource().m_288197_(() -> Component.m_237113_("§e[Debug] Weight: " + curr + " / " + max + " kg"), false);
                        return 1;
                    }))
                    .then(Commands.m_82127_("reset").executes(ctx -> {
                        ServerPlayer player = ctx.getSource().m_81375_();
                        player.getPersistentData().m_128350_(WEIGHT_KEY, 0.0F);
                        player.getPersistentData().m_128350_(MAX_WEIGHT_KEY, DEFAULT_MAX_LIMIT);
                        WeightNetwork.syncToClient(player);
                        ctx.getSource().m_288197_(() -> Component.m_237113_("§a[Debug] Weight parameters reset to defaults!"), true);
                        return 1;
                    }))
            );
        }

        /**
         * Runs on both sides. The server branches change weight and play world sounds; the client
         * branches play local sounds only.
         */
        @SubscribeEvent
        public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
            Player player = event.getEntity();
            ItemStack stack = event.getItemStack();
            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);

            // Lets players start eating even when their hunger bar is full.
            if (stack.m_41614_() && player.m_36324_().m_38702_() >= 20) {
                // This runs before the heavy-item check below, so a listed item that passes
                // m_41614_ reaches this call as well.
                player.m_6672_(event.getHand());
            }

            // At 300 kg or more, certain otherwise inedible items can be eaten.
            if (weight >= 300.0F && (stack.m_150930_(Items.f_42329_) || stack.m_150930_(Items.f_42382_) ||
                    stack.m_150930_(Items.f_151064_) || stack.m_150930_(Items.f_220216_))) {
                // The server adds a flat 12.5 kg, syncs, plays three sounds, uses up one item
                // unless f_35937_ is set, and then runs the death check, since the gain may cross
                // the cap.
                if (!player.m_9236_().m_5776_()) {
                    float gainedWeight = 12.5F;
                    player.getPersistentData().m_128350_(WEIGHT_KEY, weight + gainedWeight);
                    WeightNetwork.syncToClient(player);

                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11912_, SoundSource.PLAYERS, 1.2F, 0.4F);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            STOMACH_GROWL.get(), SoundSource.PLAYERS, 1.0F, 0.5F);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12321_, SoundSource.PLAYERS, 1.0F, 0.5F);

                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }

                    checkAndApplyOvereatingDeath(player);
                } else {
                    playClientStomachSound(STOMACH_GROWL, 1.0F, 0.5F);
                }
                // Both sides swing the hand and cancel the event, so the item's own right-click
                // behaviour never runs.
                player.m_21011_(event.getHand(), true);
                event.setCanceled(true);
            }
        }

        /**
         * Applies when the player weighs 50 kg or more and right-clicks a LivingEntity that is not
         * a Player. The gain is 15% of the target's m_21233_, clamped to 1.5..8. For example, 20
         * gives 3.0, 4 gives 0.6 raised to 1.5, and 100 gives 15 cut down to 8.
         */
        @SubscribeEvent
        public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
            Player player = event.getEntity();
            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);

            if (weight >= MOB_EAT_THRESHOLD && event.getTarget() instanceof LivingEntity target && !(target instanceof Player)) {
                if (!player.m_9236_().m_5776_()) {
                    float unclampedGain = target.m_21233_() * 0.15F;
                    float gainedWeight = Math.min(8.0F, Math.max(1.5F, unclampedGain));
                    player.getPersistentData().m_128350_(WEIGHT_KEY, weight + gainedWeight);
                    WeightNetwork.syncToClient(player);

                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11912_, SoundSource.PLAYERS, 1.2F, 0.6F);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            STOMACH_SQUELCH.get(), SoundSource.PLAYERS, 1.2F, 0.4F);
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12321_, SoundSource.PLAYERS, 1.0F, 0.4F);

                    // After eating, the player gets an effect for 100 ticks at amplifier 0 and
                    // takes 8 damage from the m_269264_ source.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
                    player.m_6469_(player.m_269291_().m_269264_(), 8.0F);

                    // The target is removed with m_146870_ before the death check, so it is gone
                    // even if the player dies from the gain.
                    target.m_146870_();
                    checkAndApplyOvereatingDeath(player);
                } else {
                    playClientStomachSound(STOMACH_SQUELCH, 1.2F, 0.4F);
                }
                player.m_21011_(event.getHand(), true);
                event.setCanceled(true);
            }
        }

        /**
         * Only the first matching branch adds lines. A healthy food shows the loss and never the
         * calorie line, and the heavy-item and expander lines appear only for stacks that fail
         * m_41614_. A null player counts as 0 kg, so the heavy-item branch cannot match.
         */
        @SubscribeEvent
        public static void onItemTooltip(ItemTooltipEvent event) {
            ItemStack stack = event.getItemStack();
            Player player = event.getEntity();
            float weight = (player != null) ? player.getPersistentData().m_128457_(WEIGHT_KEY) : 0.0F;

            if (isHealthyVanillaFood(stack)) {
                event.getToolTip().add(Component.m_237113_("§2Healthy Choice"));
                event.getToolTip().add(Component.m_237113_("§aWeight Loss: §f-2.0 kg"));
            } else if (stack.m_41614_()) {
                FoodProperties food = stack.m_41720_().getFoodProperties(stack, player);
                if (food != null) {
                    // Calories are m_38744_() times 65 plus (int)(m_38745_() * 120). For 4 and 0.3
                    // that gives 260 + 36 = 296 kcal, shown as "+3.0 kg" because 2.96 is formatted
                    // to one decimal.
                    int calories = (food.m_38744_() * 65) + (int)(food.m_38745_() * 120.0F);
                    event.getToolTip().add(Component.m_237113_("§6Calories: §f" + calories + " kcal"));
                    event.getToolTip().add(Component.m_237113_("§eWeight Gain: §f+" + String.format("%.1f", (calories / 100.0F)) + " kg"));
                }
            } else if (weight >= 300.0F && (stack.m_150930_(Items.f_42329_) || stack.m_150930_(Items.f_42382_) ||
                    stack.m_150930_(Items.f_151064_) || stack.m_150930_(Items.f_220216_))) {
                event.getToolTip().add(Component.m_237113_("§6Edible (Heavy Weight Threshold Met)"));
                event.getToolTip().add(Component.m_237113_("§eWeight Gain: §f+12.5 kg"));
            } else if (stack.m_150930_(STOMACH_EXPANDER.get())) {
                event.getToolTip().add(Component.m_237113_("§bStomach Expander"));
                event.getToolTip().add(Component.m_237113_("§aIncreases Max Capacity by +25 kg"));
            }
        }

        /**
         * Applies only to players, and only for items where m_41472_ is true and food properties
         * exist. The server computes the new weight and runs the death check. The client plays a
         * gurgle whose pitch is max(0.4, 1 - weight * 0.003): 0.7 at 100 kg and 0.4 from 200 kg
         * up.
         */
        @SubscribeEvent
        public static void onFoodConsumed(LivingEntityUseItemEvent.Finish event) {
            if (event.getEntity() instanceof Player player) {
                ItemStack stack = event.getItem();
                FoodProperties food = stack.m_41720_().getFoodProperties(stack, player);

                if (stack.m_41720_().m_41472_() && food != null) {
                    if (!player.m_9236_().m_5776_()) {
                        float currentWeight = player.getPersistentData().m_128457_(WEIGHT_KEY);
                        float newWeight;

                        if (isHealthyVanillaFood(stack)) {
                            // Healthy foods subtract 2 kg but never go below zero, so 1.5 kg
                            // becomes 0.
                            newWeight = Math.max(0.0F, currentWeight - 2.0F);
                        } else {
                            // Same calorie formula as the tooltip, divided by 100. The integer
                            // calorie sum is divided by a float, so 296 gives 2.96 kg and the
                            // fraction is kept.
                            float addedWeight = ((food.m_38744_() * 65) + (int)(food.m_38745_() * 120.0F)) / 100.0F;
                            newWeight = currentWeight + addedWeight;
                        }

                        player.getPersistentData().m_128350_(WEIGHT_KEY, newWeight);
                        WeightNetwork.syncToClient(player);
                        checkAndApplyOvereatingDeath(player);
                    } else {
                        float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
                        playClientStomachSound(STOMACH_GURGLE, 0.6F, Math.max(0.4F, 1.0F - weight * 0.003F));
                    }
                }
            }
        }

        /**
         * Runs on the server for player deaths only. The flag is set solely by
         * checkAndApplyOvereatingDeath, so other deaths get no extra message.
         */
        @SubscribeEvent
        public static void onLivingDeath(LivingDeathEvent event) {
            if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
                if (player.getPersistentData().m_128471_("DiedFromOvereating")) {
                    Component deathMsg = Component.m_237113_("§c" + player.m_5446_().getString() + " suffered fatal gastric rupture from overeating");
                    if (player.m_20194_() != null) {
                        // When there is no server from m_20194_, the message is skipped, but the
                        // flag below is still removed.
                        player.m_20194_().m_6846_().m_240416_(deathMsg, false);
                    }
                    // Removing the flag makes sure a later death from another cause is not
                    // reported as overeating.
                    player.getPersistentData().m_128473_("DiedFromOvereating");
                }
            }
        }

        /**
         * Acts only in the END phase. The server runs the death check every tick. From 80 kg it
         * clears chest and leg armor every 20 ticks, and above 15 kg it plays ambient sounds at
         * random. It also rebuilds the speed modifier on every tick.
         */
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.phase == TickEvent.Phase.END) {
                Player player = event.player;
                float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);

                if (!player.m_9236_().m_5776_()) {
                    checkAndApplyOvereatingDeath(player);

                    if (weight >= 80.0F && player.f_19797_ % 20 == 0) {
                        checkAndPopArmor(player, EquipmentSlot.CHEST);
                        checkAndPopArmor(player, EquipmentSlot.LEGS);
                    }

                    // A 0.003 chance per tick gives about one sound every 333 ticks. The pitch is
                    // max(0.3, 0.7 - weight * 0.003): 0.4 at 100 kg and 0.3 from about 133 kg up.
                    if (weight > 15.0F && player.m_217043_().m_188501_() < 0.003F) {
                        SoundEvent ambientSound = player.m_217043_().m_188499_() ? STOMACH_RUMBLE.get() : STOMACH_GURGLE.get();
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                ambientSound, SoundSource.PLAYERS, 0.8F, Math.max(0.3F, 0.7F - weight * 0.003F));
                    }

                    // Above 80 kg, when m_20096_ holds and the walk animation's m_267731_ is over
                    // 0.15, a step sound plays every 8 ticks. Its volume is min(0.6, weight *
                    // 0.002), so 0.4 at 200 kg and capped from 300 kg.
                    if (weight > 80.0F && player.m_20096_() && player.f_267362_.m_267731_() > 0.15F) {
                        if (player.f_19797_ % 8 == 0) {
                            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                    SoundEvents.f_11670_, SoundSource.PLAYERS, Math.min(0.6F, weight * 0.002F), 0.4F);
                        }
                    }

                    AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
                    if (speedAttr != null) {
                        // The old modifier is always removed first, so at most one modifier with
                        // this id remains, it follows the current weight, and it is gone entirely
                        // at 5 kg or less.
                        speedAttr.m_22120_(WEIGHT_SPEED_UUID);
                        if (weight > 5.0F) {
                            // The additive slowdown is 0.00085 per kg above 5, capped at -0.075.
                            // For example, 45 kg gives -0.034, and the cap is reached at about
                            // 93.2 kg.
                            double slowdown = Math.max(-0.075, -((weight - 5.0F) * 0.00085));
                            speedAttr.m_22118_(new AttributeModifier(WEIGHT_SPEED_UUID, "heavyweight", slowdown, AttributeModifier.Operation.ADDITION));
                        }
                    }
                } else {
                    // On the client only the local player plays the ambient sound, using the same
                    // odds and pitch as the server, so other rendered players do not trigger it.
                    if (player == Minecraft.m_91087_().f_91074_ && weight > 15.0F && player.m_217043_().m_188501_() < 0.003F) {
                        Supplier<SoundEvent> ambientSound = player.m_217043_().m_188499_() ? STOMACH_RUMBLE : STOMACH_GURGLE;
                        playClientStomachSound(ambientSound, 0.7F, Math.max(0.3F, 0.7F - weight * 0.003F));
                    }
                }

                // The sprint limit runs on both sides, outside the branch, so client movement
                // matches the server.
                if (weight > 20.0F && player.m_20142_()) player.m_6858_(false);
            }
        }

        /**
         * Scales the upward velocity to 35% for players over 35 kg who pass m_20096_ with positive
         * y velocity. For example, 0.4 becomes 0.14. The horizontal parts are kept unchanged.
         */
        @SubscribeEvent
        public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
            // Posted on both sides before the jump moves the player off the ground.
            if (event.getEntity() instanceof Player player) {
                float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
                if (weight > 35.0F && player.m_20096_() && player.m_20184_().f_82480_ > 0.0) {
                    player.m_20334_(player.m_20184_().f_82479_, player.m_20184_().f_82480_ * 0.35, player.m_20184_().f_82481_);
                }
            }
        }

        /**
         * Does nothing for an empty slot. Otherwise it clears the slot, plays two sounds, and
         * returns the held stack through m_36054_. When that returns false, the stack goes through
         * m_36176_ instead. The local reference keeps the stack after the slot is set to empty.
         */
        private static void checkAndPopArmor(Player player, EquipmentSlot slot) {
            ItemStack armorStack = player.m_6844_(slot);
            if (!armorStack.m_41619_()) {
                player.m_8061_(slot, ItemStack.f_41583_);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12033_, SoundSource.PLAYERS, 1.0F, 0.8F);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11675_, SoundSource.PLAYERS, 1.0F, 1.2F);

                if (!player.m_150109_().m_36054_(armorStack)) {
                    player.m_36176_(armorStack, true);
                }
            }
        }

        /**
         * Syncs the joining player. Then, if the server has a recipe named
         * examplemod:stomach_expander, it passes that single recipe to m_7281_. If the recipe is
         * absent, it does nothing.
         */
        @SubscribeEvent
        public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
            WeightNetwork.syncToClient(event.getEntity());
            if (event.getEntity() instanceof ServerPlayer serverPlayer) {
                if (serverPlayer.m_20194_() != null) {
                    serverPlayer.m_20194_().m_129894_().m_44043_(new ResourceLocation(MODID, "stomach_expander"))
                            .ifPresent(recipe -> serverPlayer.m_7281_(Collections.singletonList(recipe)));
                }
            }
        }

        /**
         * When a player starts tracking another player, that player's values are sent again, so
         * the new watcher has them. syncToClient sends to all trackers, so the others receive a
         * repeat.
         */
        @SubscribeEvent
        public static void onStartTracking(PlayerEvent.StartTracking event) {
            if (event.getTarget() instanceof Player target) WeightNetwork.syncToClient(target);
        }

        /**
         * After a death the clone starts at 0 kg with a stored cap of 250. Otherwise it keeps the
         * old values. It syncs in both cases, so the client copy matches the new entity.
         */
        @SubscribeEvent
        public static void onPlayerClone(PlayerEvent.Clone event) {
            if (event.isWasDeath()) {
                event.getEntity().getPersistentData().m_128350_(WEIGHT_KEY, 0.0F);
                event.getEntity().getPersistentData().m_128350_(MAX_WEIGHT_KEY, DEFAULT_MAX_LIMIT);
            } else {
                CompoundTag oldNbt = event.getOriginal().getPersistentData();
                // Copies only when the old entity has a weight key. getMaxWeight gives 250 when
                // no max key was stored.
                if (oldNbt.m_128441_(WEIGHT_KEY)) {
                    event.getEntity().getPersistentData().m_128350_(WEIGHT_KEY, oldNbt.m_128457_(WEIGHT_KEY));
                    event.getEntity().getPersistentData().m_128350_(MAX_WEIGHT_KEY, getMaxWeight(event.getOriginal()));
                }
            }
            WeightNetwork.syncToClient(event.getEntity());
        }
    }

    /**
     * Client-only, on the mod bus. It adds a BellyRenderLayer to each skin type's player renderer,
     * so every player model draws the belly.
     */
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
            for (String skinType : event.getSkins()) {
                PlayerRenderer renderer = event.getSkin(skinType);
                if (renderer != null) {
                    renderer.m_115326_(new BellyRenderLayer(renderer));
                }
            }
        }
    }

    /**
     * Client-only, on the game bus. Before each player is drawn it changes the pose stack and the
     * arm angles of the model. The order of the blocks matters, because the hunger block runs last
     * and overrides the arm values.
     */
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientPlayerRenderHandler {
        @SubscribeEvent
        public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
            Player player = event.getEntity();
            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
            // Adds the partial tick to the tick counter, so the sine-driven motions below stay
            // smooth between ticks.
            float ageInTicks = event.getPartialTick() + player.f_19797_;
            PoseStack poseStack = event.getPoseStack();
            PlayerModel<AbstractClientPlayer> model = event.getRenderer().m_7200_();

            // Scaling is measured from the fixed 250, not from the player's own cap. At 375 kg the
            // scale is 1 + 0.5 = 1.5 horizontally and max(0.85, 1.35) = 1.35 vertically. It stops
            // growing at 550 kg, where the factor reaches 2.2.
            if (weight > DEFAULT_MAX_LIMIT) {
                float excessScale = 1.0F + Math.min(1.2F, (weight - DEFAULT_MAX_LIMIT) / DEFAULT_MAX_LIMIT);
                poseStack.m_85841_(excessScale, Math.max(0.85F, excessScale * 0.9F), excessScale);
            }

            if (weight > 15.0F) {
                // Reaches 0.5 at 65 kg and is capped at 1.0 from 115 kg, so every effect below
                // stops growing there.
                float weightFactor = Math.min(1.0F, (weight - 15.0F) / 100.0F);
                float limbSwing = player.f_267362_.m_267731_();
                float walkAnimation = player.f_267362_.m_267590_(event.getPartialTick());

                // Sway and bounce apply only when m_267731_ is above 0.05, so a player standing
                // still does not waddle.
                if (limbSwing > 0.05F) {
                    float primaryWaddle = (float) Math.sin(walkAnimation * 0.85F);
                    float secondaryWaddle = (float) Math.sin(walkAnimation * 1.7F);
                    float waddleRoll = (primaryWaddle * 0.26F + secondaryWaddle * 0.06F) * limbSwing * weightFactor;
                    poseStack.m_252781_(Axis.f_252403_.m_252961_(waddleRoll));

                    float bounceY = (float) Math.abs(Math.sin(walkAnimation * 0.85F)) * limbSwing * 0.11F * weightFactor;
                    poseStack.m_252880_(0.0F, -bounceY, 0.0F);
                }

                // Two sines of different speed move the whole model up and down. The amplitude is
                // at most 0.03 at full weightFactor.
                float idleBreathe = (float) Math.sin(ageInTicks * 0.08F) * 0.025F * weightFactor +
                        (float) Math.sin(ageInTicks * 0.32F) * 0.005F * weightFactor;
                poseStack.m_252880_(0.0F, idleBreathe, 0.0F);

                // Ranges from 0.18 to 0.6. It is added to one arm part's f_104205_ and subtracted
                // from the other's, so the two arms move apart symmetrically.
                float armSpread = 0.18F + 0.42F * weightFactor;
                model.f_102811_.f_104205_ += armSpread;
                model.f_102812_.f_104205_ -= armSpread;

                if (limbSwing > 0.05F) {
                    model.f_102811_.f_104203_ += (float) Math.cos(walkAnimation * 0.85F) * 0.25F * weightFactor;
                    model.f_102812_.f_104203_ -= (float) Math.cos(walkAnimation * 0.85F) * 0.25F * weightFactor;
                }
            }

            // When m_38702_ is 6 or less, the model shakes on x and z with an amplitude of 0.012
            // and tilts by 7.0F. All six arm angles are assigned outright, which replaces the
            // spread and swing set above.
            boolean isHungry = player.m_36324_().m_38702_() <= 6;
            if (isHungry) {
                float shiverX = (float) Math.sin(ageInTicks * 1.8F) * 0.012F;
                float shiverZ = (float) Math.cos(ageInTicks * 2.1F) * 0.012F;
                poseStack.m_252880_(shiverX, 0.0F, shiverZ);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(7.0F));

                model.f_102811_.f_104203_ = -0.75F;
                model.f_102811_.f_104204_ = -0.35F;
                model.f_102811_.f_104205_ = 0.15F;
                model.f_102812_.f_104203_ = -0.75F;
                model.f_102812_.f_104204_ = 0.35F;
                model.f_102812_.f_104205_ = -0.15F;
            }
        }
    }

    /**
     * Draws a 16 by 16 grid of quads bulging in front of the body part. It samples either the
     * player skin or the chest armor texture, and adds a recessed navel when no armor is worn.
     */
    public static class BellyRenderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
        public BellyRenderLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
            super(parent);
        }

        @Override
        public void m_6494_(@NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight,
                            @NotNull AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

            float weight = player.getPersistentData().m_128457_(WEIGHT_KEY);
            // Nothing is drawn at 5 kg or less, or when m_20145_ holds.
            if (weight <= 5.0F || player.m_20145_()) return;

            // Balanced by the pop at the end. Between them the pose follows the body part through
            // m_104299_, so the belly moves with the torso.
            poseStack.m_85836_();

            PlayerModel<AbstractClientPlayer> model = m_117386_();
            model.f_102810_.m_104299_(poseStack);

            float breath = (float) Math.sin(ageInTicks * 0.09F) * 0.005F +
                    (float) Math.sin(ageInTicks * 0.27F) * 0.0015F;

            // The jiggle follows limb swing, with an amplitude of at most 0.018 vertically and
            // 0.022 in depth, times m_20184_-free limbSwingAmount.
            float jiggleY = (float) Math.cos(limbSwing * 0.85F) * limbSwingAmount * 0.018F;
            float jiggleZ = (float) Math.sin(limbSwing * 1.7F) * limbSwingAmount * 0.022F;

            // The rumble depth offset is added only above 15 kg. Below that it stays 0.
            float rumble = (weight > 15.0F) ? (float) (Math.sin(ageInTicks * 0.45F) * 0.006F + Math.cos(ageInTicks * 0.85F) * 0.003F) : 0.0F;
            // Not clamped: 100 kg gives 1.0 and 195 kg gives 2.0, so the bulge keeps growing past
            // 100 kg.
            float growth = (weight - 5.0F) / 95.0F;

            ItemStack chestStack = player.m_6844_(EquipmentSlot.CHEST);
            boolean hasArmor = !chestStack.m_41619_();
            boolean is64x32 = false;
            ResourceLocation textureLoc;

            float baseZ;
            // For ArmorItem chests the texture comes from getArmorTextureLocation, with a slightly
            // deeper base plane. When that returns null the skin is used, but is64x32 stays false
            // and baseZ stays at the armor value.
            if (hasArmor && chestStack.m_41720_() instanceof ArmorItem) {
                textureLoc = getArmorTextureLocation(chestStack, player, EquipmentSlot.CHEST);
                if (textureLoc == null) {
                    textureLoc = player.m_108560_();
                } else {
                    is64x32 = true;
                }
                baseZ = -0.138F;
            } else {
                textureLoc = player.m_108560_();
                baseZ = -0.1255F;
            }

            // A render type is built from whichever texture was chosen, and every quad goes into
            // its buffer.
            VertexConsumer builder = buffer.m_6299_(RenderType.m_110458_(textureLoc));

            renderEnhancedBelly(builder, poseStack.m_85850_(), growth, breath + jiggleZ + rumble,
                    jiggleY, packedLight, baseZ, hasArmor, is64x32);

            poseStack.m_85849_();
        }

        /**
         * First uses the item's getArmorTexture with a null type. If that returns null, it parses
         * the material name from m_6082_. A successful parse gives
         * namespace:textures/models/armor/path_layer_1.png; otherwise the raw name goes under the
         * minecraft namespace. Any item that is not an ArmorItem returns null.
         */
        @Nullable
        private static ResourceLocation getArmorTextureLocation(ItemStack stack, Entity entity, EquipmentSlot slot) {
            if (stack.m_41720_() instanceof ArmorItem armorItem) {
                String customTex = stack.m_41720_().getArmorTexture(stack, entity, slot, null);
                if (customTex != null) return new ResourceLocation(customTex);

                String materialName = armorItem.m_40401_().m_6082_();
                ResourceLocation res = ResourceLocation.m_135820_(materialName);
                if (res != null) {
                    return new ResourceLocation(res.m_135827_(), "textures/models/armor/" + res.m_135815_() + "_layer_1.png");
                }
                return new ResourceLocation("minecraft", "textures/models/armor/" + materialName + "_layer_1.png");
            }
            return null;
        }

        /**
         * Builds 256 cells across x from -0.25 to 0.25 and y from yTop to yBottom. Each corner
         * sits at baseZ minus the hemisphere height times maxZDepth, toward negative z where the
         * normals face, and the navel indent then moves it back.
         */
        private void renderEnhancedBelly(VertexConsumer builder, PoseStack.Pose pose, float growth,
                                         float depthAnim, float yOffsetAnim, int light, float baseZ,
                                         boolean hasArmor, boolean is64x32) {
            int rows = 16;
            int cols = 16;

            // At growth 1 with no animation the peak depth is 0.02 + 0.11 = 0.13. The animation
            // terms are added directly, so they can shift even a small belly.
            float maxZDepth = 0.020F + (growth * 0.11F) + depthAnim;
            float yTop = 0.25F + yOffsetAnim;
            float yBottom = 0.75F + yOffsetAnim;
            float width = 0.25F;

            // u is always divided by 64, but v is divided by the texture height. The region covers
            // pixels 20..28 across and 20..32 down, so v runs 0.3125..0.5 on the skin and
            // 0.625..1.0 on a 32-high armor texture.
            float texH = is64x32 ? 32.0F : 64.0F;
            // 65% of the way down the patch. With no offset that is 0.25 + 0.5 * 0.65 = 0.575.
            float navelYCenter = yTop + (yBottom - yTop) * 0.65F;

            // UV Starting Coordinates mapped to the correct anatomical zone
            float baseU = 20.0F;
            float baseV = 20.0F;

            // Corners are computed from the fractions r/rows and c/cols, so neighbouring cells
            // compute identical shared corners and the surface has no gaps.
            for (int r = 0; r < rows; r++) {
                float vFrac1 = (float) r / rows;
                float vFrac2 = (float) (r + 1) / rows;

                float y1 = yTop + vFrac1 * (yBottom - yTop);
                float y2 = yTop + vFrac2 * (yBottom - yTop);

                for (int c = 0; c < cols; c++) {
                    float uFrac1 = (float) c / cols;
                    float uFrac2 = (float) (c + 1) / cols;

                    // At the patch edges the hemisphere depth is 0, so the border lies flat at
                    // baseZ while the centre reaches full depth.
                    float sphere1_1 = getSphericalDepth(uFrac1, vFrac1);
                    float sphere2_1 = getSphericalDepth(uFrac2, vFrac1);
                    float sphere2_2 = getSphericalDepth(uFrac2, vFrac2);
                    float sphere1_2 = getSphericalDepth(uFrac1, vFrac2);

                    // Calculate X offsets in local space [-width, width]
                    float x1 = (uFrac1 - 0.5F) * width * 2.0F;
                    float x2 = (uFrac2 - 0.5F) * width * 2.0F;

                    // Each of the 16 columns covers 0.5 texture pixels of the 8-pixel-wide region.
                    float u1 = (baseU + uFrac1 * 8.0F) / 64.0F;
                    float u2 = (baseU + uFrac2 * 8.0F) / 64.0F;
                    float v1 = (baseV + vFrac1 * 12.0F) / texH;
                    float v2 = (baseV + vFrac2 * 12.0F) / texH;

                    float z1_1 = baseZ - sphere1_1 * maxZDepth;
                    float z2_1 = baseZ - sphere2_1 * maxZDepth;
                    float z2_2 = baseZ - sphere2_2 * maxZDepth;
                    float z1_2 = baseZ - sphere1_2 * maxZDepth;

                    // Modulate Depth and Color using our dynamic Navel Rendering System
                    NavelData n1_1 = getNavelData(x1, y1, navelYCenter, hasArmor);
                    NavelData n2_1 = getNavelData(x2, y1, navelYCenter, hasArmor);
                    NavelData n2_2 = getNavelData(x2, y2, navelYCenter, hasArmor);
                    NavelData n1_2 = getNavelData(x1, y2, navelYCenter, hasArmor);

                    // The indent is positive, so adding it moves the vertex back toward baseZ and
                    // forms a dip in the bulge.
                    z1_1 += n1_1.indent;
                    z2_1 += n2_1.indent;
                    z2_2 += n2_2.indent;
                    z1_2 += n1_2.indent;

                    // Expose normal vector pointing outwards from surface to simulate multi-directional diffuse skin lighting
                    float nx1 = (uFrac1 - 0.5F) * 0.4F;
                    float nx2 = (uFrac2 - 0.5F) * 0.4F;
                    float ny1 = (vFrac1 - 0.5F) * 0.4F;
                    float ny2 = (vFrac2 - 0.5F) * 0.4F;
                    float nz = -1.0F;

                    emitQuad(builder, pose, light,
                            x1, y1, z1_1, u1, v1, nx1, ny1, nz, n1_1.color,
                            x2, y1, z2_1, u2, v1, nx2, ny1, nz, n2_1.color,
                            x2, y2, z2_2, u2, v2, nx2, ny2, nz, n2_2.color,
                            x1, y2, z1_2, u1, v2, nx1, ny2, nz, n1_2.color
                    );
                }
            }
        }

        /**
         * Maps the fractions to -1..1 and returns the height of a unit hemisphere, which is 0
         * outside the circle. The centre (0.5, 0.5) gives 1, and u = 0.75 at v = 0.5 gives
         * sqrt(0.75), about 0.866. The corners of the patch fall outside the circle and give 0.
         */
        private float getSphericalDepth(float u, float v) {
            float dx = (u - 0.5F) * 2.0F;
            float dy = (v - 0.5F) * 2.0F;
            float distSq = dx * dx + dy * dy;
            if (distSq >= 1.0F) return 0.0F;
            return (float) Math.sqrt(1.0F - distSq);
        }

        /**
         * One vertex's extra depth and its packed 0xRRGGBB tint.
         */
        private record NavelData(float indent, int color) {}

        /**
         * With armor it returns no indent and full white. Otherwise it tests an ellipse with
         * radius 0.045 centred at x = 0 and navelYCenter. The grid spacing is 0.03125, so only
         * vertices within that radius sink.
         */
        private NavelData getNavelData(float x, float y, float navelYCenter, boolean hasArmor) {
            if (hasArmor) {
                return new NavelData(0.0F, 0xFFFFFF);
            }

            float navelWidth = 0.045F;
            float navelHeight = 0.045F;
            float dx = x / navelWidth;
            float dy = (y - navelYCenter) / navelHeight;
            float distSq = dx * dx + dy * dy;

            if (distSq < 1.0F) {
                float factor = 1.0F - distSq;
                // Depression profile to create a smooth 3D cavity
                float indent = factor * factor * 0.035F;

                // Dark shadow interior gradient from the center down to 35% brightness
                int shade = (int) (255.0F * (0.35F + 0.65F * distSq));
                int color = (shade << 16) | (shade << 8) | shade;
                return new NavelData(indent, color);
            }

            return new NavelData(0.0F, 0xFFFFFF);
        }

        /**
         * Emits the four corners in the order renderEnhancedBelly passes them, which goes around
         * the cell.
         */
        private void emitQuad(VertexConsumer builder, PoseStack.Pose pose, int light,
                              float x1, float y1, float z1, float u1, float v1, float nx1, float ny1, float nz1, int color1,
                              float x2, float y2, float z2, float u2, float v2, float nx2, float ny2, float nz2, int color2,
                              float x3, float y3, float z3, float u3, float v3, float nx3, float ny3, float nz3, int color3,
                              float x4, float y4, float z4, float u4, float v4, float nx4, float ny4, float nz4, int color4) {

            addVertex(builder, pose, light, x1, y1, z1, u1, v1, nx1, ny1, nz1, color1);
            addVertex(builder, pose, light, x2, y2, z2, u2, v1, nx2, ny1, nz2, color2);
            addVertex(builder, pose, light, x3, y3, z3, u3, v3, nx3, ny3, nz3, color3);
            addVertex(builder, pose, light, x4, y4, z4, u1, v3, nx4, ny4, nz4, color4);
        }

        /**
         * Normalizes the normal first; for example, (0.2, 0, -1) becomes about (0.196, 0, -0.981).
         * If the length is near zero it falls back to (0, 0, -1). It then unpacks the tint, writes
         * opaque alpha, overlay, light and the pose-transformed normal, and ends the vertex.
         */
        private void addVertex(VertexConsumer builder, PoseStack.Pose pose, int light,
                               float x, float y, float z, float u, float v,
                               float nx, float ny, float nz, int rgb) {

            float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
            if (len > 0.0001F) {
                nx /= len; ny /= len; nz /= len;
            } else {
                nx = 0.0F; ny = 0.0F; nz = -1.0F;
            }

            int r = (rgb >> 16) & 0xFF;
            int g = (rgb >> 8) & 0xFF;
            int b = rgb & 0xFF;

            builder.m_252986_(pose.m_252922_(), x, y, z)
                    .m_6122_(r, g, b, 255)
                    .m_7421_(u, v)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(pose.m_252943_(), nx, ny, nz)
                    .m_5752_();
        }
    }

    /**
     * Client-only. After the hotbar overlay is drawn, it draws the local player's synced weight
     * and cap in a small panel near the bottom-left corner.
     */
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientHudHandler {
        @SubscribeEvent
        public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
            if (event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91074_ != null) {
                    float weight = mc.f_91074_.getPersistentData().m_128457_(WEIGHT_KEY);
                    float maxWeight = getMaxWeight(mc.f_91074_);
                    GuiGraphics graphics = event.getGuiGraphics();

                    int x = 12;
                    // The y position is 22 below the height returned by m_85446_, measured from
                    // the window's bottom edge.
                    int y = event.getWindow().m_85446_() - 22;
                    // The weight is shown with one decimal and the cap with none, for example
                    // "Body Mass: 123.5 / 250 kg".
                    String text = String.format("Body Mass: %.1f / %.0f kg", weight, maxWeight);
                    int textWidth = mc.f_91062_.m_92895_(text);

                    // The panel reaches 4 px left and 8 px right of the text, so it also fits the
                    // accent strip and the shifted text.
                    graphics.m_280509_(x - 4, y - 3, x + textWidth + 8, y + 11, 0xC0101010);

                    // The strip is 2 px wide along the left edge, and its colour switches once the
                    // weight reaches the cap.
                    int borderColor = (weight >= maxWeight) ? 0xFFE53935 : 0xFF388E3C;
                    graphics.m_280509_(x - 4, y - 3, x - 2, y + 11, borderColor);

                    // Three text colours: one at or above the cap, one above 85% of it (212.5 kg
                    // for a cap of 250), and a default for anything lower.
                    int textColor = (weight >= maxWeight) ? 0xFFFF4444 : (weight > maxWeight * 0.85F) ? 0xFFFFB74D : 0xFFEEEEEE;
                    graphics.m_280056_(mc.f_91062_, text, x + 3, y + 1, textColor, true);
                }
            }
        }
    }
}
