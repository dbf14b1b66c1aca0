/*
 * Maps the server's HCIJourneyInfo element onto a class without properties through a dedicated
 * serializer. Decoding accepts only an empty structure and yields a new JourneyInfo, and encoding
 * emits an empty structure. The Serializer object delegates to JourneyInfoSerializer, and
 * companion serializer() returns it, so every lookup gets the same instance.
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
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * An element of the server's answers or requests whose content no caller reads or sets.
 */
@Serializable(with = JourneyInfo.JourneyInfoSerializer::class)
class JourneyInfo {
    object JourneyInfoSerializer : GeneratedSerializer<JourneyInfo> {
        /**
         * No elements are declared under this serial name, so no key can be matched to an index.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIJourneyInfo", this, 0)

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf()

        override fun deserialize(decoder: Decoder): JourneyInfo {
            val desc = descriptor
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // DECODE_DONE (-1) ends reading, and any other index throws
                    // UnknownFieldException.
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                // endStructure pairs with beginStructure, leaving the decoder just past this
                // element.
                endStructure(desc)
            }
            return JourneyInfo()
        }

        override fun serialize(encoder: Encoder, value: JourneyInfo) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Begin is followed directly by end, so nothing but an empty structure is written.
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<JourneyInfo> by JourneyInfoSerializer

    companion object {
        fun serializer(): KSerializer<JourneyInfo> = JourneyInfoSerializer
    }
}
