/*
 * Sends analytics events and user properties to Firebase Analytics for a Godot plugin. Parameters
 * can come from plain strings, Godot Dictionaries or Bundles, and each is turned into event
 * parameters. getInstance hands out one shared object, while the Activity is kept in a static
 * field. init must run before anything is recorded, because it creates the FirebaseAnalytics
 * client from that Activity; until then every log and property method finds a null client and does
 * nothing. Most methods catch any exception and report it instead of rethrowing, so a failed event
 * does not reach the caller.
 */
package org.godotengine.androidplugin.firebase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.core.os.BundleKt;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.godotengine.godot.Dictionary;

import kotlin.Pair;

import unnamed.MiscUtils;

public class Analytics {
    private static final String TAG = Analytics.class.getSimpleName();
    /**
     * Shared instance created lazily by getInstance; activity is static too, so it holds whatever
     * Activity the most recent constructor call received.
     */
    private static Analytics instance;
    private FirebaseApp firebaseApp = null;
    /**
     * Null until init runs; every logging method tests it and drops the event while it is null.
     */
    private FirebaseAnalytics firebaseAnalytics = null;
    private static Activity activity;

    public Analytics(Activity activity) {
        // Writes the static field, so constructing a second Analytics replaces the Activity that
        // init on the existing instance will use.
        Analytics.activity = activity;
    }

    /**
     * The Activity matters only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static Analytics getInstance(Activity activity) {
        if (instance == null) {
            synchronized (Analytics.class) {
                instance = new Analytics(activity);
            }
        }
        return instance;
    }

    public void init(FirebaseApp app) {
        this.firebaseApp = app;
        // The client is built from the static Activity, so the constructor must have run first;
        // the app argument is only stored.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Utils.logDebug("Analytics initialized");
    }

    /**
     * adName selects the event name and eventType is sent as interstitial_event_type. A null
     * adName throws inside the try and is only logged.
     */
    public void logAdEvents(String adName, String eventType) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("interstitial_event_type", eventType);
            if (firebaseAnalytics != null) {
                // For example, adName "VideoAd" logs vid_ad_event, while "Banner" or any other
                // string logs non_vid_ad_event with the same bundle.
                firebaseAnalytics.logEvent(adName.equals("VideoAd") ? "vid_ad_event" : "non_vid_ad_event", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * The same parameters are sent as ad_failed_show below.
     */
    public void logAdFailureCause(String adFormat, String cause) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("cause", cause);
            bundle.putString("ad_format", adFormat);
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("ad_failed", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    public void logAdShowFailureCause(String adFormat, String cause) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("cause", cause);
            bundle.putString("ad_format", adFormat);
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("ad_failed_show", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    public void logAdType(String adFormat) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("ad_format", adFormat);
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("ad_impression",bundle);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,e.getLocalizedMessage(),e);
        }
    }

    public void logEvent(String str) {
        try {

            if (firebaseAnalytics != null) {
                // Sends the event with no parameters, using str unchanged as the event name.
                firebaseAnalytics.logEvent(str, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,e.getLocalizedMessage(),e);
        }
    }

    public void logGamePlay(String str, Dictionary dictionary) {
        try {
            Bundle bundle = new Bundle();
            // Each value is turned into text with String.valueOf, so a number 3 becomes "3" and a
            // null value becomes "null"; a null dictionary throws here and is only logged.
            for(String key : dictionary.get_keys()) {
                bundle.putString(key,String.valueOf(dictionary.get(key)));
            }
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(str,bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,e.getLocalizedMessage(),e);
        }
    }

    public void logInActiveNotificationClickedEvents() {
        try {
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("inactive_notification_click_event", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,e.getLocalizedMessage(),e);
        }
    }

    public void logInActiveNotificationTriggeredEvents() {
        try {
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("inactive_notification_triggered_event", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,e.getLocalizedMessage(),e);
        }
    }

    public void logMiscellaneousEvent(String eventName, Bundle eventParams) {
        try {
            if (firebaseAnalytics != null) {
                // Passes the caller's Bundle through unchanged, so the caller chooses every
                // parameter.
                firebaseAnalytics.logEvent(eventName, eventParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    public void logNotificationExceptionEvents(String name) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("exception_type", name);
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("exception_event", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    public void sendCustom(String key, String value) {
        // Puts one pair under the fixed event name appEvent; for example, key "level" and value
        // "5" give appEvent with level=5. Unlike most methods here, exceptions are not caught.
        Bundle p = BundleKt.bundleOf(new Pair<>(key, value));
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("appEvent", p);
        }
    }

    public void sendEvents(String name, Dictionary param) {
        Bundle p = new Bundle();
        // Parameters come from param through Utils.putAllInDict; any exception from it or from
        // logEvent reaches the caller.
        Utils.putAllInDict(p,param);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(name, p);
        }
    }

    @SuppressLint("MissingPermission")
    public void setUserProperty(String userType) {
        try {
            if (firebaseAnalytics != null) {
                // A null userType is skipped, so the stored user_type is left as it was.
                if (userType != null) {
                    firebaseAnalytics.setUserProperty("user_type", userType);
                }
            }
        } catch (Exception e) {
            MiscUtils.logException(e, TAG, e);
        }
    }

    @SuppressLint("MissingPermission")
    public void setUserPropertyAndValue(String name, String value) {
        try {
            if (firebaseAnalytics != null) {
                Log.d(TAG, "setUserProperty: " + name + "value " + value);
                // Unlike setUserProperty, there is no null check here: name and value go to
                // Firebase as given.
                firebaseAnalytics.setUserProperty(name, value);
            }

        } catch (Exception e) {
            MiscUtils.logException(e, TAG, e);
        }
    }
}
