// Stand-in for the game.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

public class Level {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<Integer, Entity> entities = new HashMap<>();
    public boolean spawnProtected;

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public boolean mayInteract(Entity entity, BlockPos pos) {
        return !spawnProtected;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, new BlockState(new Block(new Identifier("minecraft", "air"))));
    }

    /**
     * Samples 1001 points along the ray and stops in any stored block's cell; the game traces
     * exact block shapes.
     */
    public BlockHitResult clip(ClipContext context) {
        Vec3 step = context.to().add(context.from().scale(-1)).scale(0.001);
        Vec3 at = context.from();
        for (int i = 0; i <= 1000; i++, at = at.add(step)) {
            BlockPos pos = BlockPos.containing(at.x(), at.y(), at.z());
            if (blocks.containsKey(pos)) {
                return new BlockHitResult(at, pos);
            }
        }
        return new BlockHitResult(context.to(), null);
    }
}
