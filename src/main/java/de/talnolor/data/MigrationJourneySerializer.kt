/*
 * Reads a Journey from JSON in either of two shapes and always writes it back in one. On decoding,
 * the whole JSON element is read first and checked for a "product" key. If the key is present, the
 * element goes to Journey's own serializer. If not, it is read as a shape with the product fields
 * at the top level, through MigrationJourneyProductSurrogate, and then regrouped by toJourney.
 * Encoding always goes through Journey's serializer, so data written once is read back through the
 * "product" branch afterwards.
 */
package de.talnolor.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonObject

/**
 * Will automatically decode data in previous product-based formats
 * during migration, but otherwise reencode to flat journey format.
 */
@OptIn(ExperimentalSerializationApi::class)
internal object MigrationJourneySerializer : KSerializer<Journey> {

    /**
     * The descriptor is taken from the surrogate, not from Journey.
     */
    override val descriptor = MigrationJourneyProductSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Journey {
        // This cast limits the serializer to the JSON format; any other decoder fails here with a
        // ClassCastException.
        val jsonDecoder = decoder as JsonDecoder
        // The element is decoded as a whole so that its keys can be inspected before a serializer
        // is chosen.
        val dec = jsonDecoder.decodeJsonElement()
        return if (dec is JsonObject && "product" in dec) {
            // A "product" key marks the shape with the product fields nested in their own object.
            jsonDecoder.json.decodeFromJsonElement(Journey.serializer(), dec)
        } else {
            // Without that key, the fields are read at the top level, with JSON primitives and
            // arrays also ending up here.
            jsonDecoder
                .json
                .decodeFromJsonElement(MigrationJourneyProductSurrogate.serializer(), dec)
                .toJourney()
        }
    }

    /**
     * Output always has the nested "product" shape, whatever shape the value was read from.
     */
    override fun serialize(encoder: Encoder, value: Journey) {
        encoder.encodeSerializableValue(Journey.serializer(), value)
    }

    @Serializable
    data class MigrationJourneyProductSurrogate(
        val name: String? = null,
        val id: String? = null,
        @JsonNames("style")
        val icon: StyledProductIcon = StyledProductIcon(),
        val lineId: String? = null,
        @JsonNames("line")
        val lineNumber: String? = null,
        @JsonNames("nr")
        val journeyNumber: String? = null,
        @JsonNames("cat")
        val category: String? = null,
        @JsonNames("catL")
        val categoryLong: String? = null,
        @JsonNames("cls")
        val productClass: Int = 0,
        @JsonNames("op")
        @Serializable(with = MigratingOperatorSerializer::class)
        val operator: Operator? = null,
        @JsonNames("stats")
        val statistics: ProductStatistics? = null,
        @Serializable(with = MessageListSerializer::class)
        val messages: List<Message> = emptyList(),
        val himMessageIds: List<String> = emptyList(),
        val problemState: TalnolorDataTypes.ProblemState? = null,

        @JsonNames("org")
        val origin: String? = null,
        @JsonNames("dest")
        val destination: String? = null,
        @JsonNames("freq")
        val frequency: JourneyFrequency? = null,
        val subscribable: Boolean = false,
        val handle: JourneyHandle? = null,
        val isAllStopsAvailable: Boolean = false,
        val hasStopSequenceLoaded: Boolean = false,
        val allStops: StopSequence? = null,
        val position: GeoPoint? = null,
        val imageUrls: List<String> = emptyList(),
        val overviewStyle: StyledLine = StyledLine.fromProductIcon(icon),
        val detailStyle: StyledLine = StyledLine.fromProductIcon(icon)
    ) {
    companion object { fun serializer(): kotlinx.serialization.KSerializer<MigrationJourneyProductSurrogate> = de.talnolor.data.json.reflectiveSerializer() }

        // Product-level fields move into a nested Product, while the journey-level ones stay on
        // Journey, with subscribable becoming isSubscribable and isAllStopsAvailable becoming
        // isStopsAvailable.
        fun toJourney() = Journey(
            product = Product(
                name = name, id = id,
                icon = icon, lineId = lineId,
                lineNumber = lineNumber, journeyNumber = journeyNumber,
                category = category, categoryLong = categoryLong,
                productClass = productClass,
                operator = operator,
                statistics = statistics,
                messages = messages, himMessageIds = himMessageIds
            ),
            problemState = problemState, origin = origin, destination = destination,
            frequency = frequency, isSubscribable = subscribable,
            handle = handle, isStopsAvailable = isAllStopsAvailable, position = position,
            imageUrls = imageUrls, overviewStyle = overviewStyle, detailStyle = detailStyle
        )
    }
}
