/*
 * Serializable record of a fare's spatial validity.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode as empty or null.
 */
@Serializable
data class TariffSpatialFareValidity(val vList: List<Int> = emptyList(), val destinationStation: Int? = null, val originStation: Int? = null)
