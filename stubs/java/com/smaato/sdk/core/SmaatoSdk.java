// Stand-in for the Smaato SDK's entry point (com.smaato.sdk.core, not served): init records the
// publisher id for the application, as the SDK does before it serves ads.
package com.smaato.sdk.core;

import android.app.Application;
import android.util.Log;

public final class SmaatoSdk {
    private static String publisherId;

    private SmaatoSdk() {}

    public static void init(Application application, String publisherId) {
        if (application == null) throw new IllegalArgumentException("application is required");
        SmaatoSdk.publisherId = publisherId;
        Log.i("SmaatoSdk", "initialised for publisher " + publisherId);
    }
}
