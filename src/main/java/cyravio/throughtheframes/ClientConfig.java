/*
 * Client-side settings for clicking through item frames: ENABLED gates the client hook, and
 * ALL_BLOCKS is checked locally and also sent with each request, where the server's own all_blocks
 * must agree.
 */
package cyravio.throughtheframes;

import cyravio.sscl.SSCL;
import cyravio.sscl.config.BooleanValue;
import cyravio.sscl.config.Config;
import cyravio.sscl.config.ConfigCategory;
import cyravio.sscl.config.ConfigSide;

public final class ClientConfig {
    public static final Config CONFIG = SSCL.create(ThroughTheFrames.MOD_ID, "ThroughTheFrames/client.toml", ConfigSide.CLIENT);
    public static final ConfigCategory GENERAL = CONFIG.category("general");

    public static final BooleanValue ENABLED = GENERAL.bool("enabled", true)
        .comment("Whether item frame passthrough is enabled.");

    public static final BooleanValue ALL_BLOCKS = GENERAL.bool("all_blocks", false)
        .comment("Allow passthrough to any block allowed by the server.");

    private ClientConfig() {
    }

    /**
     * Calling this forces class initialization, so the static values above exist before they are
     * read.
     */
    public static void initialize() {
    }
}
