/*
 * Client side of item frame click-through: it intercepts using an item frame, checks local and
 * server settings, and looks for a block behind the frame. When one qualifies, it sends a request
 * to the server and cancels the frame interaction; otherwise it returns PASS so the frame is used
 * normally. Server settings arrive by payload and replace a stored copy, so the checks follow the
 * server's latest values.
 */
package cyravio.throughtheframes;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class ThroughTheFramesClient implements ClientModInitializer {
    /**
     * This default disables the feature, so nothing is sent before the server's settings arrive,
     * or on a server that never sends them.
     */
    private static volatile ThroughTheFrames.ServerSettingsPayload serverSettings =
            new ThroughTheFrames.ServerSettingsPayload(false, false, List.of());

    @Override
    public void onInitializeClient() {
        ClientConfig.initialize();

        // Each payload replaces the previous settings as a whole.
        ClientPlayNetworking.registerGlobalReceiver(ThroughTheFrames.SERVER_SETTINGS_TYPE, (payload, context) -> {
            serverSettings = payload;
        });

        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            if (!(entity instanceof ItemFrame frame)) {
                return InteractionResult.PASS;
            }

            if (player.isShiftKeyDown()) {
                return InteractionResult.PASS;
            }

            if (!ClientConfig.ENABLED.get()) {
                return InteractionResult.PASS;
            }

            if (!serverSettings.enabled()) {
                return InteractionResult.PASS;
            }

            // False when the server has not registered the request type, as on a server without
            // this mod.
            if (!ClientPlayNetworking.canSend(ThroughTheFrames.FRAME_INTERACTION_TYPE)) {
                return InteractionResult.PASS;
            }

            BlockPos framePos = BlockPos.containing(frame.getX(), frame.getY(), frame.getZ());
            BlockHitResult target = ThroughTheFrames.findClickThroughTarget(player, level, framePos);
            if (target == null) {
                return InteractionResult.PASS;
            }

            // Both sides must opt in; otherwise the block must be on the allowlist the server
            // sent.
            boolean allBlocks = serverSettings.allBlocks() && ClientConfig.ALL_BLOCKS.get();
            if (!allBlocks && !isAllowed(level, target)) {
                return InteractionResult.PASS;
            }

            // The server performs the block interaction; cancel the normal frame interaction here.
            ClientPlayNetworking.send(new ThroughTheFrames.FrameInteractionPayload(entity.getId(), hand, ClientConfig.ALL_BLOCKS.get()));
            // FAIL stops further handling so the frame is not used, while PASS elsewhere leaves
            // the normal frame interaction untouched.
            return InteractionResult.FAIL;
        });
    }

    /**
     * Uses the allowlist received from the server, so the client and server check against the same
     * list.
     */
    private static boolean isAllowed(Level level, BlockHitResult target) {
        String blockId = BuiltInRegistries.BLOCK.getKey(level.getBlockState(target.getBlockPos()).getBlock()).toString();
        return serverSettings.allowlist().contains(blockId);
    }
}
