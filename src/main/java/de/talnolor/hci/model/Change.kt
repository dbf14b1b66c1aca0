/*
 * Holds a required text and two optional duration forms, and converts them to and from the
 * structure HCIChange. Deserialization reads elements into locals and records each one read as a
 * bit in seen1 (txt 1, durFS 2, durS 4). It then hands the locals and seen1 to the seen1
 * constructor, which requires txt and nulls out any absent optional element. Serialization always
 * writes txt and writes each optional element only when it is non-null or the encoder asks for
 * defaults, so an absent element and a null one read back the same.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE")
@file:OptIn(InternalSerializationApi::class)
package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.SerializationEncoder
import talnolor.makeNullable
import talnolor.throwMissingFieldException

@Serializable2
class Change {
    /**
     * Required element 0. The seen1 constructor throws before assigning it when bit 1 is clear.
     */
    val txt: String
    /**
     * Optional element 1, decoded with ChangeDuration's serializer. It is null whenever bit 2 of
     * seen1 is clear, even if a value was passed in.
     */
    val durFS: ChangeDuration?
    val durS: String?

    // Used by the serializer; seen1 has one bit for each element present in the input
    constructor(seen1: Int, txt: String?, durFS: ChangeDuration?, durS: String?) {
        // Bit 1 marks txt. For example, seen1 = 6 (only the durations) fails here, so txt!! below
        // is reached only when txt was decoded.
        if (1 != (seen1 and 1)) {
            throwMissingFieldException(seen1, 1, Serializer.descriptor)
        }
        this.txt = txt!!
        // Masking with seen1 keeps absent elements at null whatever argument was passed. For
        // example, seen1 = 5 gives durFS null and durS as decoded.
        this.durFS = if ((seen1 and 2) == 0) null else durFS
        this.durS = if ((seen1 and 4) == 0) null else durS
    }

    companion object {
        fun serializer(): KSerializer<Change> {
            return Serializer
        }
    }

    object Serializer : GeneratedSerializer<Change> {
        override val descriptor: Descriptor

        /**
         * The order of the addElement calls fixes the indexes 0 to 2 used in deserialize and
         * serialize, and the bit order in seen1. Reordering them shifts all three.
         */
        init {
            val generatedDescriptor = PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCIChange", this, 3
            )
            // false marks txt as not optional; it is the only required element.
            generatedDescriptor.addElement("txt", false)
            generatedDescriptor.addElement("durFS", true)
            generatedDescriptor.addElement("durS", true)
            descriptor = generatedDescriptor
        }

        /**
         * Returned in element order. The two optional elements are wrapped with makeNullable to
         * match their nullable fields.
         */
        override fun childSerializers(): Array<KSerializer<*>?> {
            val stringSerializer = StringSerializer
            return arrayOf<KSerializer<*>?>(
                stringSerializer, makeNullable(ChangeDuration.Serializer), makeNullable(stringSerializer)
            )
        }

        override fun deserialize(decoder: Decoder): Change {
            val desc: Descriptor = descriptor
            val input: CompositeDecoder = decoder.beginStructure(desc)
            var txt: String? = null
            var durFS: ChangeDuration?
            var durS: String?
            var seen1: Int

            // Sequential mode reads every element in index order without asking for indexes, so
            // all three bits are set at once (7 = 1|2|4).
            if (input.decodeSequentially()) {
                txt = input.decodeStringElement(desc, 0)
                durFS = input.decodeNullableSerializableElement(desc, 1, ChangeDuration.Serializer, null)
                durS = input.decodeNullableSerializableElement(desc, 2, StringSerializer, null)
                seen1 = 7
            } else {
                // Otherwise elements arrive in any order and only those present in the input are
                // read. For a repeated index the previous value is passed back in as the old
                // value.
                var localDecodeSequentially = true
                seen1 = 0
                durFS = null
                durS = null
                while (localDecodeSequentially) {
                    val index: Int = input.decodeElementIndex(desc)
                    when (index) {
                        // -1: no more elements
                        -1 -> localDecodeSequentially = false
                        0 -> {
                            txt = input.decodeStringElement(desc, 0)
                            seen1 = seen1 or 0x1
                        }

                        1 -> {
                            durFS = input.decodeNullableSerializableElement(desc, 1, ChangeDuration.Serializer, durFS)
                            seen1 = seen1 or 0x2
                        }

                        2 -> {
                            durS = input.decodeNullableSerializableElement(desc, 2, StringSerializer, durS)
                            seen1 = seen1 or 0x4
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // endStructure runs before the constructor, so a missing txt is reported only after
            // the whole structure has been consumed.
            input.endStructure(desc)
            return Change(seen1, txt, durFS, durS)
        }

        override fun serialize(encoder: SerializationEncoder, value: Change) {
            val desc: Descriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            output.encodeStringElement(desc, 0, value.txt)
            // Skipped when null unless the encoder wants defaults, which keeps null durations out
            // of the output.
            if (output.shouldEncodeElementDefault(desc, 1)
                || value.durFS != null
            ) output.encodeNullableSerializableElement(desc, 1, ChangeDuration.Serializer, value.durFS)
            if (output.shouldEncodeElementDefault(desc, 2)
                || value.durS != null
            ) output.encodeNullableSerializableElement(
                desc,
                2,
                StringSerializer,
                value.durS
            )
            output.endStructure(desc)
        }
    }
}
