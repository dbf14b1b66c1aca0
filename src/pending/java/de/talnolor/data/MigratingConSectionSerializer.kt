/*
 * Decodes a ConSection from JSON in two shapes: objects with a "class" key are read through a flat
 * surrogate and rebuilt into a JourneyConSection or DefaultConSection, and any other element goes
 * to the generated ConSection serializer. Stops come from a "stops" key when present, else from
 * the departure and arrival stops alone. Encoding always uses the generated ConSection serializer.
 */
package de.talnolor.data

import de.talnolor.data.TalnolorDataTypes.ChangeRating
import de.talnolor.data.TalnolorDataTypes.ChangeRating.NO_INFO
import de.talnolor.data.TalnolorDataTypes.ConSectionType
import de.talnolor.data.TalnolorDataTypes.ConSectionType.JOURNEY
import de.talnolor.utils.StyleUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

object MigratingConSectionSerializer : KSerializer<ConSection> {

    override val descriptor = ConSectionSerializer.descriptor

    override fun deserialize(decoder: Decoder): ConSection {
        // require throws IllegalArgumentException for decoders of other formats, so this object
        // works only with kotlinx JSON.
        require(decoder is JsonDecoder)
        val jsonElement = decoder.decodeJsonElement()
        // Objects carrying a "class" key are read through the surrogate
        return if (jsonElement is JsonObject && "class" in jsonElement) {
            deserializeFromObject(decoder, jsonElement)
        } else {
            decoder.json.decodeFromJsonElement(ConSection.serializer(), jsonElement)
        }
    }

    fun deserializeFromObject(decoder: JsonDecoder, jsonObject: JsonObject): ConSection {
        // The surrogate is decoded before stops are checked, and depSt and arrSt have no defaults,
        // so an object lacking either fails here even when it has a stops key.
        val sur = decoder.json.decodeFromJsonElement(ConSectionSurrogate.serializer(), jsonObject)
        val stops = if (jsonObject.containsKey("stops")) {
            // The whole object, not just its stops value, is handed to the StopSequence
            // serializer, so the stops key is read at the top level.
            decoder.json.decodeFromJsonElement(StopSequence.serializer(), jsonObject)
        } else {
            StopSequence(stops = listOf(sur.depStop, sur.arrStop))
        }

        val logoStyle = sur.style
        // With a logo, the style is built from the icon and the line style for gisType; without
        // one it is an empty StyledLine. It only fills overview or detail styles that are null.
        val defaultStyle =
            logoStyle?.let { StyledLine.fromProductIcon(it, StyleUtils.getIvLineStyle(sur.gisType)) }
                ?: StyledLine()
        // A non-null journey selects JourneyConSection, which takes no name or style values, so
        // those surrogate fields are dropped in that case.
        return if (sur.journey != null) {
            JourneyConSection(
                sur.journey,
                sur.gisType,
                stops,
                sur.duration,
                sur.distance,
                sur.changeRating,
                sur.changeDuration,
                sur.messages,
                sur.gisData,
                changeText = sur.changeText,
                sectionId = sur.sectionId,
                hidden = sur.hidden
            )
        } else {
            DefaultConSection(
                sur.name,
                sur.gisType,
                logoStyle ?: StyledProductIcon(),
                sur.overviewStyle ?: defaultStyle,
                sur.detailStyle ?: defaultStyle,
                stops,
                sur.duration,
                sur.distance,
                sur.changeRating,
                sur.changeDuration,
                sur.messages,
                sur.gisData,
                changeText = sur.changeText,
                sectionId = sur.sectionId,
                hidden = sur.hidden
            )
        }
    }

    fun encodeConSection(encoder: Encoder, value: ConSection) {
        encoder.encodeSerializableValue(ConSection.serializer(), value)
    }

    override fun serialize(encoder: Encoder, value: ConSection) {
        encodeConSection(encoder, value)
    }

    /**
     * Defaults fill missing keys: distance and duration -1, change duration 0, rating NO_INFO,
     * gisType JOURNEY, so a minimal object needs only depSt and arrSt.
     */
    @Serializable
    class ConSectionSurrogate(
        @Serializable(with = MessageListSerializer::class)
        @SerialName("msg")
        val messages: List<Message> = emptyList(),
        val name: String? = null,
        @SerialName("depSt")
        val depStop: Stop,
        @SerialName("arrSt")
        val arrStop: Stop,
        @SerialName("dist")
        val distance: Int = -1,
        @SerialName("dur")
        val duration: Int = -1,
        @SerialName("chgRating")
        val changeRating: ChangeRating = NO_INFO,
        @SerialName("chgDur")
        val changeDuration: Int = 0,
        @SerialName("chgText")
        val changeText: String? = null,
        @SerialName("secId")
        val sectionId: String? = null,
        val gisData: GisData = GisData(),
        @Serializable(with = MigrationJourneySerializer::class)
        val journey: Journey? = null,
        val gisType: ConSectionType = JOURNEY,
        val hidden: Boolean = false,
        val style: StyledProductIcon? = null,
        val overviewStyle: StyledLine? = null,
        val detailStyle: StyledLine? = null
    )
}
