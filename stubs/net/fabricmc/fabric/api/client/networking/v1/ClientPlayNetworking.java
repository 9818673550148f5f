// Stand-in for the Fabric loader and API; it plays as `player`.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.*;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;

public class ClientPlayNetworking {
    public static ServerPlayer player;

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.RECEIVERS.put(type, handler);
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return PayloadTypeRegistry.RECEIVERS.containsKey(type);
    }

    /**
     * Delivered straight to the shared receivers; Fabric sends it to the server.
     */
    public static void send(CustomPacketPayload payload) {
        PayloadTypeRegistry.send(payload, player);
    }
}
