/*
 * Holds a region record with a category, an integer extId and a name, and serializes it as a
 * three-element structure in which every element is required. The nested serializer's deserialize
 * collects the fields and a bit mask of the ones it saw, then passes both to the primary
 * constructor. The constructor's init block rejects an incomplete mask before any property is set.
 * serialize writes all three elements in index order, and takes the category serializer from the
 * companion's fieldSerializers slot 0, which matches the descriptor's "cat" element.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable2
import talnolor.throwMissingFieldException

@Serializable2
public class HCIRegion(
    seenMask: Int,
    cat: RegionCategory?,
    extId: Int,
    name: String?
) {
    /**
     * Non-null even though the constructor parameter is nullable; the mask check and the !! in
     * init together ensure that a constructed object always has a category.
     */
    public val cat: RegionCategory
    public val extId: Int
    public val name: String

    // All three fields are required; seenMask has one bit per decoded field.
    init {
        // Bits 1, 2 and 4 stand for cat, extId and name. For example, a mask of 5 (cat and name
        // seen, extId absent) fails here, and the missing field is reported against the
        // descriptor.
        if (7 != (seenMask and 7)) {
            throwMissingFieldException(seenMask, 7, HCIRegionSerializer.descriptor)
        }
        this.cat = cat!!
        this.extId = extId
        this.name = name!!
    }

    public companion object {
        /**
         * Indexed like the descriptor's elements. Only slot 0 holds a serializer, because extId
         * and name use the Int and String serializers directly.
         */
        private val fieldSerializers: Array<KSerializer<*>?> =
            arrayOf(RegionCategory.serializer(), null, null)

        public fun serializer(): KSerializer<HCIRegion> = HCIRegionSerializer
    }

    public object HCIRegionSerializer : GeneratedSerializer<HCIRegion> {
        override val descriptor: Descriptor =
            PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCIRegion", this, 3).also {
                it.addElement("cat", false)
                it.addElement("extId", false)
                it.addElement("name", false)
            }

        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = HCIRegion.fieldSerializers
            // The order must match the descriptor's element indices 0 to 2, or decoding would pair
            // elements with the wrong serializer.
            return arrayOf(serializers[0]!!, IntSerializer, StringSerializer)
        }

        override fun serialize(encoder: SerializationEncoder, value: HCIRegion) {
            val desc = descriptor
            val composite = encoder.beginStructure(desc)
            val serializers = HCIRegion.fieldSerializers
            composite.encodeSerializableElement(desc, 0,
                serializers[0] as KSerializer<RegionCategory>, value.cat)
            composite.encodeIntElement(desc, 1, value.extId)
            composite.encodeStringElement(desc, 2, value.name)
            composite.endStructure(desc)
        }

        override fun deserialize(decoder: Decoder): HCIRegion {
            val desc = descriptor
            val composite = decoder.beginStructure(desc)
            var cat: RegionCategory? = null
            var extId = 0
            var name: String? = null
            var seenMask: Int

            val serializers = HCIRegion.fieldSerializers
            // When the format reports sequential decoding, all three elements are read in order
            // and the mask is set to 7 without a per-element check.
            if (composite.decodeSequentially()) {
                cat = composite.decodeSerializableElement(desc, 0, serializers[0]!!, null) as RegionCategory?
                extId = composite.decodeIntElement(desc, 1)
                name = composite.decodeStringElement(desc, 2)
                seenMask = 7
            } else {
                var reading = true
                seenMask = 0
                while (reading) {
                    val index = composite.decodeElementIndex(desc)
                    when (index) {
                        -1 -> reading = false

                        0 -> {
                            // The cat decoded so far is passed as the previous value, so a
                            // repeated index 0 decodes with it available.
                            cat = composite.decodeSerializableElement(desc, 0, serializers[0]!!, cat) as RegionCategory?
                            seenMask = seenMask.or(1)
                        }

                        1 -> {
                            extId = composite.decodeIntElement(desc, 1)
                            seenMask = seenMask.or(2)
                        }

                        2 -> {
                            name = composite.decodeStringElement(desc, 2)
                            seenMask = seenMask.or(4)
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(desc)
            // The required-field check runs in the constructor's init on the mask built above, so
            // an incomplete input fails there.
            return HCIRegion(seenMask, cat, extId, name)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
