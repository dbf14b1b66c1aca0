package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON fields decode to their defaults: empty lists, null, and -1 for geo.
 */
@Serializable
data class HCIDirection(
    val jnyRefL: List<Int> = emptyList(),
    val locRefL: List<Int> = emptyList(),
    val pRefL: List<Int> = emptyList(),
    val did: String? = null,
    @SerialName("flg")
    val flags: String? = null,
    val geo: Int = -1,
    val key: String? = null,
    val locX: Int? = null,
    @SerialName("txt")
    val text: String? = null,
)
