/*
 * Holds whether UnionPay is enabled, read from JSON with a false default, and compares and hashes
 * by that single flag.
 */
package talnolor

import org.json.JSONObject

class UnionPayConfiguration(
    val enabled: Boolean
) {

    /**
     * A null JSON object and a missing key both yield false.
     */
    constructor(json: JSONObject?) : this(
        enabled = json?.optBoolean("enabled", false) ?: false
    )

    companion object Factory

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnionPayConfiguration) return false

        if (this.enabled != other.enabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        return result
    }

    override fun toString(): String {
        return "UnionPayConfiguration(isEnabled=$enabled)"
    }


}
