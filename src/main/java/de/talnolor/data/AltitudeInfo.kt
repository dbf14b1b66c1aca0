/*
 * Serializable altitude summary; every field defaults to null, and negative and positive map to
 * the JSON keys neg and pos.
 */
package de.talnolor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AltitudeInfo(
    val min: Int? = null,
    val max: Int? = null,
    @SerialName("neg")
    val negative: Int? = null,
    @SerialName("pos")
    val positive: Int? = null
)
