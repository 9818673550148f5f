// Stand-in for the game.
package net.minecraft.world.level.block;

import net.minecraft.resources.*;

public record Block(Identifier id) {
}
