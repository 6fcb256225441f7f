package unnamed;

/**
 * Exception recorded to Crashlytics for a game error key reported by the scripts.
 */
public final class GameException extends RuntimeException {
    public GameException() {
        super();
    }
}
