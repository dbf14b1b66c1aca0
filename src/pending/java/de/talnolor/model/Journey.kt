/*
 * Holds one journey's display and lookup data as an immutable, serializable value with its stops,
 * styles, polylines and messages. Changes always produce a new instance. Each with-method returns
 * a copy that differs in one field. Builder takes every field, either from fixed defaults or from
 * an existing Journey, and build creates a fresh Journey. Messages are reachable directly and also
 * through the stops, which act as child message holders.
 */
package de.talnolor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With kotlinx serialization, origin, destination, frequency and stops use the keys org, dest,
 * freq and allstops. Product, overviewStyle and detailStyle have no default, so they must be
 * present when decoding; every other property falls back to its default if it is absent.
 */
@Serializable
data class Journey(
    /**
     * The [Product] of this Journey.
     */
    val product: Product,
    /**
     * An [ProblemState] associated with this Journey.
     */
    val problemState: ProblemState? = null,
    /**
     * The origin of this journey.
     */
    @SerialName("org")
    val origin: String? = null,
    /**
     * The destination of this journey.
     */
    @SerialName("dest")
    val destination: String? = null,
    /**
     * The Frequency of the journey.
     */
    @SerialName("freq")
    val frequency: JourneyFrequency? = null,
    /**
     * Whether subscribing to this journey is possible.
     */
    val isSubscribable: Boolean = false,
    /**
     * The [JourneyHandle] of this journey.
     */
    val handle: JourneyHandle? = null,
    /**
     * Whether stops are available for this journey.
     */
    val isStopsAvailable: Boolean = false,
    /**
     * An optional list of stops.
     */
    @SerialName("allstops")
    val stops: StopSequence? = null,
    /**
     * An optional map position.
     */
    val position: GeoPoint? = null,
    /**
     * An optional list of image URLs.
     */
    val imageUrls: List<String> = emptyList(),
    /**
     * The styling information to use for the overview.
     */
    val overviewStyle: StyledLine,
    /**
     * The styling information to use for the detail view.
     */
    val detailStyle: StyledLine,
    /**
     * An optional list of polylines.
     */
    val polylines: List<GisPolyline> = emptyList(),
    /**
     * A (potentially empty) list of [Message]s associated with this Journey.
     */
    override val messages: List<Message> = emptyList()
) : RecursiveMessageHolder {

    override fun getChildMessageHolders(): List<MessageHolder> {
        // The stop sequence itself serves as the list of child holders, so messages attached to
        // single stops sit below this journey's own messages. A journey without stops yields an
        // empty list, never null.
        return stops ?: emptyList()
    }

    /**
     * Like the other with-methods, this leaves the receiver untouched and shares all other
     * property values with it; passing null clears the origin.
     */
    fun withOrigin(origin: String?): Journey {
        return copy(origin = origin)
    }

    fun withDestination(destination: String?): Journey {
        return copy(destination = destination)
    }

    /**
     * Returns a copy of this Journey with the given [ProblemState].
     */
    fun withProblemState(problemState: ProblemState): Journey {
        return copy(problemState = problemState)
    }

    /**
     * Returns a copy of this Journey with the given [Product].
     */
    fun withProduct(product: Product): Journey {
        return copy(product = product)
    }

    /**
     * A builder for a new [Journey] object.
     */
    class Builder {

        /**
         * Each var mirrors the Journey property of the same name and can be reassigned freely
         * before build.
         */
        var product: Product
        var problemState: ProblemState?
        var origin: String?
        var destination: String?
        var frequency: JourneyFrequency?
        var isSubscribable: Boolean
        var handle: JourneyHandle?
        var isStopsAvailable: Boolean
        var stops: StopSequence?
        var position: GeoPoint?
        var imageUrls: List<String>
        /**
         * Build passes every field positionally in the primary constructor's order. If that order
         * changed, same-typed pairs such as origin/destination or overviewStyle/detailStyle would
         * swap silently, with no compile error.
         */
        var overviewStyle: StyledLine
        var detailStyle: StyledLine
        var polylines: List<GisPolyline>
        var messages: List<Message>

        /**
         * Only the three values that Journey gives no default are required. Every other field
         * starts at the data class's own default, so calling build at once gives the same result
         * as the named-argument constructor call.
         */
        constructor(product: Product, overviewStyle: StyledLine, detailStyle: StyledLine) {
            this.product = product
            this.problemState = null
            this.origin = null
            this.destination = null
            this.frequency = null
            this.isSubscribable = false
            this.handle = null
            this.isStopsAvailable = false
            this.stops = null
            this.position = null
            this.imageUrls = emptyList()
            this.overviewStyle = overviewStyle
            this.detailStyle = detailStyle
            this.polylines = emptyList()
            this.messages = emptyList()
        }

        /**
         * Copies every property by reference, so calling build without changes returns a Journey
         * equal to the given one. The lists are shared, not duplicated.
         */
        constructor(journey: Journey) {
            this.product = journey.product
            this.problemState = journey.problemState
            this.origin = journey.origin
            this.destination = journey.destination
            this.frequency = journey.frequency
            this.isSubscribable = journey.isSubscribable
            this.handle = journey.handle
            this.isStopsAvailable = journey.isStopsAvailable
            this.stops = journey.stops
            this.position = journey.position
            this.imageUrls = journey.imageUrls
            this.overviewStyle = journey.overviewStyle
            this.detailStyle = journey.detailStyle
            this.polylines = journey.polylines
            this.messages = journey.messages
        }

        /**
         * Builds the [Journey] object.
         */
        fun build() = Journey(
            product,
            problemState,
            origin,
            destination,
            frequency,
            isSubscribable,
            handle,
            isStopsAvailable,
            stops,
            position,
            imageUrls,
            overviewStyle,
            detailStyle,
            polylines,
            messages
        )

    }

    companion object {

        /**
         * Builds a Journey from fixed literals: a Product with "-", null and a fixed Icon, an
         * empty-string destination and default StyledLines. All other properties keep their
         * defaults.
         */
        fun createDummy(): Journey {
            return Journey(
                product = Product(
                    "-",
                    null,
                    Icon(resource = "prod_gen", description = "1", image = "eins")
                ),
                destination = "",
                overviewStyle = StyledLine(),
                detailStyle = StyledLine()
            )
        }
    }

}
