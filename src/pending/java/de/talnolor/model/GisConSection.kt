/*
 * Holds one serializable, immutable stop-to-stop section of a connection, whose GIS data supplies
 * the section's polylines and is also reported as a message holder next to the stops. Every
 * instance passes the stops check in the init block, whether it comes from deserialization, copy()
 * or the Builder. The Builder copies every field from an existing section, lets callers reassign
 * them, and then creates a new section with build().
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A CON section (one stop-to-stop section of a connection).
 */
@Serializable
data class GisConSection(
        override val name: String? = null,
        override val type: ConSectionType,
        override val icon: Icon = Icon(),
        override val overviewStyle: StyledLine = StyledLine(),
        override val detailStyle: StyledLine = StyledLine(),
        override val stops: StopSequence,
        override val durationInSeconds: Int? = null,
        /**
         * The section distance in meters or -1 if not present
         */
        override val distance: Int = -1,
        override val changeRating: ChangeRating = ChangeRating.NO_INFO,
        override val changeDurationInSeconds: Int? = null,
        override val messages: List<Message> = emptyList(),
        var gisData: GisData = GisData(),
        override val isSubscribable: Boolean = false,
        /**
         * Some additional section info. E.g, "Foot path no escalator ..." in case no direct change
         *  in between of the section is possible.
         */
        override val changeText: String? = null,
        override val secId: String? = null,
        override val partialSearchContext: PartialSearchContext = PartialSearchContext(),
        override val isHidden: Boolean = false,
        override val isIndoor: Boolean = false,
        override val trafficInformation: TrafficInformation? = null,
        override val contentStyle: LocationContentStyle? = null,
        override val isRedirected: Boolean = false,
        override val isApproximateDelay: Boolean = false
) : ConSection {

    init {
        // Runs after all properties are assigned, so the check sees the final stops value on every
        // construction path.
        assertStopsNotEmpty(this)
    }

    /**
     * Reads through the mutable gisData, so reassigning gisData changes the polylines returned
     * here.
     */
    override fun getPolylines(): List<GisPolyline> = gisData.polylines

    /**
     * Combines the stops and the GIS data so that messages are collected from both.
     */
    override fun getChildMessageHolders(): List<MessageHolder> = stops + gisData

    /**
     * Its properties have no initializers, so each constructor must assign all of them; the
     * default constructor delegates to the copying one with a freshly built section.
     */
    class Builder {
        var name: String?
        var type: ConSectionType
        var icon: Icon
        var overviewStyle: StyledLine
        var detailStyle: StyledLine
        var stops: StopSequence
        var durationInSeconds: Int?
        var distance: Int
        var changeRating: ChangeRating
        var changeDurationInSeconds: Int?
        var messages: List<Message>
        var gisData: GisData
        var isSubscribable: Boolean
        var changeText: String?
        var secId: String?
        var partialSearchContext: PartialSearchContext
        var isHidden: Boolean
        var isIndoor: Boolean
        var trafficInformation: TrafficInformation?
        var contentStyle: LocationContentStyle?
        var isRedirected: Boolean
        var isApproximateDelay: Boolean

        /**
         * Create a Builder with data set to defaults
         */
        constructor(type: ConSectionType, stops: StopSequence) : this(GisConSection(type = type, stops = stops))

        /**
         * Create a Builder that copies the fields of the specified GisConSection
         */
        constructor(original: GisConSection) {
            // Copies references only, so the builder and the original share the same StopSequence,
            // GisData and message list objects.
            name = original.name
            type = original.type
            icon = original.icon
            overviewStyle = original.overviewStyle
            detailStyle = original.detailStyle
            stops = original.stops
            durationInSeconds = original.durationInSeconds
            // Keeps -1 as the marker for an unknown distance.
            distance = original.distance
            changeRating = original.changeRating
            changeDurationInSeconds = original.changeDurationInSeconds
            messages = original.messages
            gisData = original.gisData
            isSubscribable = original.isSubscribable
            changeText = original.changeText
            secId = original.secId
            partialSearchContext = original.partialSearchContext
            isHidden = original.isHidden
            isIndoor = original.isIndoor
            trafficInformation = original.trafficInformation
            contentStyle = original.contentStyle
            isRedirected = original.isRedirected
            isApproximateDelay = original.isApproximateDelay
        }

        /**
         * Arguments are positional, so their order must match the primary constructor's parameter
         * order through isApproximateDelay; a new field must be added in both places.
         */
        fun build(): GisConSection = GisConSection(
                name, type, icon, overviewStyle, detailStyle, stops, durationInSeconds,
                distance, changeRating, changeDurationInSeconds, messages, gisData,
                isSubscribable, changeText, secId, partialSearchContext,
                isHidden, isIndoor, trafficInformation, contentStyle,
                isRedirected, isApproximateDelay
        )
    }
}
