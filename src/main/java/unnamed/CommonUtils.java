package unnamed;

import android.os.Bundle;

import org.godotengine.godot.Dictionary;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * The remote-config JSON holds one boolean per feature name. A missing key or bad JSON throws.
     */
    public static boolean isFeatureEnabled(String jsonString, String feature) throws JSONException {
        return new JSONObject(jsonString).getBoolean(feature);
    }

    /**
     * Whole numbers arrive from the scripts as Long; they go into the bundle as int, which is how
     * GameNotificationService reads them. A null dictionary adds nothing.
     */
    public static void putDictionaryIntoBundle(Bundle bundle, Dictionary dictionary) {
        if (dictionary == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : dictionary.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Long || value instanceof Integer) {
                bundle.putInt(entry.getKey(), ((Number) value).intValue());
            } else if (value instanceof Number) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else if (value != null) {
                bundle.putString(entry.getKey(), value.toString());
            }
        }
    }
}
