// Stand-in for NeoForge's PayloadRegistrar (stubs/): keeps each registered payload type's codec and handler.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {
    private record Registration<T>(StreamCodec<? super FriendlyByteBuf, T> codec,
                                   BiConsumer<T, IPayloadContext> handler) {
    }

    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> REGISTERED = new ConcurrentHashMap<>();

    /**
     * Both methods ignore their setting and return this same registrar, unlike NeoForge, where
     * they set the version or the optional flag.
     */
    public PayloadRegistrar versioned(String version) { return this; }
    public PayloadRegistrar optional() { return this; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        REGISTERED.put(type, new Registration<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        // Client-bound payloads go into the same map as server-bound ones, so direction is never
        // checked, unlike NeoForge.
        return playToServer(type, codec, handler);
    }

    /** The receiving side: the payload is written with its type's codec, read back from those bytes and handled. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> T handle(T payload) {
        Registration<T> registration = (Registration<T>) REGISTERED.get(payload.type());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        registration.handler().accept(received, Runnable::run); // enqueued work runs at once
        return received;
    }
}
