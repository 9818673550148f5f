// Stand-in for the game.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public class Player extends Entity {
    public Vec3 view;
    public boolean sneaking;

    public Vec3 getViewVector(float partialTick) {
        return view;
    }

    public Vec3 getEyePosition() {
        return position.add(new Vec3(0, 1.62, 0));
    }

    public double blockInteractionRange() {
        return 4.5;
    }

    /**
     * Eye to entity position here; the game measures to the bounding box.
     */
    public boolean isWithinEntityInteractionRange(Entity entity, double slack) {
        return getEyePosition().distanceTo(entity.position) <= 3.0 + slack;
    }

    public boolean isShiftKeyDown() {
        return sneaking;
    }
}
