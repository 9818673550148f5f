// Stand-in for the Fabric loader and API.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;

public class ServerPlayNetworking {
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.RECEIVERS.put(type, handler);
    }

    /**
     * The player is ignored; Fabric checks what that player's client can receive.
     */
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return PayloadTypeRegistry.RECEIVERS.containsKey(type);
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        PayloadTypeRegistry.send(payload, player);
    }

    public interface PlayPayloadHandler<T> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {
    }
}
