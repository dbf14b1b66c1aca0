/*
 * A serializable connection section that is always bound to one journey. Most values come from the
 * constructor, with defaults, while the name, icon, styles and polylines are read from that
 * journey each time they are accessed. The init block checks every new instance, and Builder
 * copies an existing section into mutable fields so that an altered copy can be built.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class JourneyConSection(
    val journey: Journey,
    override val type: ConSectionType = ConSectionType.JOURNEY,
    override val stops: StopSequence,
    override val durationInSeconds: Int? = null,
    override val distance: Int = -1,
    override val changeRating: ChangeRating = ChangeRating.NO_INFO,
    override val changeDurationInSeconds: Int? = null,
    override val messages: List<Message> = listOf(),
    override val isSubscribable: Boolean = false,
    override val changeText: String? = null,
    override val secId: String? = null,
    override val partialSearchContext: PartialSearchContext = PartialSearchContext(),
    override val isHidden: Boolean = false,
    override val isIndoor: Boolean = false,
    override val trafficInformation: TrafficInformation? = null,
    override val contentStyle: LocationContentStyle? = null,
    override val isRedirected: Boolean = false,
    override val isApproximateDelay: Boolean = false,
    val parallelJourneys: List<Journey> = emptyList()
) : ConSection {

    /**
     * The journey property is non-nullable, so this is unconditionally true.
     */
    override fun hasJourney() = true

    /**
     * This is derived on each access rather than stored, so the only way to change it is to supply
     * a different journey.
     */
    override val name
        get() = journey.product.name

    override val icon
        get() = journey.product.icon

    override val overviewStyle
        get() = journey.overviewStyle

    override val detailStyle
        get() = journey.detailStyle

    override val polylines
        get() = journey.polylines

    /**
     * Message holders below this section are the stop sequence plus the journey.
     */
    override val childMessageHolders get() = stops + journey

    init {
        // This runs for every instance, including those produced by Builder.build().
        assertStopsNotEmpty(this)
    }

    /**
     * Each field starts as a snapshot of the original's value, so reassigning a field never alters
     * the original.
     */
    class Builder(original: JourneyConSection){
        var journey = original.journey
        var type = original.type
        var stops = original.stops
        var durationInSeconds = original.durationInSeconds
        var distance = original.distance
        var changeRating = original.changeRating
        var changeDurationInSeconds = original.changeDurationInSeconds
        var messages = original.messages
        var isSubscribable = original.isSubscribable
        var changeText = original.changeText
        var secId = original.secId
        var partialSearchContext = original.partialSearchContext
        var isHidden = original.isHidden
        var isIndoor = original.isIndoor
        var trafficInformation = original.trafficInformation
        var contentStyle = original.contentStyle
        var isRedirected = original.isRedirected
        var isApproximateDelay = original.isApproximateDelay
        var parallelJourneys = original.parallelJourneys

        /**
         * The arguments are positional and must follow the constructor's order, so any new
         * property must be inserted here at the matching position.
         */
        fun build()= JourneyConSection(journey, type, stops, durationInSeconds, distance, changeRating, changeDurationInSeconds, messages, isSubscribable, changeText, secId, partialSearchContext, isHidden, isIndoor, trafficInformation, contentStyle, isRedirected, isApproximateDelay, parallelJourneys)

        /**
         * This builds a temporary section that uses every default, such as distance -1 and type
         * JOURNEY, so the init check already applies to the given stops.
         */
        constructor(journey: Journey, stops: StopSequence)
                : this(JourneyConSection(journey, stops=stops))
    }
}
