// Stand-in for the game; a null position is a miss.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public record BlockHitResult(Vec3 getLocation, BlockPos getBlockPos) implements HitResult {
    @Override
    public Type getType() {
        return getBlockPos == null ? Type.MISS : Type.BLOCK;
    }
}
