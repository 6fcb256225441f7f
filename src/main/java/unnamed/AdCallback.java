package unnamed;

import np.com.jalteren.admobgodot.AbstractFullAdCallback;

/**
 * What every ad instance of the plugin does: load into itself by ad unit id, and show (execute).
 */
public interface AdCallback {
    void loadAd(AbstractFullAdCallback ad, String adUnitId);

    void execute();
}
