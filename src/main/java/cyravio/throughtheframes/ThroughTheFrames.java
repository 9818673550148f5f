/*
 * Server side of item frame click-through: when a player uses an item frame, the client sends the
 * frame's entity id, the hand and its all-blocks choice, and the server repeats the reach,
 * sneaking, config and target checks before using the held item on the block behind the frame. It
 * also pushes the server settings to each client with the mod on join and after any setting
 * change, so clients can decide locally whether to send a request. The ray-cast and allowlist
 * helpers are shared with the client class. The running server is kept in a volatile field so
 * config change callbacks can queue work on it.
 */
package cyravio.throughtheframes;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NullMarked;

public class ThroughTheFrames implements ModInitializer {
    public static final String MOD_ID = "through-the-frames";
    /**
     * Set when the server finishes starting and cleared when it begins stopping; while null,
     * setting changes are not broadcast. Volatile so the lifecycle writes are visible to config
     * callbacks on any thread.
     */
    private static volatile MinecraftServer server;

    public static final CustomPacketPayload.Type<FrameInteractionPayload> FRAME_INTERACTION_TYPE =
            new CustomPacketPayload.Type<>(id("frame_interaction"));
    public static final CustomPacketPayload.Type<ServerSettingsPayload> SERVER_SETTINGS_TYPE =
            new CustomPacketPayload.Type<>(id("server_settings"));

    /**
     * Limits the allowlist on the wire to at most 1024 entries.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, List<String>> STRING_LIST_CODEC =
            ByteBufCodecs.collection(ArrayList::new, ByteBufCodecs.STRING_UTF8, 1024);

    /**
     * Wire order is entity id, hand, then the client's all-blocks flag; both sides use this same
     * codec, so reordering fields changes the format.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FrameInteractionPayload> FRAME_INTERACTION_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, FrameInteractionPayload::entityId,
                    InteractionHand.STREAM_CODEC, FrameInteractionPayload::hand,
                    ByteBufCodecs.BOOL, FrameInteractionPayload::allBlocks,
                    FrameInteractionPayload::new
            );

    /**
     * Wire order is enabled, all-blocks, then the allowlist.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerSettingsPayload> SERVER_SETTINGS_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, ServerSettingsPayload::enabled,
                    ByteBufCodecs.BOOL, ServerSettingsPayload::allBlocks,
                    STRING_LIST_CODEC, ServerSettingsPayload::allowlist,
                    ServerSettingsPayload::new
            );

    @Override
    public void onInitialize() {
        // Loading ServerConfig first makes its values exist before the listeners below are
        // attached.
        ServerConfig.initialize();
        // Any single change rebroadcasts all three settings, not only the changed one.
        ServerConfig.ENABLED.onChange((oldValue, newValue) -> syncServerSettings());
        ServerConfig.ALL_BLOCKS.onChange((oldValue, newValue) -> syncServerSettings());
        ServerConfig.ALLOWLIST.onChange((oldValue, newValue) -> syncServerSettings());

        ServerLifecycleEvents.SERVER_STARTED.register(startedServer -> {
            server = startedServer;
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(stoppingServer -> {
            server = null;
        });

        // Requests only travel client to server and settings only server to client, so each type
        // is registered in its own direction.
        PayloadTypeRegistry.serverboundPlay().register(FRAME_INTERACTION_TYPE, FRAME_INTERACTION_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(SERVER_SETTINGS_TYPE, SERVER_SETTINGS_CODEC);

        ServerPlayNetworking.registerGlobalReceiver(FRAME_INTERACTION_TYPE,
                (payload, context) -> handleFrameInteraction(context.player(), payload));

        // canSend is false for clients that have not registered the settings channel, so only
        // clients with the mod get the current settings right after joining.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.getPlayer();
            if (ServerPlayNetworking.canSend(player, SERVER_SETTINGS_TYPE)) {
                ServerPlayNetworking.send(player, createServerSettingsPayload());
            }
        });
    }

    /**
     * Does nothing until a server has started. Building the payload and sending are queued with
     * execute, so the player list is read on the server thread.
     */
    private static void syncServerSettings() {
        MinecraftServer currentServer = server;
        if (currentServer == null) {
            return;
        }

        currentServer.execute(() -> {
            ServerSettingsPayload payload = createServerSettingsPayload();
            for (ServerPlayer player : currentServer.getPlayerList().getPlayers()) {
                if (ServerPlayNetworking.canSend(player, SERVER_SETTINGS_TYPE)) {
                    ServerPlayNetworking.send(player, payload);
                }
            }
        });
    }

    /**
     * The checks are repeated here because the payload carries only an entity id, a hand and a
     * flag; the target block is recomputed from the player's current view, since no position is
     * sent.
     */
    private static void handleFrameInteraction(ServerPlayer player, FrameInteractionPayload payload) {
        Level level = player.level();
        Entity entity = level.getEntity(payload.entityId());
        if (!(entity instanceof ItemFrame frame)) {
            return;
        }

        // Allows one block of slack beyond the player's entity reach, so with a reach of 3 a frame
        // up to 4 blocks away is accepted.
        if (!player.isWithinEntityInteractionRange(frame, 1.0D)) {
            return;
        }

        // Sneaking keeps the frame's own interaction, matching the client's check.
        if (player.isShiftKeyDown()) {
            return;
        }

        if (!ServerConfig.ENABLED.get()) {
            return;
        }

        // Flooring the frame's position gives the block cell it occupies; ray hits inside that
        // cell are skipped so the block behind is found.
        BlockPos framePos = BlockPos.containing(frame.getX(), frame.getY(), frame.getZ());
        BlockHitResult target = findClickThroughTarget(player, level, framePos);
        if (target == null) {
            return;
        }

        BlockState targetState = level.getBlockState(target.getBlockPos());
        // Any block is allowed only if both the server and the client opt in.
        boolean allBlocks = ServerConfig.ALL_BLOCKS.get() && payload.allBlocks();
        // When allBlocks is false the block's registry id must be in the server allowlist; the
        // client's copy of the list plays no part here.
        if (!allBlocks && !isAllowed(targetState)) {
            return;
        }

        // Applies the level's own limits on the target position, such as spawn protection.
        if (!level.mayInteract(player, target.getBlockPos())) {
            return;
        }

        // Runs the same use-item-on-block action as a normal right-click on the target, with the
        // item from the requested hand, so containers open as usual.
        InteractionResult result = player.gameMode.useItemOn(
                player, level, player.getItemInHand(payload.hand()), payload.hand(), target);
        // Only an action that consumed the click plays the swing animation for that hand.
        if (result.consumesAction()) {
            player.swing(payload.hand(), player.getItemInHand(payload.hand()).getInteractAnimation(), true);
        }
    }

    /**
     * Ray-casts along the player's view, skipping hits on the frame's own block position,
     * and returns the first block behind it or null if none is in reach.
     */
    public static BlockHitResult findClickThroughTarget(Player player, Level level, BlockPos skippedPos) {
        Vec3 look = player.getViewVector(1.0F);
        // Reach is one block more than the block interaction range, so 4.5 gives 5.5 blocks from
        // the eye; the end point stays fixed while the start moves forward.
        double reach = player.blockInteractionRange() + 1.0D;
        Vec3 end = player.getEyePosition().add(look.scale(reach));
        Vec3 from = player.getEyePosition();

        // At most eight casts; if every one lands in the skipped cell, the loop ends and null is
        // returned.
        for (int i = 0; i < 8; i++) {
            // OUTLINE uses each block's selection shape, and fluids are ignored, so a frame hung
            // over water still reaches the block behind.
            BlockHitResult hit = level.clip(new ClipContext(
                    from,
                    end,
                    ClipContext.Block.OUTLINE,
                    ClipContext.Fluid.NONE,
                    player
            ));

            // A miss means no block lies within reach along the view line.
            if (hit.getType() != HitResult.Type.BLOCK) {
                return null;
            }

            if (!hit.getBlockPos().equals(skippedPos)) {
                return hit;
            }

            // Step slightly past the skipped hit and cast again.
            from = hit.getLocation().add(look.scale(0.11D));
        }

        return null;
    }

    /**
     * Compares the block's full registry id, such as "minecraft:chest", with the server allowlist;
     * block state properties do not matter.
     */
    public static boolean isAllowed(BlockState state) {
        Identifier blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return ServerConfig.ALLOWLIST.get().contains(blockId.toString());
    }

    /**
     * Reads all three settings at the moment of the call, so each payload reflects one consistent
     * point in time.
     */
    private static ServerSettingsPayload createServerSettingsPayload() {
        return new ServerSettingsPayload(
                ServerConfig.ENABLED.get(),
                ServerConfig.ALL_BLOCKS.get(),
                List.copyOf(ServerConfig.ALLOWLIST.get())
        );
    }

    /**
     * For example, id("frame_interaction") gives through-the-frames:frame_interaction.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Sent client to server; entityId is the frame's network id and allBlocks is the client's own
     * all_blocks setting, which counts only if the server's is also on.
     */
    @NullMarked
    public record FrameInteractionPayload(int entityId, InteractionHand hand, boolean allBlocks)
            implements CustomPacketPayload {
        @Override
        public Type<? extends CustomPacketPayload> type() {
            return FRAME_INTERACTION_TYPE;
        }
    }

    /**
     * Sent server to client on join and after each setting change; the client keeps only the
     * latest one.
     */
    @NullMarked
    public record ServerSettingsPayload(boolean enabled, boolean allBlocks, List<String> allowlist)
            implements CustomPacketPayload {
        /**
         * List.copyOf yields an unmodifiable list and throws on a null list or null entries.
         */
        public ServerSettingsPayload {
            allowlist = List.copyOf(allowlist);
        }

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return SERVER_SETTINGS_TYPE;
        }
    }
}
