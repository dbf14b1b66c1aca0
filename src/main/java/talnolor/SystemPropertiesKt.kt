/*
 * Reads an integer system property under the io.ktor.utils.io prefix; a missing, non-numeric or
 * forbidden value yields defaultValue.
 */
package talnolor

internal fun getSystemIntProperty(name: String, defaultValue: Int): Int =
    try {
        System.getProperty("io.ktor.utils.io.$name")?.toIntOrNull() ?: defaultValue
    } catch (_: SecurityException) {
        defaultValue
    }
