/*
 * Serializable value holding an optional rating and a CO2 emission figure.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * JvmOverloads lets Java callers omit arguments, getting defaults null and -1.0.
 */
@Serializable
data class EcoInformation @JvmOverloads constructor(val rating: Int? = null, val cO2Emission: Double = -1.0)
