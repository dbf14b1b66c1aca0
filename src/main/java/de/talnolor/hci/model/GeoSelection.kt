/*
 * Converts GeoSelection, a holder for an optional rect and an optional ring, to and from
 * kotlinx.serialization formats under the serial name HCIGeoSelection. Both elements are optional
 * and nullable, so decoding keeps no seen mask: any element absent from the input stays null.
 * Encoding skips each null element unless the format asks for defaults. Decoding turns a skipped
 * element back into null, so a round trip keeps the value.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

@Serializable
class GeoSelection(
  var rect: HCIGeoRect? = null,
  val ring: GeoRing? = null
) {
    companion object {
        fun serializer(): KSerializer<GeoSelection> = GeoSelectionSerializer
    }

    object GeoSelectionSerializer : GeneratedSerializer<GeoSelection> {
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGeoSelection", this, 2).apply {
            addElement("rect", true)
            addElement("ring", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            // Entries follow descriptor indices 0 for rect and 1 for ring.
            return arrayOf(
                HCIGeoRect.HCIGeoRectSerializer.nullable,
                GeoRing.GeoRingSerializer.nullable
            )
        }

        override fun deserialize(decoder: Decoder): GeoSelection {
            val desc = descriptor
            var rect: HCIGeoRect? = null
            var ring: GeoRing? = null

            val cd = decoder.beginStructure(desc)
            // In the sequential case null is passed as the earlier value, since nothing has been
            // read yet.
            if (cd.decodeSequentially()) {
                rect = cd.decodeNullableSerializableElement(desc, 0, HCIGeoRect.HCIGeoRectSerializer, null)
                ring = cd.decodeNullableSerializableElement(desc, 1, GeoRing.GeoRingSerializer, null)
            } else {
                // Elements may come in any order or be missing. The loop stops at index -1 and
                // rejects any other unknown index.
                loop@ while (true) {
                    val i = cd.decodeElementIndex(desc)
                    when (i) {
                        -1 -> break@loop
                        // decodeNullableSerializableElement accepts an explicit null in the input
                        // as well as a rect. It also receives the rect read before, in case the
                        // key repeats.
                        0 /* rect */ -> rect = cd.decodeNullableSerializableElement(
                            desc,
                            0,
                            HCIGeoRect.HCIGeoRectSerializer,
                            rect
                        )
                        1 /* ring */ -> ring = cd.decodeNullableSerializableElement(
                            desc,
                            1,
                            GeoRing.GeoRingSerializer,
                            ring
                        )
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            cd.endStructure(desc)

            return GeoSelection(
                rect,
                ring
            )
        }

        override fun serialize(encoder: Encoder, value: GeoSelection) {
            val desc = descriptor
            val cd = encoder.beginStructure(desc)
            // With both fields null and defaults not requested, the structure is opened and closed
            // with no elements, and decoding that yields GeoSelection(null, null).
            if (cd.shouldEncodeElementDefault(desc, 0)
                || value.rect != null
            ) {
                cd.encodeNullableSerializableElement(desc, 0, HCIGeoRect.HCIGeoRectSerializer, value.rect)
            }
            if (cd.shouldEncodeElementDefault(desc, 1)
                || value.ring != null
            ) {
                cd.encodeNullableSerializableElement(desc, 1, GeoRing.GeoRingSerializer, value.ring)
            }
            cd.endStructure(desc)
        }
    }
}
