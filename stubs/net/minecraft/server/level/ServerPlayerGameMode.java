// Stand-in for the game; it prints each use.
package net.minecraft.server.level;

import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class ServerPlayerGameMode {
    /**
     * Always SUCCESS here; the game actually uses the block.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        System.out.println("server: uses " + hand + " on " + level.getBlockState(hit.getBlockPos()).getBlock().id() + " at " + hit.getBlockPos());
        return InteractionResult.SUCCESS;
    }
}
