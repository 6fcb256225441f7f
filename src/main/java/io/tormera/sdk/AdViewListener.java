/*
 * Callbacks that report whether an ad view showed an impression.
 */
package io.tormera.sdk;

public interface AdViewListener {
    void onShowImpression(String adUnitId);
    void onShowFailed(ShowError showError);
}
