/*
 * Serializes LocMatchResult with a hand-written kotlinx.serialization serializer over two optional
 * elements, common and match. Decoding keeps each element in a local and a bit in seen. An absent
 * match becomes a new HCILocationMatch(), and an absent common stays null. Encoding skips a null
 * common unless the format asks for defaults, but always writes match.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The answer to a location match: the matched locations (match.locL) and the tables they refer to (common).
 * Absent members decode as their defaults.
 */
@Serializable(with = LocMatchResult.LocMatchResultSerializer::class)
class LocMatchResult(val common: HciCommon? = null, val match: HCILocationMatch = HCILocationMatch()) : HCIServiceResult() {
    object LocMatchResultSerializer : GeneratedSerializer<LocMatchResult> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCILocMatchResult", this, 2).apply {
                // Both elements are optional, so a missing key never throws, and the constructor
                // defaults fill in.
                addElement("common", true)
                addElement("match", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(HciCommon.serializer().nullable, HCILocationMatch.serializer())

        override fun deserialize(decoder: Decoder): LocMatchResult {
            val desc = descriptor
            // Bits: common 1, match 2. Only bit 2 is checked later; common needs no check, since
            // its local already starts at the default null.
            var seen = 0
            var common: HciCommon? = null
            var match: HCILocationMatch? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        0 -> { common = decodeSerializableElement(desc, 0, HciCommon.serializer().nullable, common); seen = seen or 1 }
                        1 -> { match = decodeSerializableElement(desc, 1, HCILocationMatch.serializer(), match); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // With seen = 1 (only common), match is replaced by a fresh HCILocationMatch(). The !!
            // holds because the non-null serializer set match whenever bit 2 is on.
            return LocMatchResult(common, if ((seen and 2) != 0) match!! else HCILocationMatch())
        }

        override fun serialize(encoder: Encoder, value: LocMatchResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) output.encodeSerializableElement(desc, 0, HciCommon.serializer().nullable, value.common)
            // match is written even when it equals its default, because no default comparison is
            // made for it, unlike common.
            output.encodeSerializableElement(desc, 1, HCILocationMatch.serializer(), value.match)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<LocMatchResult> by LocMatchResultSerializer

    companion object {
        fun serializer(): KSerializer<LocMatchResult> = LocMatchResultSerializer
    }
}
