/*
 * Converts a train composition record between the wire structure
 * "de.talnolor.hci.model.HCITrainCompositionPD" and TrainComposition2, whose six properties each
 * have a default. TrainCompositionSerializer ties element indices 0..5 to wire names and to bits
 * of a presence mask. deserialize reads whatever elements appear, records their bits, and passes
 * the mask to the secondary constructor, which substitutes defaults for the missing ones.
 * serialize writes an element only when it differs from its default or the format asks for
 * defaults. The nested Serializer object offers the same behaviour under a second name.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Defaults are empty parts, flag false, category VehicleType.A, count 0, and null for label and
 * number. The secondary constructor, the fallbacks in deserialize and the skip tests in serialize
 * repeat them, so they must change together.
 */
@Serializable(with = TrainCompositionSerializer::class)
class TrainComposition2(
    val parts: List<HCIListItem> = listOf(),
    val flag: Boolean = false,
    val category: VehicleType = VehicleType.A,
    val label: String? = null,
    val count: Int = 0,
    val number: Int? = null,
) {
    /** Deserialization constructor: every element whose bit is missing in [seen] takes its default value. */
    constructor(
        seen: Int,
        parts: List<HCIListItem>?,
        flag: Boolean,
        category: VehicleType?,
        label: String?,
        count: Int,
        number: Int?,
    ) : this(
        if ((seen and 0x1) == 0) listOf() else parts!!,
        if ((seen and 0x2) == 0) false else flag,
        if ((seen and 0x4) == 0) VehicleType.A else category!!,
        if ((seen and 0x8) == 0) null else label,
        if ((seen and 0x10) == 0) 0 else count,
        if ((seen and 0x20) == 0) null else number,
    )

    companion object {
        // Slots 0 and 2 hold the serializers for the list of HCIListItem and for the VehicleType
        // enum. The other slots stay null because those elements use built-in serializers named
        // where they are used.
        val serializers = arrayOf<KSerializer<*>?>(
            ListSerializer(HCIListItemSerializer),
            null,
            VehicleType.serializer(),
            null,
            null,
            null
        )

        // Returns TrainCompositionSerializer, the object the class annotation names.
        fun serializer(): KSerializer<TrainComposition2> {
            return TrainCompositionSerializer
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<TrainComposition2> by TrainCompositionSerializer
}

/**
 * Indices 0..5 are the common key across descriptor, childSerializers, deserialize and serialize.
 */
object TrainCompositionSerializer : GeneratedSerializer<TrainComposition2> {
    /**
     * The order of the addElement calls fixes the indices: "PS" 0 parts, "b" 1 flag, "d" 2
     * category, "i" 3 label, "s" 4 count, "x" 5 number. Bit 1 shl index marks each one as present.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITrainCompositionPD", this, elementsCount = 6).apply {
        addElement(name = "PS", isOptional = true)
        addElement(name = "b", isOptional = true)
        addElement(name = "d", isOptional = true)
        addElement(name = "i", isOptional = true)
        addElement(name = "s", isOptional = true)
        addElement(name = "x", isOptional = true)
    }

    /**
     * Entries are in index order. Only label and number are wrapped as nullable, since only those
     * properties accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = TrainComposition2.run { arrayOf(
        serializers[0]!!,
        Boolean.serializer(),
        serializers[2]!!,
        String.serializer().nullable,
        Int.serializer(),
        Int.serializer().nullable
    ) }

    /**
     * Example: input with only "d" and "s" sets seen0 = 0x4 or 0x10 = 0x14. Category and count are
     * then taken from the input, while parts, flag, label and number get their defaults.
     */
    override fun deserialize(decoder: Decoder): TrainComposition2 {
        val desc = descriptor
        val output = decoder.beginStructure(desc)
        var seen0 = 0
        val serializers = TrainComposition2.serializers
        var localparts: List<HCIListItem>? = null
        var localflag: Boolean? = null
        var localcategory: VehicleType? = null
        var locallabel: String? = null
        var localcount: Int? = null
        var localnumber: Int? = null

        // Sequential formats deliver all six elements in order, so seen0 becomes 0x3f, the low six
        // bits.
        if (output.decodeSequentially()) {
            localparts = (output.decodeSerializableElement(desc, 0, serializers[0]!!, null)) as List<HCIListItem>?
            localflag = (output.decodeBooleanElement(desc, 1))
            localcategory = (output.decodeSerializableElement(desc, 2, serializers[2]!!, null)) as VehicleType?
            locallabel = (output.decodeNullableSerializableElement(desc, 3, String.serializer(), null))
            localcount = (output.decodeIntElement(desc, 4))
            localnumber = (output.decodeNullableSerializableElement(desc, 5, Int.serializer(), null))
            seen0 = 0x3f
        } else {
            // Otherwise indices come in any order until DECODE_DONE, and an index other than 0..5
            // throws UnknownFieldException.
            loop@ while (true) {
                val i = output.decodeElementIndex(desc)
                when (i) {
                    /* loop over properties */
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        localparts = (output.decodeSerializableElement(
                            desc,
                            0,
                            serializers[0]!!,
                            localparts
                        )) as List<HCIListItem>?
                        seen0 = seen0.or(1 shl 0)
                    }
                    1 -> {
                        localflag = (output.decodeBooleanElement(desc, 1))
                        seen0 = seen0.or(1 shl 1)
                    }
                    // The enum serializer is typed KSerializer<*>, hence the cast. A repeated "d"
                    // passes the earlier value as the previous value.
                    2 -> {
                        localcategory = (output.decodeSerializableElement(
                            desc,
                            2,
                            serializers[2]!!,
                            localcategory
                        )) as VehicleType?
                        seen0 = seen0.or(1 shl 2)
                    }
                    3 -> {
                        locallabel = (output.decodeNullableSerializableElement(
                            desc,
                            3,
                            String.serializer(),
                            locallabel
                        ))
                        seen0 = seen0.or(1 shl 3)
                    }
                    4 -> {
                        localcount = (output.decodeIntElement(desc, 4))
                        seen0 = seen0.or(1 shl 4)
                    }
                    5 -> {
                        localnumber = (output.decodeNullableSerializableElement(
                            desc,
                            5,
                            Int.serializer(),
                            localnumber
                        ))
                        seen0 = seen0.or(1 shl 5)
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        output.endStructure(desc)
        // parts is passed without a fallback. When bit 0 is clear, the constructor ignores it and
        // uses an empty list. When bit 0 is set, it holds the decoded list, which the
        // constructor's !! requires to be non-null.
        return TrainComposition2(
            seen = seen0,
            parts = localparts,
            flag = localflag ?: false,
            category = localcategory ?: VehicleType.A,
            label = locallabel,
            count = localcount ?: 0,
            number = localnumber
        )
    }

    /**
     * Writes elements in index order, skipping each one equal to its default unless
     * shouldEncodeElementDefault asks for it.
     */
    override fun serialize(encoder: Encoder, value: TrainComposition2) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        val serializers = TrainComposition2.serializers

        if(output.shouldEncodeElementDefault(desc, 0) || value.parts != listOf<HCIListItem>()) {
            output.encodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<HCIListItem>>, value.parts)
        }
        // flag is written only when true, category only when not VehicleType.A, and count only
        // when nonzero.
        if(output.shouldEncodeElementDefault(desc, 1) || value.flag) {
            output.encodeBooleanElement(desc, 1, value.flag)
        }
        if(output.shouldEncodeElementDefault(desc, 2) || value.category != VehicleType.A) {
            output.encodeSerializableElement(desc, 2, serializers[2] as KSerializer<VehicleType>, value.category)
        }
        if(output.shouldEncodeElementDefault(desc, 3) || value.label != null) {
            output.encodeNullableSerializableElement(desc, 3, String.serializer(), value.label)
        }
        if(output.shouldEncodeElementDefault(desc, 4) || value.count != 0) {
            output.encodeIntElement(desc, 4, value.count)
        }
        if(output.shouldEncodeElementDefault(desc, 5) || value.number != null) {
            output.encodeNullableSerializableElement(desc, 5, Int.serializer(), value.number)
        }

        // Closes the structure opened by beginStructure.
        output.endStructure(desc)
    }
}
