// Stand-in for the game.
package net.minecraft.server.network;

import net.minecraft.server.level.*;

public record ServerGamePacketListenerImpl(ServerPlayer getPlayer) {
}
