/*
 * Holds a message-search filter of type, mode and optional value, serialized as an object with the
 * keys type, mode and value. Type and mode are required both in the constructor and on the wire.
 * Value reads as null when absent, and it is written only when set or when the format encodes
 * defaults. HimFltr names this same class.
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
 * A filter on the messages a message search returns: its type, mode and value. Elements with a default are
 * optional and are written only when they differ from it.
 */
@Serializable(with = HimFilter.HimFilterSerializer::class)
class HimFilter(
    val type: HCIHimFilterType,
    val mode: HCIHimFilterMode,
    val value: String? = null
) {

    object HimFilterSerializer : GeneratedSerializer<HimFilter> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIHimFilter", this, 3).apply {
                addElement("type", false)
                addElement("mode", false)
                addElement("value", true)
            }

        /**
         * The order matches the descriptor's indices. Value's serializer is nullable, so a null
         * can be written when defaults are encoded.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(HCIHimFilterType.serializer(), HCIHimFilterMode.serializer(), String.serializer().nullable)

        override fun deserialize(decoder: Decoder): HimFilter {
            val desc = descriptor
            // Bit 1 marks type, 2 mode and 4 value.
            var seen = 0
            var type: HCIHimFilterType? = null
            var mode: HCIHimFilterMode? = null
            var value: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { type = decodeSerializableElement(desc, 0, HCIHimFilterType.serializer(), type); seen = seen or 1 }
                        1 -> { mode = decodeSerializableElement(desc, 1, HCIHimFilterMode.serializer(), mode); seen = seen or 2 }
                        2 -> { value = decodeSerializableElement(desc, 2, String.serializer().nullable, value); seen = seen or 4 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Input with mode but no type gives seen = 2, and 2 and 3 = 2, so the call throws and
            // names type as missing.
            if ((seen and 3) != 3) throwMissingFieldException(seen, 3, desc)
            // Both casts hold once the required bits have been checked.
            return HimFilter(
                type = type as HCIHimFilterType,
                mode = mode as HCIHimFilterMode,
                value = if ((seen and 4) != 0) value else null
            )
        }

        /**
         * Here value is the whole filter, so the filter's own string is value.value.
         */
        override fun serialize(encoder: Encoder, value: HimFilter) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, HCIHimFilterType.serializer(), value.type)
            output.encodeSerializableElement(desc, 1, HCIHimFilterMode.serializer(), value.mode)
            // A filter built as HimFilter(t, m) leaves value null and is written with type and
            // mode only, unless defaults are encoded.
            if (output.shouldEncodeElementDefault(desc, 2) || value.value != null) output.encodeSerializableElement(desc, 2, String.serializer().nullable, value.value)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HimFilter> by HimFilterSerializer

    companion object {
        fun serializer(): KSerializer<HimFilter> = HimFilterSerializer
    }
}
