/*
 * Serializable reachability source: a calculation URL, tile URLs and an optional id.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

/**
 * A missing maxDuration decodes as 20.
 */
@Serializable
data class Reachability(
    var calculationUrl: String,
    val url: String,
    val retinaUrl: String? = null,
    val id: String? = null,
    val maxDuration: Int = 20
)
