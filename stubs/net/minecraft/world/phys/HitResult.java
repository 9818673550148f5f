// Stand-in for the game.
package net.minecraft.world.phys;

public interface HitResult {
    enum Type { MISS, BLOCK }

    Type getType();
}
