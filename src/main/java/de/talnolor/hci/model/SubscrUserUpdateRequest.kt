/*
 * Encodes and decodes the SubscrUserUpdate service request, an HCIServiceRequest with eight
 * optional elements. The serializer object lists the elements in a fixed order. That position is
 * the index deserialize branches on, the index serialize writes each field under, and the slot of
 * its serializer in childSerializers, so all three must change together. Decoding fills locals,
 * records in a bit mask which elements were present, and builds the request with the constructor
 * defaults for the rest. Encoding leaves out each field equal to its default unless the format
 * asks for defaults.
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
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Request of the SubscrUserUpdate service: changes the push user [userId].
 */
@Serializable(with = SubscrUserUpdateRequest.SubscrUserUpdateRequestSerializer::class)
class SubscrUserUpdateRequest(
    val hysteresis: Hysteresis? = null,
    val userId: String? = null,
    val language: String? = null,
    val pauseBegin: String? = null,
    val pauseEnd: String? = null,
    val availableChannels: List<HCISubscrChannel> = emptyList(),
    val channels: List<HCISubscrChannel> = emptyList(),
    val getDetails: Boolean = false
) : HCIServiceRequest() {

    object SubscrUserUpdateRequestSerializer : GeneratedSerializer<SubscrUserUpdateRequest> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrUserUpdate", this, 8).apply {
                // Every element is optional, so a request missing any of them still decodes; the
                // eight calls must match the element count passed above.
                addElement("hysteresis", true)
                addElement("userId", true)
                addElement("language", true)
                addElement("pauseBegin", true)
                addElement("pauseEnd", true)
                addElement("availableChannels", true)
                addElement("channels", true)
                addElement("getDetails", true)
            }

        /**
         * One entry per element, in descriptor order: the nullable Hysteresis, four nullable
         * strings, two channel lists, then the Boolean.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Hysteresis.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, ListSerializer(HCISubscrChannel.serializer()), ListSerializer(HCISubscrChannel.serializer()), Boolean.serializer())

        override fun deserialize(decoder: Decoder): SubscrUserUpdateRequest {
            val desc = descriptor
            // Bit i is set when element i was read, that is bit = 1 shl index; userId at index 1
            // sets 2, and getDetails at index 7 sets 128.
            var seen = 0
            var hysteresis: Hysteresis? = null
            var userId: String? = null
            var language: String? = null
            var pauseBegin: String? = null
            var pauseEnd: String? = null
            // Nullable here although the properties are not, so "not yet read" stays distinct
            // until the bit is checked.
            var availableChannels: List<HCISubscrChannel>? = null
            var channels: List<HCISubscrChannel>? = null
            var getDetails: Boolean? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The current local is passed as the element's previous value, and each
                        // branch then marks its own bit.
                        0 -> { hysteresis = decodeSerializableElement(desc, 0, Hysteresis.serializer().nullable, hysteresis); seen = seen or 1 }
                        1 -> { userId = decodeSerializableElement(desc, 1, String.serializer().nullable, userId); seen = seen or 2 }
                        2 -> { language = decodeSerializableElement(desc, 2, String.serializer().nullable, language); seen = seen or 4 }
                        3 -> { pauseBegin = decodeSerializableElement(desc, 3, String.serializer().nullable, pauseBegin); seen = seen or 8 }
                        4 -> { pauseEnd = decodeSerializableElement(desc, 4, String.serializer().nullable, pauseEnd); seen = seen or 16 }
                        5 -> { availableChannels = decodeSerializableElement(desc, 5, ListSerializer(HCISubscrChannel.serializer()), availableChannels); seen = seen or 32 }
                        6 -> { channels = decodeSerializableElement(desc, 6, ListSerializer(HCISubscrChannel.serializer()), channels); seen = seen or 64 }
                        7 -> { getDetails = decodeSerializableElement(desc, 7, Boolean.serializer(), getDetails); seen = seen or 128 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                // Reached only after the loop sees -1, the end marker; an index outside 0..7 has
                // already thrown UnknownFieldException.
                endStructure(desc)
            }
            // Worked case: input with only userId and getDetails gives seen = 2 or 128 = 130.
            // Hysteresis, language and both pause fields become null, both lists are empty, and
            // getDetails keeps the decoded value.
            return SubscrUserUpdateRequest(
                hysteresis = if ((seen and 1) != 0) hysteresis else null,
                userId = if ((seen and 2) != 0) userId else null,
                language = if ((seen and 4) != 0) language else null,
                pauseBegin = if ((seen and 8) != 0) pauseBegin else null,
                pauseEnd = if ((seen and 16) != 0) pauseEnd else null,
                availableChannels = if ((seen and 32) != 0) availableChannels as List<HCISubscrChannel> else emptyList(),
                channels = if ((seen and 64) != 0) channels as List<HCISubscrChannel> else emptyList(),
                getDetails = if ((seen and 128) != 0) getDetails as Boolean else false
            )
        }

        override fun serialize(encoder: Encoder, value: SubscrUserUpdateRequest) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Each field is written only if the format asks to encode defaults or the value
            // differs from the constructor default: null for the first five, an empty list for the
            // next two, and false for the last.
            if (output.shouldEncodeElementDefault(desc, 0) || value.hysteresis != null) output.encodeSerializableElement(desc, 0, Hysteresis.serializer().nullable, value.hysteresis)
            if (output.shouldEncodeElementDefault(desc, 1) || value.userId != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable, value.userId)
            if (output.shouldEncodeElementDefault(desc, 2) || value.language != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.language)
            if (output.shouldEncodeElementDefault(desc, 3) || value.pauseBegin != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.pauseBegin)
            if (output.shouldEncodeElementDefault(desc, 4) || value.pauseEnd != null) output.encodeSerializableElement(desc, 4, String.serializer().nullable, value.pauseEnd)
            if (output.shouldEncodeElementDefault(desc, 5) || value.availableChannels != emptyList<HCISubscrChannel>()) output.encodeSerializableElement(desc, 5, ListSerializer(HCISubscrChannel.serializer()), value.availableChannels)
            if (output.shouldEncodeElementDefault(desc, 6) || value.channels != emptyList<HCISubscrChannel>()) output.encodeSerializableElement(desc, 6, ListSerializer(HCISubscrChannel.serializer()), value.channels)
            // For example, getDetails = false under a format that skips defaults writes nothing,
            // and decoding restores false because the bit stays unset.
            if (output.shouldEncodeElementDefault(desc, 7) || value.getDetails != false) output.encodeSerializableElement(desc, 7, Boolean.serializer(), value.getDetails)
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the single serializer object, so every lookup shares one descriptor.
         */
        fun serializer(): KSerializer<SubscrUserUpdateRequest> = SubscrUserUpdateRequestSerializer
    }
}
