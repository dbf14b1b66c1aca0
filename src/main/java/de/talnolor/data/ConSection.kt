/*
 * Describes one section of a connection as a Transition that also holds nested messages. Its end
 * stops and time come from the stop sequence and duration, and its altitude from the GIS data.
 * Serialization goes through ConSectionSerializer.
 */
package de.talnolor.data

import de.talnolor.data.request.Transition
import kotlinx.serialization.Serializable

/**
 * Serializing any section, whatever its implementing class, goes through ConSectionSerializer.
 */
@Serializable(with = ConSectionSerializer::class)
interface ConSection : RecursiveMessageHolder, Transition {

    val type: TalnolorDataTypes.ConSectionType

    val name: String?

    val icon: StyledProductIcon

    val stops: StopSequence

    val duration: Int

    override val distance: Int

    val changeRating: TalnolorDataTypes.ChangeRating
        get() = TalnolorDataTypes.ChangeRating.NO_INFO

    val changeDuration: Int

    var gisData: GisData

    val isSubscribable: Boolean

    val changeText: String?

    val secId: String?

    val partialSearchContext: PartialSearchContext

    val isHidden: Boolean

    val isIndoor: Boolean

    val trafficInformation: TrafficInformation?

    val contentStyle: LocationContentStyle?

    /** Sections give either their overview/detail styles or their styled title/description: each reads the other. */
    val overviewStyle: StyledLine
        get() = styledTitle

    /**
     * An implementer must override overviewStyle or styledTitle, and detailStyle or
     * styledDescription; if both of a pair keep their defaults, the getters call each other
     * without end.
     */
    val detailStyle: StyledLine
        get() = styledDescription

    val styledTitle: StyledLine
        get() = overviewStyle

    val styledDescription: StyledLine
        get() = detailStyle

    val isValid: Boolean
        get() = true

    val stopSequence: StopSequence
        get() = stops

    /**
     * Departure stop is the first stop of the sequence.
     */
    val departureStop: Stop
        get() = stops.first()

    /**
     * Arrival stop is the last stop of the sequence.
     */
    val arrivalStop: Stop
        get() = stops.last()

    override val fromStop: Stop
        get() = departureStop

    override val toStop: Stop
        get() = arrivalStop

    /**
     * As a Transition, the section's time is its duration.
     */
    override val time: Int
        get() = duration

    val altitudeInfo: AltitudeInfo
        get() = gisData.altitudeInfo

    /**
     * Messages nested in the stops come before those of the GIS data.
     */
    override fun getChildMessageHolders(): List<MessageHolder> = listOf(stops, gisData)

    fun hasJourney(): Boolean = false

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<ConSection> = ConSectionSerializer
    }
}
