// Stand-in for the Fabric loader and API.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.*;

public class ServerLifecycleEvents {
    /**
     * These events only collect listeners and have no invoker, unlike Fabric, where the server
     * calls SERVER_STARTED listeners once it has started.
     */
    public static final Event<ServerStarted> SERVER_STARTED = new Event<>();
    public static final Event<ServerStopping> SERVER_STOPPING = new Event<>();

    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }

    public interface ServerStopping {
        void onServerStopping(MinecraftServer server);
    }
}
