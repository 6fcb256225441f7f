/*
 * Connects to the Play install referrer service and gathers the result into the single
 * referrerData dictionary. startConnection registers this object as the listener.
 * onInstallReferrerSetupFinished fills in the status, the timestamps, the raw URL and the parsed
 * query pairs, sends the dictionary as a signal, then ends and clears the client. A disconnect
 * starts the connection again on a new thread. That run reuses the same dictionary, so keys from
 * an earlier result stay unless they are overwritten.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

import np.com.jalteren.utils.Utilities;

import org.godotengine.godot.Dictionary;

/**
 * Reads the Play install referrer for the Utilities plugin and sends it to the scripts as
 * play_install_referrer_fetched, once per setup result.
 */
public final class ReferrerHandler implements InstallReferrerStateListener {
    public final Activity activity;
    public final Utilities plugin;
    /**
     * Shared by every setup result and never cleared, so a later signal also carries keys and
     * pairs put there by an earlier one.
     */
    public final Dictionary referrerData = new Dictionary();
    public InstallReferrerClient referrerClient;

    public ReferrerHandler(Activity activity, Utilities plugin) {
        this.activity = activity;
        this.plugin = plugin;
    }

    /**
     * Any failure to build the client or to start connecting is logged; no signal follows.
     */
    public void startConnection() {
        try {
            referrerClient = InstallReferrerClient.newBuilder(activity).build();
            // A null client throws here and is then logged by the catch like any other failure.
            Objects.requireNonNull(referrerClient, "installReferrerClient is null");
            referrerClient.startConnection(this);
        } catch (Exception e) {
            MiscUtils.logException(e, "s32", e);
        }
    }

    /**
     * Adds each name=value pair of the decoded referrer (utm_source=...&utm_medium=...) to the
     * data sent to the scripts.
     */
    public void parseReferrer(String referrer) {
        for (String pair : referrer.split("&")) {
            // The pair is split at its first '=', so a value may itself contain '='; for a=b=c the
            // key is a and the value is b=c.
            int split = pair.indexOf('=');
            // split > 0 skips pairs with no '=' (indexOf gives -1) and pairs with an empty name
            // such as =x; a repeated name keeps its last value.
            if (split > 0) {
                referrerData.put(pair.substring(0, split), pair.substring(split + 1));
            }
        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        Dictionary dictionary = referrerData;
        // A response code not listed here puts no status, so the signal then carries whatever
        // referrer_status an earlier result left, or none at all.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                dictionary.put("referrer_status", "success");
                try {
                    ReferrerDetails details = referrerClient.getInstallReferrer();
                    Objects.requireNonNull(details, "referrerDetails is null");
                    String referrerUrl = details.getInstallReferrer();
                    Log.d("s32", "referrerUrl is: " + referrerUrl);
                    dictionary.put("server_install_begin_time_stamp", details.getInstallBeginTimestampServerSeconds());
                    dictionary.put("server_referrer_click_time_stamp", details.getReferrerClickTimestampServerSeconds());
                    if (!referrerUrl.isEmpty()) {
                        // The dictionary keeps the raw URL; the parsed pairs come from the decoded one.
                        dictionary.put("referrer_url", referrerUrl);
                        try {
                            // If decoding throws, referrerUrl keeps its raw value and is parsed as
                            // it is.
                            referrerUrl = URLDecoder.decode(referrerUrl, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Log.e("s32", "UnsupportedEncodingException", e);
                        } catch (IllegalArgumentException e) {
                            Log.e("s32", "IllegalArgumentException", e);
                        }
                        parseReferrer(referrerUrl);
                    } else {
                        dictionary.put("referrer_url", "empty_url");
                    }
                } catch (RemoteException e) {
                    Log.e("s32", e.getLocalizedMessage(), e);
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                dictionary.put("referrer_status", "service_unavailable");
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                dictionary.put("referrer_status", "feature_not_supported");
                break;
            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                dictionary.put("referrer_status", "developer_error");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                dictionary.put("referrer_status", "service_disconnected");
                break;
            case InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR:
                dictionary.put("referrer_status", "permission_error");
                break;
        }
        Log.d("s32", "onInstallReferrerSetupFinished: " + dictionary.get("referrer_status"));
        // The signal goes out for every response code, failures included, and before the client is
        // closed.
        plugin.sendSignal(Utilities.playInstallReferrerFetched.getName(), dictionary);
        // Null when no client was built; clearing the field after ending the connection leaves
        // this handler holding no closed client.
        if (referrerClient != null) {
            referrerClient.endConnection();
            referrerClient = null;
        }
    }

    /**
     * The connection is tried again on a new thread.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
        // startConnection builds a new client and replaces referrerClient, so the retry does not
        // reuse the disconnected one.
        new Thread(this::startConnection).start();
    }
}
