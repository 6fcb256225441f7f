package unnamed;

/**
 * Display state of the native full-screen ad: set once NativeAdActivity has filled its view.
 */
public final class AdState {
    public static boolean populated = false;

    private AdState() {
    }
}
