package de.talnolor.data

import kotlinx.serialization.Serializable

/**
 * A [ConSection] served by a [Journey].
 */
@Serializable
data class JourneyConSection @JvmOverloads constructor(
    val journey: Journey,
    override val type: TalnolorDataTypes.ConSectionType = TalnolorDataTypes.ConSectionType.JOURNEY,
    override val stops: StopSequence,
    /**
     * the duration of the section, -1 if unknown.
     */
    override val duration: Int = -1,
    /**
     * the length of the section, -1 if unknown.
     */
    override val distance: Int = -1,
    override val changeRating: TalnolorDataTypes.ChangeRating = TalnolorDataTypes.ChangeRating.NO_INFO,
    /**
     * the duration of the change to next section, 0 by default.
     */
    override val changeDuration: Int = 0,
    val messages: List<Message> = emptyList(),
    override var gisData: GisData = GisData(),
    override val isSubscribable: Boolean = false,
    override val changeText: String? = null,
    /**
     * the id for this section, may be null
     */
    override val secId: String? = null,
    override val partialSearchContext: PartialSearchContext = PartialSearchContext(),
    /**
     * whether this section is hidden.
     */
    override val isHidden: Boolean = false,
    /**
     * whether this section is inside a building.
     */
    override val isIndoor: Boolean = false,
    /**
     * traffic information for this section.
     */
    override val trafficInformation: TrafficInformation? = null,
    /**
     * The content style for this section.
     */
    override val contentStyle: LocationContentStyle? = null,
    val parallelJourneys: List<Journey> = emptyList(),
) : ConSection {
    companion object { fun serializer(): kotlinx.serialization.KSerializer<JourneyConSection> = de.talnolor.data.json.reflectiveSerializer() }

    /**
     * Read from the journey's product on every access rather than stored, so name and icon always
     * match the current journey.
     */
    override val name: String?
        get() = journey.product.name

    override val icon: StyledProductIcon
        get() = journey.product.icon

    /**
     * Valid indices run from 0 until messageCount; any other index throws
     * IndexOutOfBoundsException from the list lookup.
     */
    override fun getMessage(index: Int): Message {
        return messages[index]
    }

    override fun getMessageCount(): Int =
            messages.size

    /**
     * Always true; no field of this section is checked.
     */
    override val isValid: Boolean
        get() = true

    /**
     * Title and description come from the journey's overview and detail styles, not from this
     * section.
     */
    override val styledTitle: StyledLine
        get() = journey.overviewStyle

    override val styledDescription: StyledLine
        get() = journey.detailStyle
}
