/*
 * String constants shared across the plugin: ad type labels, ad names, and a set of short reason
 * codes.
 */
package np.com.jalteren.admobgodot;

public final class Const {
    public static final class AD_TYPE {
        public static final String INTERSTITIAL = "Interstitial";
        public static final String BANNER = "Banner";
    }

    public static final class AD_NAME {
        public static final String BOTTOM_ADAPTIVE = "BottomAdaptive";
        /**
         * Same text as the literal BannerCentralMedium checks in loadAd and render.
         */
        public static final String CENTRAL_MEDIUM = "CentralMedium";
        public static final String VIDEO_AD = "VideoAd";
        public static final String NON_VIDEO_AD = "NonVideoAd";
    }

    public static final String NO_AD_CONFIG = "no_inventory";

    /**
     * FullAd tests a load error's message against this as a prefix to end the fallback chain.
     */
    public static final String FREQ_CAP_MSG = "Frequency cap reached.";

    public static final String FREQ_CAP_REACHED = "freq_cap_reached";

    public static final String OTHERS = "others";

    public static final String SERVER_CONNECTION_FAILURE = "no_internet";
}
