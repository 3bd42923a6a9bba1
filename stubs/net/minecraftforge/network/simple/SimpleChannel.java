// Stand-in for Forge's SimpleChannel.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final Map<Class<?>, BiConsumer<Object, ServerPlayer>> messages = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, (message, sender) -> {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            encoder.accept((M) message, buffer);
            NetworkEvent.Context context = new NetworkEvent.Context(sender);
            handler.accept(decoder.apply(buffer), () -> context);
        });
    }

    /**
     * Encodes, decodes and handles the message at once in this process, with the local player as
     * sender, instead of sending it over the network; the index is ignored.
     */
    public <M> void sendToServer(M message) {
        messages.get(message.getClass()).accept(message, (ServerPlayer) Minecraft.m_91087_().f_91074_);
    }
}
