// Stand-in for the game.
package net.minecraft.server;

import net.minecraft.server.players.*;

public record MinecraftServer(PlayerList getPlayerList) {
    /**
     * Runs at once; the game queues tasks sent from other threads.
     */
    public void execute(Runnable task) {
        task.run();
    }
}
