package unnamed;

import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Starts the Mobile Ads SDK with the app id, off the main thread.
 */
public final class MobileAdsInitRunnable implements Runnable {
    public final int action;
    public final AdmobGodot plugin;
    public final String appId;

    public MobileAdsInitRunnable(int action, AdmobGodot plugin, String appId) {
        this.action = action;
        this.plugin = plugin;
        this.appId = appId;
    }

    @Override
    public final void run() {
        switch (action) {
            case 2 -> AdmobGodot.invokeInitializeMobileAdSdk(plugin, appId);
        }
    }
}
