// Stand-in for Forge's SimpleChannel: packets run through codec to handler.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.*;

public class SimpleChannel {
    private final Map<Class<?>, Consumer<Object>> msgs = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        msgs.put(type, msg -> {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            encoder.accept(type.cast(msg), buf);
            M decoded = decoder.apply(buf);
            NetworkEvent.Context ctx = new NetworkEvent.Context();
            // Runs in-process at once and only with a client level; Forge sends it over the
            // network.
            if (Minecraft.getInstance().level != null) handler.accept(decoded, () -> ctx);
        });
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) { msgs.get(message.getClass()).accept(message); }
}
