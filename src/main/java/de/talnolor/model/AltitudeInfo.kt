/*
 * Holds four optional altitude figures read from the short keys min, max, neg and pos; any key
 * absent from the input stays null.
 */
package de.talnolor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AltitudeInfo(
    @SerialName("min") val minInCm: Int? = null,
    @SerialName("max") val maxInCm: Int? = null,
    @SerialName("neg") val negativeInCm: Int? = null,
    @SerialName("pos") val positiveInCm: Int? = null,
)
