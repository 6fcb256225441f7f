package unnamed;

/**
 * Builds the funnel record for each show outcome.
 */
public final class FunnelEvents {
    private FunnelEvents() {
    }

    private static AdFunnelData create(boolean adShownSuccess, String failureMessageCode, boolean adShown) {
        AdFunnelData data = new AdFunnelData();
        data.adShownSuccess = adShownSuccess;
        data.failureMessageCode = failureMessageCode;
        data.adShown = adShown;
        return data;
    }

    /** The show call found no loaded ad. */
    public static AdFunnelData notReady(String cause) {
        return create(false, cause, false);
    }

    /** The SDK refused to show the ad. */
    public static AdFunnelData showFailed(String cause) {
        return create(false, cause, false);
    }

    /** The ad is on screen. */
    public static AdFunnelData shown() {
        return create(true, null, false);
    }

    /** The ad was shown and then closed. */
    public static AdFunnelData completed() {
        return create(true, null, true);
    }
}
