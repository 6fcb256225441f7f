package unnamed;

/**
 * The landscape side the game is shown on; OrientationChangeTask switches on the ordinal.
 */
public enum ScreenOrientation {
    LANDSCAPE,
    REVERSE_LANDSCAPE
}
