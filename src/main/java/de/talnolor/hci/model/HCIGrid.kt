/*
 * Models a grid with column and row counts, a type, an item list and an optional title, and
 * converts it to and from kotlinx.serialization formats through the nested HCIGridSerializer.
 * deserialize reads elements either in index order or by index, records each one read as a bit in
 * a mask, and hands that mask to the constructor, whose init demands bits 0x1 to 0x8. serialize
 * always writes the four required elements, but writes the title only when it is non-null or
 * defaults are requested. fieldSerializers lends the type and list serializers by index to
 * deserialize, serialize and childSerializers.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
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
import talnolor.throwMissingFieldException

@Serializable
public class HCIGrid public constructor(
    seen: Int,
    nCols: Int,
    nRows: Int,
    type: HCIGridType?,
    itemL: List<HCIGridItem>?,
    title: String?
) {
    /**
     * These fields are set only in init. The single constructor takes the mask first, so any
     * direct caller must pass a mask with 0x1 to 0x8 set.
     */
    public val nCols: Int
    public val nRows: Int
    public val type: HCIGridType
    public val itemL: List<HCIGridItem>
    public val title: String?

    init {
        // The first four elements are required; an optional title defaults to null
        if (15 != (seen and 0xf)) {
            // Reached when any of 0x1 to 0x8 is clear. For example, seen = 11 (0b1011) gives 11
            // and 15 = 11, so 0x4, the type element, was never read. The call receives seen, the
            // required mask 15 and the descriptor.
            throwMissingFieldException(seen, 15, HCIGridSerializer.descriptor)
        }
        this.nCols = nCols
        this.nRows = nRows
        // `!!` throws NullPointerException if a caller passes null here, even with a passing mask.
        this.type = type!!
        this.itemL = itemL!!
        // A clear 0x10 forces null even when a non-null title was passed. With seen = 15 the title
        // is null; with seen = 31 the given title is kept, and it may itself be null.
        this.title = if ((seen and 0x10) == 0) null else title
    }

    public companion object {
        /**
         * Indexed like the descriptor elements. Only index 2 (type) and index 3 (itemL) hold
         * serializers, and the casts elsewhere in this class depend on those positions.
         */
        @JvmField
        public val fieldSerializers: Array<KSerializer<*>?> = arrayOf(null, null, HCIGridType.serializer(),
                ArrayListSerializer(HCIGridItem.HCIGridItemSerializer), null)

        public fun serializer(): KSerializer<HCIGrid> = HCIGridSerializer
    }

    public object HCIGridSerializer : GeneratedSerializer<HCIGrid> {
        /**
         * `this` links the descriptor to this serializer, from which kotlinx.serialization takes
         * the element descriptors via childSerializers. Only title is marked optional, which
         * matches the required mask 15 in init.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGrid", this, 5).apply {
            addElement("nCols", false)
            addElement("nRows", false)
            addElement("type", false)
            addElement("itemL", false)
            addElement("title", true)
        }

        override fun deserialize(decoder: Decoder): HCIGrid {
            val bitMask0: Int
            val nCols: Int
            val nRows: Int
            val type: HCIGridType?
            val itemL: List<HCIGridItem>?
            val title: String?
            val input = decoder.beginStructure(descriptor)

            // Sequential mode reads all five elements in index order and marks them with mask 31
            // (0x1 to 0x10), so init's check passes.
            if (input.decodeSequentially()) {
                nCols = input.decodeIntElement(descriptor, 0)
                nRows = input.decodeIntElement(descriptor, 1)
                type = input.decodeSerializableElement(descriptor, 2, fieldSerializers[2] as KSerializer<HCIGridType>, null)
                itemL = input.decodeSerializableElement(descriptor, 3, fieldSerializers[3] as KSerializer<List<HCIGridItem>>, null)
                title = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
                bitMask0 = 31
            } else {
                var reading = true
                var fMask = 0
                var fNCols = 0
                var fNRows = 0
                var fType: HCIGridType? = null
                var fItemL: List<HCIGridItem>? = null
                var fTitle: String? = null
                while (reading) {
                    // Elements may arrive in any order or repeat, and each read sets its bit. Any
                    // other index, such as -3 for an unknown name, reaches the else branch.
                    when (val index = input.decodeElementIndex(descriptor)) {
                        // -1 marks the end of the structure
                        -1 -> reading = false
                        0 -> {
                            fNCols = input.decodeIntElement(descriptor, 0)
                            fMask = fMask or 1
                        }
                        1 -> {
                            fNRows = input.decodeIntElement(descriptor, 1)
                            fMask = fMask or 2
                        }
                        2 -> {
                            // The earlier value is passed as previousValue, so a repeated type
                            // element is decoded with the prior result on hand.
                            fType = input.decodeSerializableElement(descriptor, 2, fieldSerializers[2] as KSerializer<HCIGridType>, fType)
                            fMask = fMask or 4
                        }
                        3 -> {
                            fItemL = input.decodeSerializableElement(descriptor, 3, fieldSerializers[3] as KSerializer<List<HCIGridItem>>, fItemL)
                            fMask = fMask or 8
                        }
                        4 -> {
                            fTitle = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, fTitle)
                            fMask = fMask or 0x10
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                bitMask0 = fMask
                nCols = fNCols
                nRows = fNRows
                type = fType
                itemL = fItemL
                title = fTitle
            }
            input.endStructure(descriptor)
            // Missing required elements are only reported here, inside init, after endStructure
            // has already run.
            return HCIGrid(bitMask0, nCols, nRows, type, itemL, title)
        }

        override fun serialize(encoder: Encoder, value: HCIGrid) {
            val output = encoder.beginStructure(descriptor)
            output.encodeIntElement(descriptor, 0, value.nCols)
            output.encodeIntElement(descriptor, 1, value.nRows)
            output.encodeSerializableElement(descriptor, 2, fieldSerializers[2] as KSerializer<HCIGridType>, value.type)
            output.encodeSerializableElement(descriptor, 3, fieldSerializers[3] as KSerializer<List<HCIGridItem>>, value.itemL)
            // A null title is omitted unless the format asks for defaults. On decoding, the clear
            // 0x10 restores null, so the value survives the round trip.
            if (output.shouldEncodeElementDefault(descriptor, 4) || value.title != null) {
                output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.title)
            }
            output.endStructure(descriptor)
        }

        /**
         * Positions follow the element indexes. Only title is wrapped with nullable, because it
         * alone is nullable.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(IntSerializer, IntSerializer, fieldSerializers[2] as KSerializer<HCIGridType>,
                fieldSerializers[3] as KSerializer<List<HCIGridItem>>, StringSerializer.nullable)
    }

}
