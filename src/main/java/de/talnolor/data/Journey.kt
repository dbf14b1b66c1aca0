/*
 * Journey is a serializable record of a transit journey: its product, origin and destination,
 * frequency, stops, position, image URLs and two line styles, with JSON keys org, dest, freq and
 * allstops mapped onto fields. The with methods return changed copies and leave the original as it
 * was. The companion supplies the serializer and a placeholder instance.
 */
package de.talnolor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * gisData is the only var, and copy is shallow, so a copy made by a with method shares the same
 * GisData object until the field is reassigned.
 */
@Serializable
data class Journey(
    val product: Product,
    val problemState: TalnolorDataTypes.ProblemState? = null,
    @SerialName("org") val origin: String? = null,
    @SerialName("dest") val destination: String? = null,
    @SerialName("freq")
    val frequency: JourneyFrequency? = null,
    val isSubscribable: Boolean = false,
    val handle: JourneyHandle? = null,
    val isStopsAvailable: Boolean = false,
    @SerialName("allstops")
    val stops: StopSequence? = null,
    val position: GeoPoint? = null,
    /**
     * List of image URLs.
     */
    val imageUrls: List<String> = emptyList(),
    val overviewStyle: StyledLine,
    val detailStyle: StyledLine,
    var gisData: GisData = GisData(),
) {
    companion object {
        /**
         * Delegates to reflectiveSerializer, and the declared return type fixes the result as
         * KSerializer<Journey>.
         */
        fun serializer(): kotlinx.serialization.KSerializer<Journey> = de.talnolor.data.json.reflectiveSerializer()
        /**
         * Creates a placeholder journey with a generic product and default styles.
         */
        fun sample() = Journey(
            product = Product("-", null, StyledProductIcon.fallbackIcon("prod_gen", "1", "eins")),
            destination = "",
            overviewStyle = StyledLine(),
            detailStyle = StyledLine()
        )
    }

    /**
     * Returns a copy with the given destination.
     */
    fun withDestination(destination: String?) = copy(destination = destination)

    /**
     * Returns a copy with the given origin.
     */
    fun withOrigin(origin: String?) = copy(origin = origin)

    /**
     * Unlike withDestination and withOrigin, this takes a non-null value, so it cannot reset
     * problemState back to null.
     */
    fun withProblemState(problemState: TalnolorDataTypes.ProblemState) = copy(
        problemState = problemState
    )
}
