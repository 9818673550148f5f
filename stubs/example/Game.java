// The example: does the loader's and the game's part, and right-clicks a frame.
package example;

import java.util.*;
import java.util.concurrent.*;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.networking.v1.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.event.player.*;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.server.network.*;
import net.minecraft.server.players.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.decoration.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

public class Game {
    public static MinecraftServer server;
    public static ServerPlayer player;
    public static ItemFrame frame;

    public static void main(String[] args) throws Exception {
        load();
        start(args.length > 0 ? args[0] : "minecraft:chest");
        join();
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            System.out.println("client: " + click(input.nextLine()));
        }
        stop();
    }

    public static void load() throws Exception {
        String json = new String(Game.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        for (String side : List.of("main", "client")) {
            for (String name : json.split("\"" + side + "\": \\[\"")[1].split("\"]")[0].split("\", \"")) {
                Object entrypoint = Class.forName(name).getConstructor().newInstance();
                if (entrypoint instanceof ModInitializer main) {
                    main.onInitialize();
                } else {
                    ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
    }

    // A frame on the block at (0, 0, 2); a player two blocks away looks at it.
    public static void start(String blockId) {
        Level level = new Level();
        String[] id = blockId.split(":");
        if (!blockId.equals("minecraft:air")) {
            level.blocks.put(new BlockPos(0, 0, 2), new BlockState(new Block(new Identifier(id[0], id[1]))));
        }
        frame = new ItemFrame();
        frame.position = new Vec3(0.5, 0.5, 1.96875);
        player = new ServerPlayer();
        player.level = level;
        player.position = new Vec3(0.5, -1.12, -0.5);
        player.view = new Vec3(0, 0, 1);
        level.entities.put(frame.getId(), frame);
        level.entities.put(player.getId(), player);
        server = new MinecraftServer(new PlayerList(new CopyOnWriteArrayList<>()));
        ServerLifecycleEvents.SERVER_STARTED.listeners.forEach(listener -> listener.onServerStarted(server));
    }

    public static void join() {
        server.getPlayerList().getPlayers().add(player);
        ClientPlayNetworking.player = player;
        ServerPlayConnectionEvents.JOIN.listeners.forEach(listener -> listener.onPlayReady(new ServerGamePacketListenerImpl(player), null, server));
    }

    public static InteractionResult click(String line) {
        player.sneaking = line.contains("sneak");
        InteractionHand hand = line.contains("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        // Only the first listener runs and its result is returned; Fabric's invoker for
        // UseEntityCallback runs each listener in turn and returns the first result other than
        // PASS.
        return UseEntityCallback.EVENT.listeners.get(0).interact(player, player.level(), hand, frame, null);
    }

    public static void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.listeners.forEach(listener -> listener.onServerStopping(server));
    }
}
