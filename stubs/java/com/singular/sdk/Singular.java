// Stand-in for the Singular SDK (com.singular.sdk, not served): records (and prints) each call it
// is sent instead of reporting to Singular's servers, and resolves a Singular link locally: at init,
// the link intent's URI is handed to the config's link handler on the main thread, with its
// query parameter _dl as the deep link, _p as the passthrough and all query parameters as the URL
// parameters. Calls before a successful init are dropped, as the SDK drops them.
package com.singular.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Singular {
    private static final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean initialized;

    private Singular() {}

    /** What the app has sent so far, one call a line. */
    public static List<String> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    private static boolean record(String call) {
        if (!initialized) {
            System.out.println("singular sdk: not initialized, dropped " + call);
            return false;
        }
        sent.add(call);
        System.out.println("singular sdk: " + call);
        return true;
    }

    public static boolean init(Context context, SingularConfig config) {
        if (context == null || config == null || config.apiKey == null || config.apiKey.isEmpty()
                || config.secret == null || config.secret.isEmpty()) {
            throw new IllegalArgumentException("Singular.init needs a context, an SDK key and a secret");
        }
        initialized = true;
        record("init(" + config.apiKey + ")");
        Uri link = config.linkIntent == null ? null : config.linkIntent.getData();
        SingularLinkHandler handler = config.linkHandler;
        if (link != null && handler != null && link.isHierarchical()) {
            Map<String, String> urlParameters = new LinkedHashMap<>();
            for (String name : link.getQueryParameterNames()) urlParameters.put(name, link.getQueryParameter(name));
            SingularLinkParams params = new SingularLinkParams(link.getQueryParameter("_dl"), link.getQueryParameter("_p"), false, urlParameters);
            new Handler(Looper.getMainLooper()).post(() -> handler.onResolved(params));
        }
        return true;
    }

    public static boolean event(String name) {
        return record("event(" + name + ")");
    }

    public static boolean event(String name, Object... args) {
        return record("event(" + name + ", " + Arrays.toString(args) + ")");
    }

    public static boolean eventJSON(String name, JSONObject args) {
        return record("eventJSON(" + name + ", " + args + ")");
    }

    public static void setCustomUserId(String customUserId) {
        record("setCustomUserId(" + customUserId + ")");
    }

    public static void unsetCustomUserId() {
        record("unsetCustomUserId()");
    }

    public static void setFCMDeviceToken(String token) {
        record("setFCMDeviceToken(" + token + ")");
    }

    public static void adRevenue(SingularAdData data) {
        record("adRevenue(" + data + ")");
    }

    public static boolean customRevenue(String eventName, String currency, double amount, Map<String, Object> attributes) {
        return record("customRevenue(" + eventName + ", " + currency + ", " + amount + ", " + attributes + ")");
    }
}
