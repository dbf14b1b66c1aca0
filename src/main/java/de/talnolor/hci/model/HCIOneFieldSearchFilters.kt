/*
 * Holds two filter lists, one of journey filters and one of location filters, and converts them to
 * and from a serialized structure by hand. Decoding reads each element into a local, records each
 * element seen as a bit in a mask, and then calls the mask-taking constructor, which fills any
 * unseen list with an empty list. Encoding writes a list only when it is non-empty or when the
 * output asks for defaults. Both paths share the companion's serializers array, whose positions
 * match the descriptor's element indices.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.ArrayListSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable

@Serializable
class HCIOneFieldSearchFilters(
    val jnyFltrL: List<JourneyFilter> = emptyList(),
    val locFltrL: List<LocationFilter> = emptyList()
) {
    // Used by the serializer: fields whose bit is not set in seen0 get their default value
    constructor(seen0: Int, jnyFltrL: List<JourneyFilter>?, locFltrL: List<LocationFilter>?) : this(
        if ((seen0 and 1) == 0) emptyList() else jnyFltrL!!,
        if ((seen0 and 2) == 0) emptyList() else locFltrL!!
    )

    companion object {
        // Position 0 serves jnyFltrL and position 1 serves locFltrL. deserialize, serialize and
        // childSerializers all index into this array, so its order must stay in step with the
        // descriptor's element order.
        @JvmField
        val serializers = arrayOf<KSerializer<*>>(
            ArrayListSerializer(JourneyFilter.serializer()), ArrayListSerializer(LocationFilter.serializer())
        )

        fun serializer(): KSerializer<HCIOneFieldSearchFilters> = HCIOneFieldSearchFiltersSerializer
    }

    object HCIOneFieldSearchFiltersSerializer : GeneratedSerializer<HCIOneFieldSearchFilters> {
        /**
         * There are two elements, and both are marked optional, so input may leave out either one.
         * The names added here are the keys that appear in serialized form.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIOneFieldSearchFilters", this, 2).apply {
            addElement("jnyFltrL", true)
            addElement("locFltrL", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(serializers[0], serializers[1])

        @Suppress("DuplicatedCode", "UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HCIOneFieldSearchFilters {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            val localSerializers = serializers
            var bitMask0 = 0
            var local0: List<JourneyFilter>? = null
            var local1: List<LocationFilter>? = null
            // When the input reports that elements come in declaration order, both are read
            // straight through with no previous value. Both bits are set, which gives mask 3.
            if (input.decodeSequentially()) {
                local0 = input.decodeSerializableElement(serialDesc, 0, localSerializers[0], null) as List<JourneyFilter>?
                bitMask0 = bitMask0 or 1
                local1 = input.decodeSerializableElement(serialDesc, 1, localSerializers[1], null) as List<LocationFilter>?
                bitMask0 = bitMask0 or 2
            } else {
                var done = true
                // The loop runs while done is true, and DECODE_DONE sets it to false. Each branch
                // passes the value read so far, so a repeated key hands the decoder the earlier
                // list as its previous value.
                while (done) {
                    val index = input.decodeElementIndex(serialDesc)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> done = false
                        0 -> {
                            local0 = input.decodeSerializableElement(serialDesc, 0, localSerializers[0], local0) as List<JourneyFilter>?
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            local1 = input.decodeSerializableElement(serialDesc, 1, localSerializers[1], local1) as List<LocationFilter>?
                            bitMask0 = bitMask0 or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // The structure is closed before the object is built, so the decoder has finished with
            // this element before defaults are filled in.
            input.endStructure(serialDesc)
            // Example: input with only locFltrL gives mask 2. jnyFltrL then becomes an empty list,
            // and the null local0 is never dereferenced.
            return HCIOneFieldSearchFilters(bitMask0, local0, local1)
        }

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: HCIOneFieldSearchFilters) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            val localSerializers = serializers
            // List equality is structural, so any empty list counts as the default and is left out
            // unless defaults are requested.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || value.jnyFltrL != emptyList<JourneyFilter>())
                output.encodeSerializableElement(serialDesc, 0, localSerializers[0] as KSerializer<List<JourneyFilter>>, value.jnyFltrL)
            if (output.shouldEncodeElementDefault(serialDesc, 1) || value.locFltrL != emptyList<LocationFilter>())
                output.encodeSerializableElement(serialDesc, 1, localSerializers[1] as KSerializer<List<LocationFilter>>, value.locFltrL)
            output.endStructure(serialDesc)
        }
    }
}
