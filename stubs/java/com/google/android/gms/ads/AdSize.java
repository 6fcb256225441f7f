// Stand-in for the Google Mobile Ads SDK 20+ public API (play-services-ads-api, not served; the
// served play-services-ads-lite 19.0.1 holds an older API): loads a plain placeholder ad for a
// well-formed ad unit id, fails for any other, and calls the listeners on the main thread.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
