// Stand-in for the game.
package net.minecraft.core.registries;

import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;

public class BuiltInRegistries {
    public static final BuiltInRegistries BLOCK = new BuiltInRegistries();

    /**
     * Gives the id the block itself holds, where Minecraft looks the block up in the registry.
     */
    public Identifier getKey(Block block) {
        return block.id();
    }
}
