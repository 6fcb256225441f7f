package unnamed;

/**
 * Exception recorded to Crashlytics when the game reports a failed channel unsubscribe.
 */
public final class UnsubscribeException extends RuntimeException {
    public UnsubscribeException() {
        super();
    }
}
