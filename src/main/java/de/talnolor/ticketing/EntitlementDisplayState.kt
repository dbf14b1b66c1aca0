/*
 * Serializable display values where text defaults to empty and the nullable color Int is written
 * through ColorAsStringSerializer.
 */
package de.talnolor.ticketing

import de.talnolor.data.json.ColorAsStringSerializer
import kotlinx.serialization.Serializable

@Serializable
data class EntitlementDisplayState(
    val icon: String? = null,
    val text: String = "",
    @Serializable(with = ColorAsStringSerializer::class) val textColor: Int? = null,
)
