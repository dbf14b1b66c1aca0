/*
 * Stores connection request params as one string made by their own serialize method. It reads them
 * back through the general TalnolorRequestParams.deserialize, so kotlinx formats only ever see a
 * string.
 */
package de.talnolor.utils

import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ConnectionRequestParamsAsStringSerializer : KSerializer<TalnolorConnectionRequestParams> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("TalnolorConnectionRequestParams", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TalnolorConnectionRequestParams {
        val s = decoder.decodeString()
        // Throws ClassCastException if the string describes another kind of request params. The
        // round trip needs TalnolorRequestParams.deserialize to read what serialize writes.
        return TalnolorRequestParams.deserialize(s) as TalnolorConnectionRequestParams
    }

    override fun serialize(encoder: Encoder, value: TalnolorConnectionRequestParams) {
        // The whole params object becomes a single string value here, so its fields do not appear
        // as separate entries in the output format.
        encoder.encodeString(value.serialize())
    }
}
