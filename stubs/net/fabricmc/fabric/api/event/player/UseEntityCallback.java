// Stand-in for the Fabric loader and API.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public interface UseEntityCallback {
    /**
     * A plain listener list here; Fabric's invoker calls the listeners in turn and stops at the
     * first result other than PASS.
     */
    Event<UseEntityCallback> EVENT = new Event<>();

    InteractionResult interact(Player player, Level world, InteractionHand hand, Entity entity, HitResult hitResult);
}
