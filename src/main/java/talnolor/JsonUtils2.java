/*
 * Parses a JSON string into a JSONObject and returns an empty object for null or malformed input,
 * so callers never get null or a JSONException.
 */
package talnolor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils2 {
    public static final JSONObject parseJsonOrEmpty(String json) {
        try {
            return json != null ? new JSONObject(json) : new JSONObject();
        } catch (JSONException unused) {
            return new JSONObject();
        }
    }
}
