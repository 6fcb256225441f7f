package unnamed;

import org.godotengine.godot.Dictionary;

/**
 * The store settings that the game passes to launch_play_super_store, under the field names.
 * Missing texts read as ""; a missing wallet poll interval (seconds) reads as 0, which polls not.
 */
public final class PlaySuperConfig {
    public final String apiKey;
    public final String accessToken;
    public final String storeUrl;
    public final String playerWalletUrl;
    public final String coinId;
    public final long pollInterval;

    public PlaySuperConfig(Dictionary config) {
        this.apiKey = text(config, "apiKey");
        this.accessToken = text(config, "accessToken");
        this.storeUrl = text(config, "storeUrl");
        this.playerWalletUrl = text(config, "playerWalletUrl");
        this.coinId = text(config, "coinId");
        Object interval = config.get("pollInterval");
        this.pollInterval = interval instanceof Number ? ((Number) interval).longValue() : 0L;
    }

    private static String text(Dictionary config, String key) {
        Object value = config.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
