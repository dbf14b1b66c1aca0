/*
 * Holds an optional id and name, both null by default, with a hand-written kotlinx serializer.
 * deserialize reads the two optional elements either in one fixed pass or by index, and sets a
 * mask bit for each element it finds. The mask constructor turns every element not found into
 * null. serialize omits a null value unless the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

@Serializable
class HCIHimMatchAffectedRegion(
    public val id: String? = null,
    public val name: String? = null,
) {
    // Deserialization constructor: a cleared bit in the mask selects the default value
    constructor(seen: Int, id: String?, name: String?) : this(
        if ((seen and 1) == 0) null else id,
        if ((seen and 2) == 0) null else name,
    )

    companion object {
        fun serializer(): KSerializer<HCIHimMatchAffectedRegion> = HimMatchAffectedRegionSerializer.INSTANCE
    }

    class HimMatchAffectedRegionSerializer : GeneratedSerializer<HCIHimMatchAffectedRegion> {
        companion object {
            /**
             * Declared before descriptor, because the descriptor captures this instance while it
             * is being initialized.
             */
            val INSTANCE = HimMatchAffectedRegionSerializer()
            /**
             * Both elements are optional, so the input may carry either key, both, or neither. The
             * names and their order fix the indices 0 and 1 used by the decode and encode steps.
             */
            val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIHimMatchAffectedRegion", INSTANCE, 2).also {
                fun addElement(name: String, optional: Boolean) = it.addElement(name, optional)
                addElement("id", true)
                addElement("name", true)
            }
        }

        override val descriptor: SerialDescriptor
            get() = HimMatchAffectedRegionSerializer.descriptor

        /**
         * The child serializers follow descriptor order, and both accept null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.nullable, StringSerializer.nullable)
        override fun deserialize(decoder: Decoder): HCIHimMatchAffectedRegion {
            var id: String?
            var name: String?
            var seen: Int
            val composite = decoder.beginStructure(HimMatchAffectedRegionSerializer.descriptor)
            // In sequential mode both elements are read in order and the mask is set to 3 (binary
            // 11).
            if (composite.decodeSequentially()) {
                id = composite.decodeNullableSerializableElement(HimMatchAffectedRegionSerializer.descriptor, 0, StringSerializer, null)
                name = composite.decodeNullableSerializableElement(HimMatchAffectedRegionSerializer.descriptor, 1, StringSerializer, null)
                seen = 3
            } else {
                id = null
                name = null
                seen = 0
                var reading = true
                while (reading) {
                    // Returns the next element index from the input, or -1 at the end. Any other
                    // index throws UnknownFieldException.
                    val index = composite.decodeElementIndex(HimMatchAffectedRegionSerializer.descriptor)
                    when (index) {
                        -1 -> reading = false
                        0 -> {
                            // An explicit null in the input sets the bit but still yields null,
                            // the same result as an absent key. Example: input with only name
                            // gives seen = 2, so id stays null.
                            id = composite.decodeNullableSerializableElement(HimMatchAffectedRegionSerializer.descriptor, 0, StringSerializer, id)
                            seen = seen or 1
                        }
                        1 -> {
                            name = composite.decodeNullableSerializableElement(HimMatchAffectedRegionSerializer.descriptor, 1, StringSerializer, name)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Finishes the structure before the instance is built from the locals and the mask.
            composite.endStructure(HimMatchAffectedRegionSerializer.descriptor)
            return HCIHimMatchAffectedRegion(seen, id, name)
        }

        override fun serialize(encoder: Encoder, value: HCIHimMatchAffectedRegion) {
            val composite = encoder.beginStructure(HimMatchAffectedRegionSerializer.descriptor)
            // Compares by identity against null. A non-null id is always written; a null one is
            // written only when the format encodes defaults.
            if (composite.shouldEncodeElementDefault(HimMatchAffectedRegionSerializer.descriptor, 0) || value.id !== null) {
                composite.encodeNullableSerializableElement(HimMatchAffectedRegionSerializer.descriptor, 0, StringSerializer, value.id)
            }
            if (composite.shouldEncodeElementDefault(HimMatchAffectedRegionSerializer.descriptor, 1) || value.name !== null) {
                composite.encodeNullableSerializableElement(HimMatchAffectedRegionSerializer.descriptor, 1, StringSerializer, value.name)
            }
            composite.endStructure(HimMatchAffectedRegionSerializer.descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
