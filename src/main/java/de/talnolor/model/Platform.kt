/*
 * A serializable platform that stores its name under the JSON key name and hides that name when
 * its type is HIDDEN.
 */
package de.talnolor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Platform @JvmOverloads constructor(
    @SerialName("name") private val _name: String,
    val platformType: PlatformType = PlatformType.UNKNOWN,
) {
    /**
     * Returns an empty string for HIDDEN platforms and the stored name for every other type; the
     * type defaults to UNKNOWN.
     */
    val name: String
        get() {
            if (platformType == PlatformType.HIDDEN)
                return ""
            return _name
        }
}
