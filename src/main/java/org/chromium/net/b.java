/*
 * Returns the JSON object under a key. When the key is absent or holds a non-object value, it
 * first puts a new empty object there, so writes to the result show up in the parent.
 */
package org.chromium.net;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class b {
    public static JSONObject a(String str, JSONObject jSONObject) {
        JSONObject optJSONObject = jSONObject.optJSONObject(str);
        if (optJSONObject == null) {
            optJSONObject = new JSONObject();
            try {
                jSONObject.put(str, optJSONObject);
            } catch (JSONException e) {
                // A JSONException from put is rethrown as an unchecked exception, with the key in
                // the message.
                throw new IllegalArgumentException("Failed adding a default object for key [" + str + "]", e);
            }
        }
        return optJSONObject;
    }
}
