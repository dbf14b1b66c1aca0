/*
 * Declares the common shape of one section of a connection: its stop sequence, change details,
 * display styles, map polylines and traffic data. Departure and arrival are taken from the ends of
 * the stop sequence, and JSON decoding picks the concrete type through ConSectionSerializer.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A [ConSection] is used by [Connection] entries to denote parts of the whole
 * connection (e.g. the part during walking vs. the part during travelling with
 * public transport).
 */
@Serializable(with = ConSectionSerializer::class)
interface ConSection : RecursiveMessageHolder, Transition {
    val secId: String

    val type: ConSectionType
    val name: String

    /**
     * Defaults to false unless an implementation overrides it.
     */
    fun hasJourney(): Boolean = false

    val stops: StopSequence
    val changeDurationInSeconds: Int?

    val partialSearchContext: PartialSearchContext

    override val durationInSeconds: Int?

    override val departureStop: Stop
        get() = stops.first()

    /**
     * Reads the last stop, as departureStop reads the first, so a section with a single stop
     * departs from and arrives at the same stop.
     */
    override val arrivalStop: Stop
        get() = stops.last()

    override val distance: Int

    val polylines: List<GisPolyline>

    val isRedirected: Boolean
    val isHidden: Boolean
    val isIndoor: Boolean
    val changeRating: ChangeRating
    val changeText: String
    val contentStyle: LocationContentStyle

    val overviewStyle: StyledLine
    val detailStyle: StyledLine

    val icon: Icon
    val isSubscribable: Boolean
    val trafficInformation: TrafficInformation
    val isApproximateDelay: Boolean
}
