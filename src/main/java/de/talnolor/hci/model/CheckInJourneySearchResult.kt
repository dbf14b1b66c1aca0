/*
 * Holds a check-in journey search result and converts it to and from any kotlinx.serialization
 * format through a hand-written GeneratedSerializer. Decoding collects the three elements into
 * locals and records in a bit mask which ones the input held. It then hands both to the seen0
 * constructor, which replaces each absent element with its default, null or an empty list.
 * Encoding walks the same element indices and writes an element only when the format asks for
 * defaults or the value differs from its default. The companion's serializers array, the
 * descriptor's element order and the when branches must keep the same index for each field.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

@Serializable
class CheckInJourneySearchResult : ServiceResult {
    val common: HciCommon?
    val jnyL: List<Journey>
    val techMsgL: List<String>

    /**
     * The no-argument form yields a null common and two empty lists, the same defaults the
     * serializer applies for absent elements.
     */
    constructor() : this(null, emptyList(), emptyList())

    // Used by the serializer; seen0 has one bit set for every element read from the input
    constructor(seen0: Int, common: HciCommon?, jnyL: List<Journey>?, techMsgL: List<String>?) : super(seen0) {
        // Bit n matches element n. For example, a mask of 5 (bits 0 and 2) keeps common and
        // techMsgL as decoded and sets jnyL to an empty list. The !! on a list relies on its bit
        // being set only after a decode call has assigned it.
        this.common = if ((seen0 and 1) == 0) null else common
        this.jnyL = if ((seen0 and 2) == 0) emptyList() else jnyL!!
        this.techMsgL = if ((seen0 and 4) == 0) emptyList() else techMsgL!!
    }

    constructor(common: HciCommon? = null, jnyL: List<Journey> = emptyList(),
                techMsgL: List<String> = emptyList()) : super() {
        this.common = common
        this.jnyL = jnyL
        this.techMsgL = techMsgL
    }

    companion object {
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(HCIJourney.Serializer), ArrayListSerializer(StringSerializer))

        fun serializer(): KSerializer<CheckInJourneySearchResult> = CheckInJourneySearchResultSerializer
    }

    @Suppress("UNCHECKED_CAST")
    object CheckInJourneySearchResultSerializer : GeneratedSerializer<CheckInJourneySearchResult> {
        /**
         * Formats see the serial name given here, not the Kotlin class name. The 3 is the element
         * count and must match the number of addElement calls below.
         */
        val serialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_CheckInJourneySearch", this, 3)

        init {
            // The order of these calls fixes each element's index. Passing true marks the element
            // optional, so the input may omit it and the constructor's default fills the gap.
            serialDescriptor.addElement("common", true)
            serialDescriptor.addElement("jnyL", true)
            serialDescriptor.addElement("techMsgL", true)
        }

        override val descriptor: SerialDescriptor
            get() = serialDescriptor

        override fun childSerializers(): Array<KSerializer<*>> {
            val childSerializers = CheckInJourneySearchResult.serializers
            // Returned in element order. The two !! assume that slots 1 and 2 of the companion
            // array stay non-null.
            return arrayOf<KSerializer<*>>(HciCommon.Serializer.nullable, childSerializers[1]!!, childSerializers[2]!!)
        }

        override fun deserialize(decoder: Decoder): CheckInJourneySearchResult {
            val descriptor = serialDescriptor
            val input = decoder.beginStructure(descriptor)
            val serializers = CheckInJourneySearchResult.serializers
            var common : HciCommon? = null
            var jnyL : List<Journey>? = null
            var techMsgL : List<String>? = null
            var bitMask0 = 0

            if (input.decodeSequentially()) {
                // Sequential decoding: every element is present, in order
                common = input.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, null)
                jnyL = input.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<Journey>>, null)
                techMsgL = input.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<String>>, null)
                // 7 is 0b111, which sets bits 0 to 2, so the seen0 constructor keeps all three
                // decoded values.
                bitMask0 = 7
            } else {
                loop@ while(true) {
                    // -1 ends the loop and an index above 2 throws UnknownFieldException. A repeated list gets its
                    // earlier value passed back in.
                    when(val decIndex = input.decodeElementIndex(descriptor)) {
                        -1 -> break@loop
                        0 -> {
                            common = input.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, common)
                            bitMask0 = bitMask0 or (1 shl 0)
                        }
                        1 -> {
                            jnyL = input.decodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<Journey>>, jnyL)
                            bitMask0 = bitMask0 or (1 shl 1)
                        }
                        2 -> {
                            techMsgL = input.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<String>>, techMsgL)
                            bitMask0 = bitMask0 or (1 shl 2)
                        }
                        else -> throw UnknownFieldException(decIndex)
                    }
                }
            }
            input.endStructure(descriptor)
            // The raw mask goes to the constructor unchanged, so an element that appears twice has
            // the same effect on it as one that appears once.
            return CheckInJourneySearchResult(bitMask0, common, jnyL, techMsgL)
        }

        override fun serialize(encoder: Encoder, value: CheckInJourneySearchResult) {
            val descriptor = serialDescriptor
            val output = encoder.beginStructure(descriptor)
            val serializers = CheckInJourneySearchResult.serializers
            // common counts as default only when it is null, so any non-null value is always
            // written.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.common != null) {
                output.encodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, value.common)
            }
            // The check compares by content, so any empty list counts as the default and is left
            // out unless the format encodes defaults. A list holding one journey is always
            // written.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.jnyL != emptyList<Journey>()) {
                output.encodeSerializableElement(descriptor, 1, serializers[1] as KSerializer<List<Journey>>, value.jnyL)
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.techMsgL != emptyList<String>()) {
                output.encodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<String>>, value.techMsgL)
            }
            output.endStructure(descriptor)
        }
    }
}
