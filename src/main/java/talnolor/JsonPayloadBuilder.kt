/*
 * Builds a JSON object payload that starts with a platform entry of android. Callers then chain
 * setters for integration, session id and source, and read the result through toString. Each
 * setter swallows JSONException and returns the same builder, so a failed put leaves the object as
 * it was and the chain goes on.
 */
package talnolor

import org.json.JSONException
import org.json.JSONObject

class JsonPayloadBuilder {
    /**
     * Public and mutable, so callers can also change it directly. toString serializes this same
     * instance.
     */
    val json: JSONObject = JSONObject()

    init {
        try {
            json.put("platform", "android")
        } catch (ignored: JSONException) {
        }
    }

    fun setIntegration(integration: String?): JsonPayloadBuilder {
        try {
            // Passing null removes any existing integration entry, because JSONObject.put with a
            // null value deletes the key. The same holds for the other setters.
            json.put("integration", integration)
        } catch (ignored: JSONException) {
        }
        return this
    }

    fun setSessionId(sessionId: String?): JsonPayloadBuilder {
        try {
            json.put("sessionId", sessionId)
        } catch (ignored: JSONException) {
        }
        return this
    }

    fun setSource(source: String?): JsonPayloadBuilder {
        try {
            json.put("source", source)
        } catch (ignored: JSONException) {
        }
        return this
    }

    override fun toString(): String {
        return json.toString()
    }

    companion object
}
