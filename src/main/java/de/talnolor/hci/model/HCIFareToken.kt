/*
 * Holds a fare token with its list of actions, an optional mode, number and type, plus a
 * hand-written serializer in plugin form. Decoding reads keys in any order, records which ones
 * arrived in a bit mask, and fills each absent one with the constructor's default. Encoding skips
 * fields still equal to their default unless the format asks for defaults. The descriptor,
 * childSerializers, the decode branches and the encode lines share one index per field, so they
 * must change together.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.Serializable

/**
 * Fare token (HCIFareToken)
 */
@Serializable
class HCIFareToken(
    /**
     * List of action tokens (HCIFareTokenAction).
     */
    val actions: List<HCIFareTokenAction> = emptyList(),

    /**
     * Fare token modes (HciFareTokenMode)
     */
    val mode: HciFareTokenMode? = null,

    val num: Int? = null,

    val type: String? = null
) {
    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIFareTokenSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIFareToken> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIFareToken", this, 4).apply {
                // Indexes 0 to 3 are fixed by the order of these calls. The second argument marks
                // each element optional, so a missing key is not an error.
                addElement("actions", true)
                addElement("mode", true)
                addElement("num", true)
                addElement("type", true)
            }

        /**
         * Child serializers follow the descriptor's index order. Only actions is non-nullable,
         * since its default is an empty list rather than null.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(HCIFareTokenAction.serializer()), HciFareTokenMode.serializer().nullable, Int.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIFareToken {
            val desc = descriptor
            // Index i sets bit 1 shl i. For example, input holding only num and type gives 4 or 8
            // = 12.
            var seen = 0
            var actions: List<HCIFareTokenAction>? = null
            var mode: HciFareTokenMode? = null
            var num: Int? = null
            var type: String? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The earlier value is passed back in, so a key that appears twice is
                        // handed what was decoded for it before.
                        0 -> { actions = decodeSerializableElement(desc, 0, ListSerializer(HCIFareTokenAction.serializer()), actions); seen = seen or 1 }
                        1 -> { mode = decodeSerializableElement(desc, 1, HciFareTokenMode.serializer().nullable, mode); seen = seen or 2 }
                        2 -> { num = decodeSerializableElement(desc, 2, Int.serializer().nullable, num); seen = seen or 4 }
                        3 -> { type = decodeSerializableElement(desc, 3, String.serializer().nullable, type); seen = seen or 8 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // With seen = 12, actions falls back to an empty list and mode to null. A set bit
            // proves the variable was assigned by a non-nullable serializer, which is why actions
            // is cast to a non-null list.
            return HCIFareToken(
                actions = if ((seen and 1) != 0) actions as List<HCIFareTokenAction> else emptyList(),
                mode = if ((seen and 2) != 0) mode else null,
                num = if ((seen and 4) != 0) num else null,
                type = if ((seen and 8) != 0) type else null
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIFareToken) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // List equality is by content, so any empty actions list counts as the default and is
            // written only when the format asks for defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value.actions != run<List<HCIFareTokenAction>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(HCIFareTokenAction.serializer()), value.actions)
            // A null mode is omitted here and decodes back to null, so it survives the round trip.
            if (output.shouldEncodeElementDefault(desc, 1) || value.mode != null) output.encodeSerializableElement(desc, 1, HciFareTokenMode.serializer().nullable, value.mode)
            if (output.shouldEncodeElementDefault(desc, 2) || value.num != null) output.encodeSerializableElement(desc, 2, Int.serializer().nullable, value.num)
            if (output.shouldEncodeElementDefault(desc, 3) || value.type != null) output.encodeSerializableElement(desc, 3, String.serializer().nullable, value.type)
            output.endStructure(desc)
        }
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HCIFareToken> = HCIFareTokenSerializer
    }
}
