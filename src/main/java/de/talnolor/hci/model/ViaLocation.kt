/*
 * Maps ViaLocation to a structure with one optional element, loc, holding a nullable Location2.
 * Decoding starts loc at null, fills it when the decoder reports index 0 and builds the instance
 * from it, so a missing key and an explicit null both give loc = null. Encoding writes loc only
 * when it is set, so a null loc gives an empty structure, which decodes back to the same null.
 * Serializer and the companion's serializer() both lead to ViaLocationSerializer.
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
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A via stop of a trip search (TripSearchRequest.viaLocL): its location [loc], set by the trip-search builder.
 */
@Serializable(with = ViaLocation.ViaLocationSerializer::class)
class ViaLocation(val loc: Location2? = null) {
    object ViaLocationSerializer : GeneratedSerializer<ViaLocation> {
        /**
         * Index 0 here, position 0 of childSerializers and the 0 passed in deserialize and
         * serialize must stay in step; the true flag lets input without loc decode.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIViaLocation", this, 1).apply { addElement("loc", true) }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Location2.serializer().nullable)

        override fun deserialize(decoder: Decoder): ViaLocation {
            val desc = descriptor
            var loc: Location2? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        // The current loc goes in as previousValue, which a format may use when
                        // the key repeats; an explicit null in the input returns null.
                        0 -> loc = decodeNullableSerializableElement(desc, 0, Location2.serializer(), loc)
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            return ViaLocation(loc)
        }

        override fun serialize(encoder: Encoder, value: ViaLocation) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Skipping null keeps the key out of the output entirely instead of writing an
            // explicit null.
            if (value.loc != null) output.encodeNullableSerializableElement(desc, 0, Location2.serializer(), value.loc)
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<ViaLocation> by ViaLocationSerializer

    companion object {
        fun serializer(): KSerializer<ViaLocation> = ViaLocationSerializer
    }
}
