/*
 * Callbacks for ad view lifecycle: start, stop and view destruction.
 */
package io.tormera.sdk;

public interface AdViewActionListener {
    boolean onStart();

    void onStop();

    void onViewDestroyed(TormeraAdView view);
}
