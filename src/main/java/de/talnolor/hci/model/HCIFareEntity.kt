/*
 * Holds four lists of strings and serializes them with a hand-written kotlinx serializer. The
 * descriptor names four optional elements. deserialize reads them either in one fixed pass or by
 * element index, and records each element it finds as a bit in a mask. The mask constructor then
 * fills any element not found with an empty list. serialize writes a list only when it is
 * non-empty or the format asks for defaults, so an omitted key and an empty list decode to the
 * same value.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable

@Serializable
class HCIFareEntity(
    public val ID: List<String> = emptyList(),
    public val ON: List<String> = emptyList(),
    public val PN: List<String> = emptyList(),
    public val XV: List<String> = emptyList(),
) {
    // Deserialization constructor: a cleared bit in the mask selects the default value
    constructor(seen: Int, ID: List<String>?, ON: List<String>?, PN: List<String>?, XV: List<String>?) : this(
        if ((seen and 1) == 0) emptyList() else ID!!,
        if ((seen and 2) == 0) emptyList() else ON!!,
        if ((seen and 4) == 0) emptyList() else PN!!,
        if ((seen and 8) == 0) emptyList() else XV!!,
    )

    companion object {
        // Holds one list serializer per element, indexed by element position. childSerializers,
        // deserialize and serialize all look them up by that index, so the array order must follow
        // the descriptor.
        val fareSerializers: Array<KSerializer<List<String>>> = arrayOf(
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer),
        )

        fun serializer(): KSerializer<HCIFareEntity> = FareEntitySerializer.INSTANCE
    }

    class FareEntitySerializer : GeneratedSerializer<HCIFareEntity> {
        companion object {
            /**
             * Must stay above descriptor. Companion properties initialize in declaration order,
             * and the descriptor captures INSTANCE, which would still be null if it were declared
             * later.
             */
            val INSTANCE = FareEntitySerializer()
            /**
             * The element count of 4 must equal the number of addElement calls. The names are the
             * keys in the encoded form, and their order fixes the indices 0 to 3 used below.
             * Marking each one optional lets the input leave any of them out.
             */
            val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIFareEntity", INSTANCE, 4).also {
                fun addElement(name: String, optional: Boolean) = it.addElement(name, optional)
                addElement("ID", true)
                addElement("ON", true)
                addElement("PN", true)
                addElement("XV", true)
            }
        }

        override val descriptor: SerialDescriptor
            get() = FareEntitySerializer.descriptor

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(HCIFareEntity.fareSerializers[0], HCIFareEntity.fareSerializers[1], HCIFareEntity.fareSerializers[2], HCIFareEntity.fareSerializers[3])
        override fun deserialize(decoder: Decoder): HCIFareEntity {
            var idList: List<String>?
            var onList: List<String>?
            var pnList: List<String>?
            var xvList: List<String>?
            var seen: Int
            val composite = decoder.beginStructure(FareEntitySerializer.descriptor)
            // A format that decodes sequentially supplies every element in descriptor order. All
            // four are therefore read directly, and the mask is set to 15 (binary 1111), so no
            // element falls back to a default.
            if (composite.decodeSequentially()) {
                idList = composite.decodeSerializableElement(FareEntitySerializer.descriptor, 0, HCIFareEntity.fareSerializers[0], null) as List<String>?
                onList = composite.decodeSerializableElement(FareEntitySerializer.descriptor, 1, HCIFareEntity.fareSerializers[1], null) as List<String>?
                pnList = composite.decodeSerializableElement(FareEntitySerializer.descriptor, 2, HCIFareEntity.fareSerializers[2], null) as List<String>?
                xvList = composite.decodeSerializableElement(FareEntitySerializer.descriptor, 3, HCIFareEntity.fareSerializers[3], null) as List<String>?
                seen = 15
            } else {
                idList = null
                onList = null
                pnList = null
                xvList = null
                seen = 0
                var reading = true
                while (reading) {
                    // Returns the index of the next element present in the input, or -1 when the
                    // structure is exhausted. Any index outside 0 to 3 stops decoding with
                    // UnknownFieldException.
                    val index = composite.decodeElementIndex(FareEntitySerializer.descriptor)
                    when (index) {
                        -1 -> reading = false
                        0 -> {
                            // The list read so far is passed in as the previous value, so a
                            // repeated key reaches the serializer together with the earlier
                            // result. Each case ORs in its own bit. Example: input holding only ON
                            // and XV leaves seen at 2 or 8 = 10, so ID and PN become empty lists.
                            idList = composite.decodeSerializableElement(FareEntitySerializer.descriptor, 0, HCIFareEntity.fareSerializers[0], idList) as List<String>?
                            seen = seen or 1
                        }
                        1 -> {
                            onList = composite.decodeSerializableElement(FareEntitySerializer.descriptor, 1, HCIFareEntity.fareSerializers[1], onList) as List<String>?
                            seen = seen or 2
                        }
                        2 -> {
                            pnList = composite.decodeSerializableElement(FareEntitySerializer.descriptor, 2, HCIFareEntity.fareSerializers[2], pnList) as List<String>?
                            seen = seen or 4
                        }
                        3 -> {
                            xvList = composite.decodeSerializableElement(FareEntitySerializer.descriptor, 3, HCIFareEntity.fareSerializers[3], xvList) as List<String>?
                            seen = seen or 8
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Ends decoding of the structure after the last element, before the instance is built
            // from the locals and the mask.
            composite.endStructure(FareEntitySerializer.descriptor)
            return HCIFareEntity(seen, idList, onList, pnList, xvList)
        }

        override fun serialize(encoder: Encoder, value: HCIFareEntity) {
            val composite = encoder.beginStructure(FareEntitySerializer.descriptor)
            // An element is written when the format asks for defaults or the value differs from
            // the default. != compares contents, so any empty list is skipped: ID = [] is omitted,
            // while ID = ["a"] is written.
            if (composite.shouldEncodeElementDefault(FareEntitySerializer.descriptor, 0) || value.ID != emptyList<String>()) {
                composite.encodeSerializableElement(FareEntitySerializer.descriptor, 0, HCIFareEntity.fareSerializers[0], value.ID)
            }
            if (composite.shouldEncodeElementDefault(FareEntitySerializer.descriptor, 1) || value.ON != emptyList<String>()) {
                composite.encodeSerializableElement(FareEntitySerializer.descriptor, 1, HCIFareEntity.fareSerializers[1], value.ON)
            }
            if (composite.shouldEncodeElementDefault(FareEntitySerializer.descriptor, 2) || value.PN != emptyList<String>()) {
                composite.encodeSerializableElement(FareEntitySerializer.descriptor, 2, HCIFareEntity.fareSerializers[2], value.PN)
            }
            if (composite.shouldEncodeElementDefault(FareEntitySerializer.descriptor, 3) || value.XV != emptyList<String>()) {
                composite.encodeSerializableElement(FareEntitySerializer.descriptor, 3, HCIFareEntity.fareSerializers[3], value.XV)
            }
            composite.endStructure(FareEntitySerializer.descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
