/*
 * Reads and writes a HIM message with a table-driven serializer. Three parallel arrays (names,
 * serializers and the slots built by values()) share one index per element, and the constructor
 * call in deserialize reads the same positions. Decoding starts from a default HimMessage's
 * values, overwrites each slot whose key appears, and then casts the slots back in order. Encoding
 * compares each value with the default instance's value for that slot. Adding or moving an element
 * means changing the names, serializers, values() and the constructor call together.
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
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A HIM message of a HIM search answer (HimSearchResult.msgL). Each element's wire name is its property's name.
 */
@Serializable(with = HimMessage.HimMessageSerializer::class)
class HimMessage(
    val id: String? = null,
    val head: String? = null,
    val lead: String? = null,
    val text: String? = null,
    val priority: Int = 0,
    val iconIndex: Int? = null,
    val productIndices: List<Int> = emptyList(),
    val startDate: String? = null,
    val startTime: String? = null,
    val startDateTime: String? = null,
    val endDate: String? = null,
    val endTime: String? = null,
    val endDateTime: String? = null
) {
    object HimMessageSerializer : GeneratedSerializer<HimMessage> {
        /**
         * Entry i here is descriptor element i, is handled by serializers[i] and lines up with
         * values()[i]. There are thirteen entries in all.
         */
        private val names = arrayOf(
            "id", "head", "lead", "text", "priority", "iconIndex", "productIndices",
            "startDate", "startTime", "startDateTime", "endDate", "endTime", "endDateTime"
        )
        private val str = String.serializer().nullable
        /**
         * Only priority and productIndices use non-nullable serializers, matching their non-null
         * constructor types. The casts in deserialize rely on this.
         */
        private val serializers: Array<KSerializer<*>> = arrayOf(
            str, str, str, str, Int.serializer(), Int.serializer().nullable, ListSerializer(Int.serializer()),
            str, str, str, str, str, str
        )

        /**
         * Each key is registered under its property's own name, in the order of the names array.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIHimMessage", this, names.size).apply {
                // Every element is optional: a missing key keeps the constructor default.
                names.forEach { addElement(it, true) }
            }

        /**
         * Returns a copy, so a caller cannot replace entries in the array that deserialize and
         * serialize index into.
         */
        override fun childSerializers(): Array<KSerializer<*>> = serializers.copyOf()

        /**
         * Packs the properties in constructor order. Both directions use this to line values up
         * with names and serializers.
         */
        private fun values(m: HimMessage): Array<Any?> = arrayOf(
            m.id, m.head, m.lead, m.text, m.priority, m.iconIndex, m.productIndices,
            m.startDate, m.startTime, m.startDateTime, m.endDate, m.endTime, m.endDateTime
        )

        override fun deserialize(decoder: Decoder): HimMessage {
            val desc = descriptor
            // The slots start with the constructor defaults, for example priority 0 and an empty
            // productIndices list, so an absent key leaves its default in place.
            val v = values(HimMessage())
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    // An index in 0..12 decodes into its slot, with the slot's current value
                    // passed as the previous value. Any other index except DECODE_DONE throws.
                    when (val index = decodeElementIndex(desc)) {
                        -1 -> break@loop
                        in names.indices -> v[index] = decodeSerializableElement(desc, index, serializers[index] as KSerializer<Any?>, v[index])
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // This conversion is positional. v[4] as Int cannot meet null, because
            // Int.serializer() never produces one.
            return HimMessage(
                v[0] as String?, v[1] as String?, v[2] as String?, v[3] as String?, v[4] as Int, v[5] as Int?,
                v[6] as List<Int>, v[7] as String?, v[8] as String?, v[9] as String?, v[10] as String?,
                v[11] as String?, v[12] as String?
            )
        }

        override fun serialize(encoder: Encoder, value: HimMessage) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            val v = values(value)
            // A fresh default instance gives the comparison values, so changing a constructor
            // default also changes what gets omitted.
            val defaults = values(HimMessage())
            // A value equal to its default is written only when the format asks for defaults.
            for (i in names.indices) {
                // Example: priority 0 matches the default and is skipped unless
                // shouldEncodeElementDefault returns true, while priority 2 is written. Lists
                // compare by content, so an empty productIndices is skipped the same way.
                if (output.shouldEncodeElementDefault(desc, i) || v[i] != defaults[i]) {
                    output.encodeSerializableElement(desc, i, serializers[i] as KSerializer<Any?>, v[i])
                }
            }
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<HimMessage> by HimMessageSerializer

    companion object {
        /**
         * Returns the shared serializer object, the same one that the nested Serializer delegates
         * to.
         */
        fun serializer(): KSerializer<HimMessage> = HimMessageSerializer
    }
}
