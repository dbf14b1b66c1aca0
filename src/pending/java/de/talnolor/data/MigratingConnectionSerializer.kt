/*
 * Reads stored connection JSON in either an older layout or the current one and always writes the
 * current layout. Deserialization decodes the input into a JSON tree once, then checks for a
 * "depSt" key. If the key is present, the tree goes through ConnectionSurrogate, whose fields are
 * mapped onto a new Connection. Otherwise the tree is handed straight to the generated Connection
 * serializer. Serialization always delegates to that generated serializer.
 */
package de.talnolor.data

import de.talnolor.data.TalnolorDataTypes.Alternatives
import de.talnolor.data.TalnolorDataTypes.ChangeRating
import de.talnolor.data.TalnolorDataTypes.ConnectionErrorType
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType
import de.talnolor.data.TalnolorDataTypes.ProblemState
import de.talnolor.data.TalnolorDataTypes.ReservationState
import de.talnolor.data.json.decodeTariffData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

/**
 * This is used to deserialize [Connection] objects that were serialized with an older version of the app.
 */
object MigratingConnectionSerializer : KSerializer<Connection> {

    /**
     * Reusing the generated descriptor makes this serializer describe exactly the current
     * Connection schema, matching what serialize writes.
     */
    override val descriptor: SerialDescriptor = Connection.serializer().descriptor

    /**
     * Decides whether to deserialize using the surrogate class or the original class.
     */
    override fun deserialize(decoder: Decoder): Connection {
        // A JSON tree is needed to inspect keys before choosing a format, so any non-JSON decoder
        // fails here with an IllegalArgumentException.
        require(decoder is JsonDecoder)

        // The decoder cannot be rewound, so the element is read once and both branches decode from
        // this tree instead of from the decoder.
        val element = decoder.decodeJsonElement()

        // A Connection object serialized with the old app version will always contain this values
        return if (element is JsonObject && element.containsKey("depSt")) {
            // The "depSt" key marks the older layout. An element that is not an object, or lacks
            // that key, takes the other branch.
            deserializeSurrogate(decoder, element)
        } else {
            // Decoding through decoder.json keeps the caller's Json configuration.
            decoder.json.decodeFromJsonElement(Connection.serializer(), element)
        }
    }

    /**
     * Deserializes a Connection object using the surrogate class.
     */
    fun deserializeSurrogate(decoder: JsonDecoder, element: JsonObject): Connection {
        // The surrogate is decoded with the same Json instance that supplied the element, so the
        // caller's configuration also applies to the older layout.
        val surrogate = decoder.json.decodeFromJsonElement(ConnectionSurrogate.serializer(), element)

        // Most fields copy across unchanged. ecoRating and ecoValue are merged into one
        // EcoInformation. altState becomes alternatives, sotAllowed becomes isTariffDataUpdated,
        // and msg becomes messages. The tariffData string is parsed by decodeTariffData. A missing
        // reservationState becomes UNKNOWN.
        return Connection(
            depDate = surrogate.depDate,
            cs = surrogate.cs,
            dur = surrogate.dur,
            dist = surrogate.dist,
            useableTime = surrogate.useableTime,
            trCnt = surrogate.trCnt,
            opDays = surrogate.opDays,
            eco = EcoInformation(surrogate.ecoRating, surrogate.ecoValue),
            id = surrogate.id,
            gisType = surrogate.gisType,
            recKey = surrogate.recKey,
            badElIdx = surrogate.badElIdx,
            problemState = surrogate.problemState,
            alternatives = surrogate.altState,
            chgRating = surrogate.chgRating,
            tariff = decodeTariffData(surrogate.tariffData),
            isTariffDataUpdated = surrogate.sotAllowed,
            reservationState = surrogate.reservationState ?: TalnolorDataTypes.ReservationState.UNKNOWN,
            checksum = surrogate.checksum,
            checksumAnyDay = surrogate.checksumAnyDay,
            error = surrogate.error,
            isRideable = surrogate.isRideable,
            isReconstructed = surrogate.isReconstructed,
            viaLocations = surrogate.viaLocations,
            messages = surrogate.msg
        )
    }

    override fun serialize(encoder: Encoder, value: Connection) {
        // Older-layout input is never written back in that form. A migrated Connection saved here
        // lacks "depSt" and takes the direct path on its next read.
        encoder.encodeSerializableValue(Connection.serializer(), value)
    }

    /**
     * The old, surrogate version of [Connection].
     */
    @Serializable
    class ConnectionSurrogate(
        // The date when the connection starts.
        @Serializable(with = MyCalendarSerializer::class)
        val depDate: MyCalendar,

        val dur: Int,

        val useableTime: Int = -1,

        val dist: Int = -1,

        val trCnt: Int = 0,

        val opDays: OperationDays? = null,

        val ecoValue: Double = -1.0,

        val ecoRating: Int? = null,
        val id: String? = null,
        val gisType: ConnectionGisType? = null,
        val recKey: String? = null,
        val badElIdx: Int = 0,
        val problemState: ProblemState? = null,
        val altState: Alternatives? = null,
        val chgRating: ChangeRating = ChangeRating.NO_INFO,
        val sotAllowed: Boolean = false,
        val checksum: String? = null,
        val checksumAnyDay: String? = null,
        val error: ConnectionErrorType = ConnectionErrorType.OK,
        val reservationState: ReservationState? = null,
        val tariffData: String? = null,

        // Sections of the connection.
        val cs: List<@Serializable(with = MigratingConSectionSerializer::class) ConSection>,

        // List of messages for the connection.
        @Serializable(with = MessageListSerializer::class)
        val msg: List<Message> = emptyList(),
        val isRideable: Boolean = true,
        val isReconstructed: Boolean = false,
        val viaLocations: List<Stop> = emptyList(),
    )
}
