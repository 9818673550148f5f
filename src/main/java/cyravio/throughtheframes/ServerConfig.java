/*
 * Server-side settings that decide whether a player may use an item frame to reach the block
 * behind it: a master switch, an any-block switch, and an allowlist of block ids used whenever
 * any-block access is not granted. The server reads these on each request and registers change
 * listeners that push the current values to connected clients.
 */
package cyravio.throughtheframes;

import java.util.List;

import cyravio.sscl.SSCL;
import cyravio.sscl.config.BooleanValue;
import cyravio.sscl.config.Config;
import cyravio.sscl.config.ConfigCategory;
import cyravio.sscl.config.ConfigSide;
import cyravio.sscl.config.ListValue;

public final class ServerConfig {
    public static final Config CONFIG = SSCL.create(ThroughTheFrames.MOD_ID, "ThroughTheFrames/server.toml", ConfigSide.SERVER);
    public static final ConfigCategory GENERAL = CONFIG.category("general");

    public static final BooleanValue ENABLED = GENERAL.bool("enabled", true)
        .comment("Whether item frame passthrough is enabled.");

    public static final BooleanValue ALL_BLOCKS = GENERAL.bool("all_blocks", false)
        .comment("Allow passthrough to any block.");

    /**
     * Entries are compared as full registry id strings, so each needs its namespace, as in
     * "minecraft:chest"; an empty list with all_blocks off rejects every target.
     */
    public static final ListValue<String> ALLOWLIST = GENERAL.stringList("allowlist",
            List.of(
                "minecraft:chest",
                "minecraft:trapped_chest",
                "minecraft:barrel",
                "minecraft:ender_chest",
                "minecraft:shulker_box",
                "minecraft:furnace",
                "minecraft:blast_furnace",
                "minecraft:smoker",
                "minecraft:hopper",
                "minecraft:dispenser",
                "minecraft:dropper",
                "minecraft:brewing_stand",
                "minecraft:crafter"
            ))
        .comment("Blocks that can be accessed through item frames when all_blocks is disabled.");

    private ServerConfig() {
    }

    /**
     * Calling this forces class initialization, so the static values above are created.
     */
    public static void initialize() {
    }
}
