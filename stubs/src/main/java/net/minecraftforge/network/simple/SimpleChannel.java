// Stand-in for Forge's SimpleChannel: the single-player server in the same process, reached across a
// real byte buffer.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    /**
     * index is ignored in this stub.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message<>(type, encoder, decoder, handler));
    }

    public boolean hasMessage(Class<?> type) {
        return messages.containsKey(type);
    }

    /**
     * Encodes, decodes and handles at once on the calling thread, where Forge sends a packet that
     * the server handles later.
     */
    public void sendToServer(Object message) {
        Message<?> codec = messages.get(message.getClass());
        if (codec == null)
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        codec.send(message);
    }

    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {

        void send(Object message) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(message), buffer);
            NetworkEvent.Context context = new NetworkEvent.Context();
            handler.accept(decoder.apply(buffer), () -> context);
        }
    }
}
