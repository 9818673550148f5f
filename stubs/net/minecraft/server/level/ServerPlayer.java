// Stand-in for the game; its swing prints.
package net.minecraft.server.level;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    public Level level;

    public Level level() {
        return level;
    }

    /**
     * Always empty here; the game returns the held item.
     */
    public ItemStack getItemInHand(InteractionHand hand) {
        return ItemStack.EMPTY;
    }

    public void swing(InteractionHand hand, ItemUseAnimation animation, boolean updateSelf) {
        System.out.println("server: swings " + hand);
    }
}
