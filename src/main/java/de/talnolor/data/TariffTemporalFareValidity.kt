/*
 * Serializable fare start, with begin date and time kept as optional strings.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class TariffTemporalFareValidity(
    val beginDate: String? = null,
    val beginTime: String? = null
)
