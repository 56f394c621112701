// Stand-in for Forge: encodes, decodes and handles messages.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final ResourceLocation name;
    public final String version;
    public final Map<Integer, MessageBuilder<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * The direction is ignored; Forge records it with the message.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Encodes, decodes and handles the message at once on this thread, where Forge sends it
        // over the network.
        if (!target.reachesClient()) return;
        MessageBuilder<M> builder = (MessageBuilder<M>) messages.values().stream()
                .filter(registered -> registered.type == message.getClass()).findFirst().orElseThrow();
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        builder.encoder.accept(message, buffer);
        NetworkEvent.Context context = new NetworkEvent.Context();
        builder.consumer.accept(builder.decoder.apply(buffer), () -> context);
    }

    public class MessageBuilder<M> {
        public final Class<M> type;
        public final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() { messages.put(id, this); }
    }
}
