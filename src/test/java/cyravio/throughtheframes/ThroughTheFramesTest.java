/*
 * Checks, through the example game, that right-clicking an item frame uses the block behind it
 * only while the server's and client's settings both allow that block, and that the server checks
 * the received packet again itself. The tests share one static game and the two TOML files, which
 * load() writes before the entrypoints read them. click() returns the client's answer plus
 * everything printed meanwhile: PASS leaves the frame to its usual use, while FAIL comes with the
 * packet, the server's use of the block and its swing. Files are reread in the background, so
 * edit() polls for the effect, and each test undoes its edits.
 */
package cyravio.throughtheframes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import example.Game;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ThroughTheFramesTest {
    private static final Path SERVER = Path.of("config/ThroughTheFrames/server.toml");
    private static final Path CLIENT = Path.of("config/ThroughTheFrames/client.toml");
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    @BeforeAll
    static void load() throws Exception {
        Files.createDirectories(SERVER.getParent());
        Files.writeString(SERVER, "[general]\nallowlist = [\"minecraft:chest\", \"minecraft:barrel\"]\n");
        Files.writeString(CLIENT, "[general]\nall_blocks = true\n");
        System.setOut(new PrintStream(PRINTED, true));
        Game.load();
        Game.start("minecraft:chest");
        // The player has not joined yet, so no server settings have reached the client and the
        // frame is used as usual.
        assertEquals("PASS", click(""), "no settings yet");
    }

    @Test
    void handEditedValuesWinAndMissingOnesAreWritten() throws Exception {
        assertEquals(List.of("minecraft:chest", "minecraft:barrel"), ServerConfig.ALLOWLIST.get());
        assertTrue(ClientConfig.ALL_BLOCKS.get());
        // server.toml had no all_blocks key, so it was written with its comment and default value.
        assertTrue(Files.readString(SERVER).contains("\n# Allow passthrough to any block.\nall_blocks = false\n"));
    }

    @Test
    void settingsGoOnJoinAndOnEditWhileRunning() throws Exception {
        Game.stop();
        edit(SERVER, "barrel\"", "barrel\", \"minecraft:stone\"", () -> ServerConfig.ALLOWLIST.get().size() == 3);
        Game.start("minecraft:stone");
        // The new player has not joined, so the stone, though now allowlisted, still gets PASS.
        assertEquals("PASS", click(""));
        Game.join();
        assertTrue(click("").startsWith("FAIL"));
        edit(SERVER, ", \"minecraft:stone\"", "", () -> click("").equals("PASS"));
    }

    @Test
    void allowlistedBlockIsUsedWithTheHand() {
        start("minecraft:barrel");
        // (?s) lets .* cross line breaks; the barrel at (0, 0, 2) behind the frame is used, and
        // swung at, with the clicked hand.
        assertTrue(click("off").matches("(?s)FAIL.*uses OFF_HAND on minecraft:barrel at BlockPos\\[x=0, y=0, z=2].*swings OFF_HAND\n"));
        // Spawn protection makes the server drop even an allowlisted use, so nothing is printed.
        Game.player.level.spawnProtected = true;
        assertEquals("", use(Game.frame.getId(), false));
    }

    @Test
    void frameIsUsedAsUsualWhenRefused() throws Exception {
        for (String block : List.of("minecraft:stone", "minecraft:air", "minecraft:chest")) {
            start(block);
            // The chest is allowlisted, so only the sneak makes it pass.
            assertEquals("PASS", click(block.endsWith("chest") ? "sneak" : ""));
        }
        edit(CLIENT, "enabled = true", "enabled = false", () -> click("").equals("PASS"));
        edit(CLIENT, "enabled = false", "enabled = true", () -> click("").startsWith("FAIL"));
    }

    @Test
    void anyBlockOnlyWhenBothSidesAllowIt() throws Exception {
        start("minecraft:stone");
        edit(SERVER, "all_blocks = false", "all_blocks = true", () -> click("").startsWith("FAIL"));
        edit(CLIENT, "all_blocks = true", "all_blocks = false", () -> click("").equals("PASS"));
        edit(CLIENT, "all_blocks = false", "all_blocks = true", () -> click("").startsWith("FAIL"));
        edit(SERVER, "all_blocks = true", "all_blocks = false", () -> click("").equals("PASS"));
    }

    @Test
    void serverRepeatsTheChecks() throws Exception {
        start("minecraft:stone");
        assertEquals("", use(Game.frame.getId(), true));
        start("minecraft:chest");
        assertEquals("", use(Game.player.getId(), false));
        Game.player.sneaking = true;
        assertEquals("", use(Game.frame.getId(), false));
        // A fresh start gives a player that no longer sneaks.
        start("minecraft:chest");
        // The client's PASS shows the change was read before the packet is sent directly.
        edit(SERVER, "enabled = true", "enabled = false", () -> click("").equals("PASS"));
        assertEquals("", use(Game.frame.getId(), false));
        edit(SERVER, "enabled = false", "enabled = true", () -> !use(Game.frame.getId(), false).isEmpty());
        // The frame moves from (0.5, 0.5, 1.96875) to (1, 1, 3.9375), about 4.49 blocks from the
        // eye at (0.5, 0.5, -0.5) instead of 2.47, so the server refuses it.
        Game.frame.position = Game.frame.position.scale(2);
        assertEquals("", use(Game.frame.getId(), false));
    }

    @Test
    void allowlistIsCappedAt1024Entries() {
        var codec = ThroughTheFrames.SERVER_SETTINGS_CODEC;
        List<String> allowlist = new ArrayList<>(Collections.nCopies(1024, "a"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, new ThroughTheFrames.ServerSettingsPayload(true, true, allowlist));
        assertEquals(allowlist, codec.decode(buf).allowlist());
        allowlist.add("a");
        assertThrows(IllegalArgumentException.class, () -> codec.encode(buf, new ThroughTheFrames.ServerSettingsPayload(true, true, allowlist)));
    }

    private static void start(String block) {
        Game.start(block);
        Game.join();
    }

    // The client's answer, then what was sent and done.
    private static String click(String line) {
        PRINTED.reset();
        return Game.click(line) + PRINTED.toString();
    }

    private static String use(int entityId, boolean allBlocks) {
        PRINTED.reset();
        ClientPlayNetworking.send(new ThroughTheFrames.FrameInteractionPayload(entityId, InteractionHand.MAIN_HAND, allBlocks));
        // Transport lines are dropped, so an empty string means the server neither used a block
        // nor swung.
        return PRINTED.toString().replaceAll("packet .*\n", "");
    }

    private static void edit(Path file, String from, String to, BooleanSupplier applied) throws Exception {
        Files.writeString(file, Files.readString(file).replace(from, to));
        // Up to 100 checks 50 ms apart; if from is not in the file, nothing changes and the wait
        // fails.
        for (int i = 0; !applied.getAsBoolean(); i++) {
            assertTrue(i < 100, "not applied within 5 s");
            Thread.sleep(50);
        }
    }
}
