/*
 * Serializable wrapper for one optional comfort level string, null when absent.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class TariffFareProperties(
    val comfortLevel: String? = null
)
