/*
 * Runnable that defers one funnel call with all its arguments held in final fields, so it can be
 * posted to another thread: kind 0 goes to invokeAdFunnelEvents, kind 1 to
 * invokeShownSuccessFunnel, and any other kind does nothing.
 */
package unnamed;

import np.com.jalteren.admobgodot.AdmobGodot;

/**
 * Sends the show funnel (0) or the shown-success funnel step (1) of one ad.
 */
public final class FunnelEventRunnable implements Runnable {
    public final AdmobGodot plugin;
    public final String adName;
    public final String adType;
    public final AdFunnelData funnelData;
    public final int kind;

    public FunnelEventRunnable(AdmobGodot plugin, String adName, String adType, AdFunnelData funnelData, int kind) {
        this.plugin = plugin;
        this.adName = adName;
        this.adType = adType;
        this.funnelData = funnelData;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> AdmobGodot.invokeAdFunnelEvents(plugin, adName, adType, funnelData);
            case 1 -> AdmobGodot.invokeShownSuccessFunnel(plugin, adName, adType, funnelData);
        }
    }
}
