/*
 * Serializable record of one step's index range, distance and optional details, which exposes its
 * messages through MessageHolder.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Only the fields with null defaults may be missing from serialized input.
 */
@Serializable
data class NavigationElement(
    val iconId: String?,
    val name: String?,
    val manoeuvre: String?,
    val startIndex: Int,
    val endIndex: Int,
    val distance: Int,
    val roadType: GisRoadType? = null,
    val manoeuvreType: GisManoeuvreType? = null,
    val orientation: GisOrientation? = null,
    val durationInSeconds: Int? = null,
    override val messages: List<Message>
) : MessageHolder
