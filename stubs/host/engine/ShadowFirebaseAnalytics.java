// Host side: what the device's Firebase Analytics debug log shows (adb's "FA" tag). Each event and
// user property that the app hands to the real, served FirebaseAnalytics is recorded (Engine) and
// then passed on to it unchanged.
package engine;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Map;
import java.util.TreeMap;

@Implements(FirebaseAnalytics.class)
public class ShadowFirebaseAnalytics {
    @RealObject private FirebaseAnalytics real;

    @Implementation
    protected void logEvent(String name, Bundle params) {
        Map<String, Object> values = new TreeMap<>();
        if (params != null) for (String key : params.keySet()) values.put(key, params.get(key));
        Engine.analytics("analytics event " + name + " " + Engine.format(values));
        reflector(Real.class, real).logEvent(name, params);
    }

    @Implementation
    protected void setUserProperty(String name, String value) {
        Engine.analytics("analytics user property " + name + " = " + Engine.format(value));
        reflector(Real.class, real).setUserProperty(name, value);
    }

    @ForType(FirebaseAnalytics.class)
    interface Real {
        @Direct
        void logEvent(String name, Bundle params);

        @Direct
        void setUserProperty(String name, String value);
    }
}
