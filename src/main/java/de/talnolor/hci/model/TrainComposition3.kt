/*
 * Holds a required list of groups, an optional list of coaches, a category, a reversed flag and a
 * flags value. It converts them to and from the structure HCITrainCompositionTC, using the element
 * names GR, T, d, r and v. Deserialization records each element read as a bit in seen1 (1, 2, 4,
 * 8, 0x10). The seen1 constructor throws when groups is missing and substitutes a default for
 * every other absent element. Serialization omits each optional element that equals that same
 * default unless the encoder asks for defaults, so the defaults in the constructor and in
 * serialize must match for values to survive a round trip.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE")
@file:OptIn(InternalSerializationApi::class)
package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable2
import talnolor.SerializationEncoder
import talnolor.throwMissingFieldException

@Serializable2
class TrainComposition3 {
    /**
     * Element GR, the only required one (bit 1).
     */
    val groups: List<TrainGroup>
    /**
     * Element T; an empty list when absent.
     */
    val tracks: List<TrainCoach>
    /**
     * Element d; TrainCategory.A when absent.
     */
    val composition: TrainCategory
    /**
     * Element r; false when absent.
     */
    val reversed: Boolean
    /**
     * Element v; TrainCompositionFlags.B when absent.
     */
    val flags: TrainCompositionFlags

    // Used by the serializer; seen1 has one bit for each element present in the input
    constructor(
        seen1: Int, groups: List<TrainGroup>?, tracks: List<TrainCoach>?, composition: TrainCategory?,
        reversed: Boolean, flags: TrainCompositionFlags?
    ) {
        // Example: input with GR and r = true gives seen1 = 9. That passes this check and yields
        // empty tracks, composition A, reversed true and flags B.
        if (1 != (seen1 and 1)) {
            throwMissingFieldException(seen1, 1, Serializer.descriptor)
        }
        // The check above guarantees bit 1, and decoding sets that bit only after groups has been
        // read.
        this.groups = groups!!
        this.tracks = if ((seen1 and 2) == 0) emptyList() else tracks!!
        this.composition = if ((seen1 and 4) == 0) TrainCategory.A else composition!!
        this.reversed = if ((seen1 and 8) == 0) false else reversed
        this.flags = if ((seen1 and 0x10) == 0) TrainCompositionFlags.B else flags!!
    }

    companion object {
        /**
         * Indexed by element. Slot 3 is null because the Boolean element uses BooleanSerializer
         * directly. The list, category and flags serializers here are shared by childSerializers,
         * deserialize and serialize, and the unchecked casts there depend on each slot's type.
         */
        @JvmField
        val fieldSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            ArrayListSerializer(
                TrainGroup.Serializer
            ),
            ArrayListSerializer(
                TrainCoach.Serializer
            ),
            TrainCategory.serializer(), null,
            TrainCompositionFlags.serializer()
        )

        fun serializer(): KSerializer<TrainComposition3> {
            return Serializer
        }
    }

    object Serializer : GeneratedSerializer<TrainComposition3> {
        override val descriptor: Descriptor

        init {
            val generatedDescriptor = PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCITrainCompositionTC", this, 5
            )
            generatedDescriptor.addElement("GR", false)
            generatedDescriptor.addElement("T", true)
            generatedDescriptor.addElement("d", true)
            generatedDescriptor.addElement("r", true)
            generatedDescriptor.addElement("v", true)
            descriptor = generatedDescriptor
        }

        /**
         * Must list one serializer per element in descriptor order.
         */
        override fun childSerializers(): Array<KSerializer<*>?> {
            val serializers: Array<KSerializer<*>?> = fieldSerializers
            return arrayOf<KSerializer<*>?>(
                serializers[0], serializers[1],
                serializers[2], BooleanSerializer, serializers[4]
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): TrainComposition3 {
            val desc: Descriptor = descriptor
            val input: CompositeDecoder = decoder.beginStructure(desc)
            val serializers: Array<KSerializer<*>?> = fieldSerializers
            var groups: List<TrainGroup>?
            var tracks: List<TrainCoach>?
            var composition: TrainCategory?
            var reversed: Boolean
            var flags: TrainCompositionFlags?
            var seen1: Int

            // Sequential mode reads all five elements in order and sets seen1 = 31 (1|2|4|8|0x10).
            if (input.decodeSequentially()) {
                groups = input.decodeSerializableElement(
                    desc, 0, serializers[0] as KSerializer<List<TrainGroup>>, null
                )
                tracks = input.decodeSerializableElement(
                    desc, 1, serializers[1] as KSerializer<List<TrainCoach>>, null
                )
                composition = input.decodeSerializableElement(
                    desc, 2, serializers[2] as KSerializer<TrainCategory>, null
                )
                reversed = input.decodeBooleanElement(desc, 3)
                flags = input.decodeSerializableElement(
                    desc, 4, serializers[4] as KSerializer<TrainCompositionFlags>, null
                )
                seen1 = 31
            } else {
                // Otherwise elements arrive in any order. reversed starts false so an absent r
                // leaves it false, and the other locals start null for the constructor to replace.
                var localDecodeSequentially = true
                reversed = false
                groups = null
                tracks = null
                composition = null
                flags = null
                seen1 = 0
                while (localDecodeSequentially) {
                    val index: Int = input.decodeElementIndex(desc)
                    when (index) {
                        // -1: no more elements
                        -1 -> localDecodeSequentially = false
                        0 -> {
                            groups = input.decodeSerializableElement(
                                desc, 0, serializers[0] as KSerializer<List<TrainGroup>>, groups
                            )
                            seen1 = seen1 or 0x1
                        }

                        1 -> {
                            tracks = input.decodeSerializableElement(
                                desc, 1, serializers[1] as KSerializer<List<TrainCoach>>, tracks
                            )
                            seen1 = seen1 or 0x2
                        }

                        2 -> {
                            composition = input.decodeSerializableElement(
                                desc, 2, serializers[2] as KSerializer<TrainCategory>, composition
                            )
                            seen1 = seen1 or 0x4
                        }

                        3 -> {
                            reversed = input.decodeBooleanElement(desc, 3)
                            seen1 = seen1 or 0x8
                        }

                        4 -> {
                            flags = input.decodeSerializableElement(
                                desc, 4, serializers[4] as KSerializer<TrainCompositionFlags>, flags
                            )
                            seen1 = seen1 or 0x10
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            return TrainComposition3(
                seen1, groups, tracks,
                composition, reversed, flags
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: SerializationEncoder, value: TrainComposition3) {
            val desc: Descriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            val serializers: Array<KSerializer<*>?> = fieldSerializers
            output.encodeSerializableElement(
                desc, 0, serializers[0] as KSerializer<List<TrainGroup>>, value.groups
            )
            // Compared by list equality, so any empty tracks list is omitted and reads back as an
            // empty list.
            if (output.shouldEncodeElementDefault(desc, 1)
                || value.tracks != emptyList<Any?>()
            ) output.encodeSerializableElement(
                desc, 1, serializers[1] as KSerializer<List<TrainCoach>>, value.tracks
            )
            // A is the constructor's default for d, so leaving it out still decodes to A.
            if (output.shouldEncodeElementDefault(desc, 2)
                || value.composition != TrainCategory.A
            ) output.encodeSerializableElement(
                desc, 2, serializers[2] as KSerializer<TrainCategory>, value.composition
            )
            // Only true is written unless defaults are requested, since false is what an absent r
            // decodes to.
            if (output.shouldEncodeElementDefault(desc, 3)
                || value.reversed
            ) output.encodeBooleanElement(desc, 3, value.reversed)
            // B is omitted when it is the value, for the same reason as A above.
            if (output.shouldEncodeElementDefault(desc, 4)
                || value.flags != TrainCompositionFlags.B
            ) output.encodeSerializableElement(
                desc, 4, serializers[4] as KSerializer<TrainCompositionFlags>, value.flags
            )
            output.endStructure(desc)
        }
    }
}
