/*
 * Serializable record of when a fare's validity begins.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Date and time stay unparsed strings, and absent keys decode as null.
 */
@Serializable
data class TariffTemporalFareValidity(val beginDate: String? = null, val beginTime: String? = null)
