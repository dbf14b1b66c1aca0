/*
 * Holds two optional, mutable integer references and an optional id, and converts them to and from
 * the structure HCIStructGraphEdge. Every element is optional. The serializer records present
 * elements in seen1 (fromNodeX 1, id 2, toNodeX 4), and the seen1 constructor forwards present
 * values to the primary constructor and null for the rest. Each construction, whether direct or by
 * deserialization, runs the init block. Serialization writes an element only when it is non-null
 * or the encoder asks for defaults, so an all-null instance encodes as an empty structure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE")
@file:OptIn(InternalSerializationApi::class)
package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.SerializationEncoder
import talnolor.createUnboundProperty
import talnolor.makeNullable

@Serializable2
class StructGraphEdge(fromNodeX: Int? = null, toNodeX: Int? = null, id: String? = null) {
    /**
     * The fields are var, so they can change after decoding, and serialize reads their current
     * values.
     */
    var fromNodeX: Int? = fromNodeX
    var id: String? = id
    /**
     * The primary constructor takes toNodeX before id, while the elements put id at index 1 and
     * toNodeX at index 2. The seen1 constructor therefore maps bit 4 to toNodeX and bit 2 to id;
     * for example, seen1 = 5 keeps both node values and drops id.
     */
    var toNodeX: Int? = toNodeX

    // Used by the serializer; seen1 has one bit for each element present in the input
    constructor(seen1: Int, fromNodeX: Int?, toNodeX: Int?, id: String?) : this(
        if ((seen1 and 1) == 0) null else fromNodeX,
        if ((seen1 and 4) == 0) null else toNodeX,
        if ((seen1 and 2) == 0) null else id
    )

    /**
     * Runs for every instance after the three fields are initialised. It passes each property
     * reference to createUnboundProperty with the same four strings.
     */
    init {
        createUnboundProperty(
            this::fromNodeX, "SMARTVMS.1",
            "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4"
        )
        createUnboundProperty(
            this::id, "SMARTVMS.1",
            "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4"
        )
        createUnboundProperty(
            this::toNodeX, "SMARTVMS.1",
            "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4"
        )
    }

    companion object {
        fun serializer(): KSerializer<StructGraphEdge> {
            return Serializer
        }
    }

    object Serializer : GeneratedSerializer<StructGraphEdge> {
        override val descriptor: Descriptor

        /**
         * All three elements are added as optional, so there is no missing-field check and an
         * empty input yields an instance with every field null.
         */
        init {
            val generatedDescriptor = PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCIStructGraphEdge", this, 3
            )
            generatedDescriptor.addElement("fromNodeX", true)
            generatedDescriptor.addElement("id", true)
            generatedDescriptor.addElement("toNodeX", true)
            descriptor = generatedDescriptor
        }

        /**
         * Element order is nullable Int, nullable String, nullable Int, matching fromNodeX, id and
         * toNodeX.
         */
        override fun childSerializers(): Array<KSerializer<*>?> {
            val intSerializer = IntSerializer
            return arrayOf<KSerializer<*>?>(
                makeNullable(intSerializer),
                makeNullable(StringSerializer), makeNullable(intSerializer)
            )
        }

        override fun deserialize(decoder: Decoder): StructGraphEdge {
            val desc: Descriptor = descriptor
            val input: CompositeDecoder = decoder.beginStructure(desc)
            var fromNodeX: Int? = null
            var id: String?
            var toNodeX: Int?
            var seen1: Int

            // Sequential mode reads all three elements in order and sets seen1 = 7, so every
            // decoded value, null or not, is kept.
            if (input.decodeSequentially()) {
                val intSerializer = IntSerializer
                fromNodeX = input.decodeNullableSerializableElement(desc, 0, intSerializer, null)
                id = input.decodeNullableSerializableElement(desc, 1, StringSerializer, null)
                toNodeX = input.decodeNullableSerializableElement(desc, 2, intSerializer, null)
                seen1 = 7
            } else {
                // Otherwise elements may arrive in any order. fromNodeX is already null from its
                // declaration; the other two are cleared here.
                var localDecodeSequentially = true
                seen1 = 0
                toNodeX = null
                id = null
                while (localDecodeSequentially) {
                    val index: Int = input.decodeElementIndex(desc)
                    when (index) {
                        // -1: no more elements
                        -1 -> localDecodeSequentially = false
                        0 -> {
                            fromNodeX =
                                input.decodeNullableSerializableElement(desc, 0, IntSerializer, fromNodeX)
                            seen1 = seen1 or 0x1
                        }

                        1 -> {
                            id = input.decodeNullableSerializableElement(desc, 1, StringSerializer, id)
                            seen1 = seen1 or 0x2
                        }

                        2 -> {
                            toNodeX = input.decodeNullableSerializableElement(desc, 2, IntSerializer, toNodeX)
                            seen1 = seen1 or 0x4
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            // Passes toNodeX before id to match the parameters of the seen1 constructor.
            return StructGraphEdge(
                seen1, fromNodeX,
                toNodeX, id
            )
        }

        override fun serialize(encoder: SerializationEncoder, value: StructGraphEdge) {
            val desc: Descriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            // Each element is written only if non-null or if the encoder asks for defaults. For
            // example, with fromNodeX = 3 and the rest null, only element 0 is written.
            if (output.shouldEncodeElementDefault(desc, 0)
                || value.fromNodeX != null
            ) output.encodeNullableSerializableElement(
                desc,
                0, IntSerializer, value.fromNodeX
            )
            if (output.shouldEncodeElementDefault(desc, 1)
                || value.id != null
            ) output.encodeNullableSerializableElement(desc, 1, StringSerializer, value.id)
            if (output.shouldEncodeElementDefault(desc, 2)
                || value.toNodeX != null
            ) output.encodeNullableSerializableElement(
                desc,
                2, IntSerializer, value.toNodeX
            )
            output.endStructure(desc)
        }
    }
}
