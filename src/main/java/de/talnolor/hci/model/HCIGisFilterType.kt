/*
 * Converts filter-type strings to constants and back. Printing a constant gives exactly the text
 * fromValue accepts.
 */
package de.talnolor.hci.model

import kotlinx.serialization.Serializable

@Serializable
enum class HCIGisFilterType(val value: String) {
    M("M"), P("P"), PRM_NONE("PRM_NONE"), PRM_PRESELECT("PRM_PRESELECT"), U("U");

    override fun toString(): String {
        return value
    }

    companion object {
        @JvmStatic
        fun fromValue(value: String): HCIGisFilterType {
            // Scans every constant linearly; a miss raises IllegalArgumentException naming the
            // rejected string.
            return values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Illegal value: $value")
        }
    }
}
