/*
 * Exposes a settable Payload and a timestamp; isReady defaults to false.
 */
package unnamed;

public interface TaskSource {
    default boolean isReady() {
        return false;
    }

    Payload getPayload();

    void setPayload(Payload payload);

    long getTimestamp();
}
