// Stand-in for the game.
package net.minecraft.world;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND;

    public static final StreamCodec<RegistryFriendlyByteBuf, InteractionHand> STREAM_CODEC = StreamCodec.value();
}
