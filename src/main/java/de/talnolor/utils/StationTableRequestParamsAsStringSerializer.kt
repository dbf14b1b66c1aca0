/*
 * Lets kotlinx.serialization store station table request params as one string built by their own
 * serialize method. Decoding runs the general TalnolorRequestParams.deserialize and casts the
 * result to the station table type, so a string that holds another params type fails at the cast.
 */
package de.talnolor.utils

import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes station table request params as their serialized string form.
 */
object StationTableRequestParamsAsStringSerializer : KSerializer<TalnolorStationTableRequestParams> {
    /**
     * A primitive string descriptor means formats encode the value as a plain string, not as a
     * structure.
     */
    override val descriptor =
        PrimitiveSerialDescriptor("TalnolorStationTableRequestParams", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder) =
        TalnolorRequestParams.deserialize(decoder.decodeString()) as TalnolorStationTableRequestParams

    override fun serialize(encoder: Encoder, value: TalnolorStationTableRequestParams) =
        encoder.encodeString(value.serialize())
}
