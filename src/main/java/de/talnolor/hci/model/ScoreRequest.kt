/*
 * Defines a service request with an id string and an autosend flag, and its serializer for the
 * HCIScoreRequest structure. Decoding reads the two elements as a plain string and boolean, tracks
 * which arrived in the seen mask and otherwise uses the defaults "" and false; encoding skips each
 * element that equals its default unless the format asks for defaults. ScoreRequestSerializer
 * holds this logic, reached through both the Serializer object and the companion's serializer().
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * An element of the server's answers or requests whose content no caller reads or sets.
 */
@Serializable(with = ScoreRequest.ScoreRequestSerializer::class)
class ScoreRequest(
    val id: String = "",
    val autosend: Boolean = false
) : HCIServiceRequest() {
    object ScoreRequestSerializer : GeneratedSerializer<ScoreRequest> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIScoreRequest", this, 2).apply {
                addElement("id", true)
                addElement("autosend", true)
            }

        /**
         * Non-nullable serializers: unlike the other structures here, both elements have non-null
         * Kotlin types on either side.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Boolean.serializer())

        override fun deserialize(decoder: Decoder): ScoreRequest {
            val desc = descriptor
            var seen = 0
            var id: String? = null
            // Starts at the default false, so a missing autosend key and an explicit false give
            // the same result.
            var autosend = false
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { id = decodeStringElement(desc, 0); seen = seen or 1 }
                        1 -> { autosend = decodeBooleanElement(desc, 1); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // The cast of id cannot fail, as bit 1 is set only right after id is assigned; an
            // object without an id key gives "".
            return ScoreRequest(
                id = if ((seen and 1) != 0) id as String else "",
                autosend = if ((seen and 2) != 0) autosend else false
            )
        }

        override fun serialize(encoder: Encoder, value: ScoreRequest) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // ScoreRequest("", true) with defaults off writes only autosend, and ScoreRequest()
            // writes an empty structure.
            if (output.shouldEncodeElementDefault(desc, 0) || value.id != "") output.encodeStringElement(desc, 0, value.id)
            if (output.shouldEncodeElementDefault(desc, 1) || value.autosend) output.encodeBooleanElement(desc, 1, value.autosend)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<ScoreRequest> by ScoreRequestSerializer

    companion object {
        fun serializer(): KSerializer<ScoreRequest> = ScoreRequestSerializer
    }
}
