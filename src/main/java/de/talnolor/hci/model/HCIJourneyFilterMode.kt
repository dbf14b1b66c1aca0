/*
 * Pairs each journey filter mode with its string. The default serializer encodes constants by
 * name, which equals each value here.
 */
package de.talnolor.hci.model

import kotlinx.serialization.Serializable

@Serializable
enum class HCIJourneyFilterMode(val value: String) {
    BIT("BIT"), EXC("EXC"), INC("INC"), UNDEF("UNDEF");

    override fun toString(): String {
        return value
    }

    companion object {
        @JvmStatic
        fun fromValue(value: String): HCIJourneyFilterMode {
            // Lookup compares against value, not name; an unmatched string throws
            // IllegalArgumentException.
            return values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Illegal value: $value")
        }
    }
}
