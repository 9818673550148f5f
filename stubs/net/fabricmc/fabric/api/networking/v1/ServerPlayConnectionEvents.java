// Stand-in for the Fabric loader and API.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.*;
import net.minecraft.server.network.*;

public class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>();

    public interface Join {
        /**
         * The sender is a plain Object here, where Fabric passes a PacketSender.
         */
        void onPlayReady(ServerGamePacketListenerImpl handler, Object sender, MinecraftServer server);
    }
}
