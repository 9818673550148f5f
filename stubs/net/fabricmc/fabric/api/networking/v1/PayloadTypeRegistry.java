// Stand-in for the Fabric loader and API; it also carries the packets.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import java.util.concurrent.*;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;

public class PayloadTypeRegistry {
    private static final Map<Object, StreamCodec> CODECS = new ConcurrentHashMap<>();
    public static final Map<Object, ServerPlayNetworking.PlayPayloadHandler> RECEIVERS = new ConcurrentHashMap<>();

    public static PayloadTypeRegistry serverboundPlay() {
        return new PayloadTypeRegistry();
    }

    public static PayloadTypeRegistry clientboundPlay() {
        return new PayloadTypeRegistry();
    }

    /**
     * Both directions share one map and a repeated type replaces its codec; Fabric keeps separate
     * registries and throws on duplicates.
     */
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        CODECS.put(type, codec);
    }

    public static void send(CustomPacketPayload payload, ServerPlayer player) {
        StreamCodec codec = CODECS.get(payload.type());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        Object received = codec.decode(buf);
        System.out.println("packet " + received);
        RECEIVERS.get(payload.type()).receive((CustomPacketPayload) received, new ServerPlayNetworking.Context(player));
    }
}
