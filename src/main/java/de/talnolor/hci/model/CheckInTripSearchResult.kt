/*
 * Holds the decoded answer of a check-in trip search: a nullable common block plus two lists. The
 * nested Serializer converts it to and from its serial form. Reading goes through deserialize,
 * which collects the elements into locals and records in a bit mask which ones were present. It
 * then hands both to the seen-mask constructor, so absent elements take their defaults. Writing
 * goes through serialize, which skips any element still at its default unless the encoder asks for
 * defaults. Element positions 0, 1 and 2 tie the descriptor, the bit mask, fieldSerializers and
 * the constructor together, so all four must change in step.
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
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.SerializationEncoder
import talnolor.makeNullable

/**
 * Result of a check-in trip search.
 */
@Serializable2
class CheckInTripSearchResult : ServiceResult {
    /**
     * Elements common to this service.
     */
    val common: HciCommon?

    /**
     * Connections of the result.
     */
    val connections: List<FragmentBase>

    /**
     * Technical messages of the result.
     */
    val techMessages: List<String>

    /**
     * Builds an instance in code; each argument defaults to the same value the seen-mask
     * constructor gives an element that was not read, so both paths start from the same field
     * values.
     */
    constructor(
        common: HciCommon? = null,
        connections: List<FragmentBase> = emptyList(),
        techMessages: List<String> = emptyList()
    ) : super() {
        this.common = common
        this.connections = connections
        this.techMessages = techMessages
    }

    /**
     * Creates the instance read by [Serializer]; [seen] has a bit set for each field that was read.
     */
    constructor(
        seen: Int,
        common: HciCommon?,
        connections: List<FragmentBase>?,
        techMessages: List<String>?
    ) : super(seen) {
        // Bit 1 is element 0, bit 2 element 1, bit 4 element 2. For example, seen = 5 (binary 101)
        // keeps common and techMessages as read and gives connections an empty list. The !! calls
        // rely on a set bit meaning the decoder produced a list for that element.
        this.common = if ((seen and 1) == 0) null else common
        this.connections = if ((seen and 2) == 0) emptyList() else connections!!
        this.techMessages = if ((seen and 4) == 0) emptyList() else techMessages!!
    }

    companion object {
        /**
         * Returns the serializer of this class.
         */
        fun serializer(): KSerializer<CheckInTripSearchResult> = Serializer
    }

    /**
     * Generated serializer of [CheckInTripSearchResult].
     */
    object Serializer : GeneratedSerializer<CheckInTripSearchResult> {
        /**
         * The serial name and element order define the wire layout: index 0 is read and written
         * under key common, 1 under conL and 2 under techMsgL. True marks each one as optional, so
         * no element is required on input.
         */
        override val descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceResult_CheckInTripSearch",
            this,
            3
        ).apply {
            addElement("common", true)
            addElement("conL", true)
            addElement("techMsgL", true)
        }

        /**
         * Lists the element serializers in descriptor order; element 0 is wrapped nullable because
         * common may be null.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            makeNullable(HciCommon.Serializer),
            Serializer.fieldSerializers[1]!!,
            Serializer.fieldSerializers[2]!!
        )

        override fun deserialize(decoder: Decoder): CheckInTripSearchResult {
            val desc = this.descriptor
            var bitMask0 = 0
            var local0: HciCommon? = null
            var local1: List<FragmentBase>? = null
            var local2: List<String>? = null
            val input = decoder.beginStructure(desc)
            // A decoder that reads sequentially delivers every element in order, so all three are
            // read and the mask is set to 7 (binary 111) at once.
            if (input.decodeSequentially()) {
                local0 = input.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, null)
                local1 = input.decodeSerializableElement(desc, 1, Serializer.fieldSerializers[1]!!, null) as List<FragmentBase>?
                local2 = input.decodeSerializableElement(desc, 2, Serializer.fieldSerializers[2]!!, null) as List<String>?
                bitMask0 = 7
            } else {
                // Otherwise elements arrive in any order until decodeElementIndex returns -1. Each
                // known index stores its value and sets its bit, and an index outside 0 to 2
                // raises UnknownFieldException. When a key repeats, the previous local is passed
                // as the old value.
                loop@ while (true) {
                    when (val index = input.decodeElementIndex(desc)) {
                        -1 -> break@loop
                        0 -> {
                            local0 =
                                input.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, local0)
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 =
                                input.decodeSerializableElement(desc, 1, Serializer.fieldSerializers[1]!!, local1) as List<FragmentBase>?
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            local2 = input.decodeSerializableElement(desc, 2, Serializer.fieldSerializers[2]!!, local2) as List<String>?
                            bitMask0 = bitMask0 or 4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // endStructure must come after the last element is read and before the instance is
            // built.
            input.endStructure(desc)
            return CheckInTripSearchResult(bitMask0, local0, local1, local2)
        }

        override fun serialize(encoder: SerializationEncoder, value: CheckInTripSearchResult) {
            val desc = this.descriptor
            val output = encoder.beginStructure(desc)
            // An element is written only when the encoder wants defaults or the value differs from
            // its default.
            if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) {
                output.encodeNullableSerializableElement(desc, 0, HciCommon.Serializer, value.common)
            }
            // List equality compares content, so any empty connections list counts as the default
            // and is left out unless defaults are requested.
            if (output.shouldEncodeElementDefault(desc, 1) || value.connections != emptyList<FragmentBase>()) {
                output.encodeSerializableElement(
                    desc,
                    1,
                    Serializer.fieldSerializers[1]!!,
                    value.connections
                )
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value.techMessages != emptyList<String>()) {
                output.encodeSerializableElement(
                    desc,
                    2,
                    Serializer.fieldSerializers[2]!!,
                    value.techMessages
                )
            }
            output.endStructure(desc)
        }

        /**
         * Slots 1 and 2 hold list serializers reused by childSerializers, deserialize and
         * serialize; slot 0 is null because element 0 uses HciCommon.Serializer directly.
         */
        val fieldSerializers: Array<KSerializer<*>?> = arrayOf(
            /* 0 */
            null,
            /* 1 */
            ArrayListSerializer(HCIConnection.Serializer),
            /* 2 */
            ArrayListSerializer(StringSerializer)
        )
    }
}
