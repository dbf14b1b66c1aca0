/*
 * Holds a service result made of an optional common block, a list of line entries and a list of
 * technical messages, and converts it to and from any kotlinx.serialization format through the
 * Serializer object. Encoding walks the three elements in descriptor order and leaves out each one
 * still at its default unless the encoder asks for defaults. Decoding collects the elements into
 * locals and sets one bit per element read. It then hands that mask to the seen1 constructor,
 * which puts in defaults for anything unread.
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
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@Serializable
class HCIServiceResultLineGeoPos : ServiceResult {
    val common: HciCommon?
    val lineL: List<LineInfo>
    val techMsgL: List<String>

    constructor(
        common: HciCommon? = null,
        lineL: List<LineInfo> = emptyList(),
        techMsgL: List<String> = emptyList()) : super() {
        this.common = common
        this.lineL = lineL
        this.techMsgL = techMsgL
    }

    // Bit n of seen1 is set when element n was read; missing elements get their default
    constructor(seen1: Int, common: HciCommon?, lineL: List<LineInfo>?, techMsgL: List<String>?) : super(seen1) {
        // Example: seen1 = 5 sets bits 0 and 2, so common and techMsgL come from the input while
        // lineL falls back to an empty list.
        this.common = if ((seen1 and 1) == 0) null else common
        // The !! holds for decoded values because deserialize assigns t1 whenever it sets bit 1.
        this.lineL = if ((seen1 and 2) == 0) emptyList() else lineL!!
        this.techMsgL = if ((seen1 and 4) == 0) emptyList() else techMsgL!!
    }

    companion object {
        /**
         * Slot n belongs to element n. Slot 0 is null because element 0 uses
         * HciCommon.Serializer.nullable built inline. The descriptor, childSerializers, serialize
         * and deserialize all index this array, so slots must stay aligned.
         */
        val serializers = arrayOf<KSerializer<*>?>(
            null,
            ListSerializer(LineInfo.Serializer),
            ListSerializer(String.serializer()))

        fun serializer(): KSerializer<HCIServiceResultLineGeoPos> = Serializer
    }

    object Serializer : GeneratedSerializer<HCIServiceResultLineGeoPos> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_LineGeoPos") {
            element("common", HciCommon.Serializer.nullable.descriptor, isOptional = true)
            element("lineL", serializers[1]!!.descriptor, isOptional = true)
            element("techMsgL", serializers[2]!!.descriptor, isOptional = true)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(HciCommon.Serializer.nullable, serializers[1]!!, serializers[2]!!)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: HCIServiceResultLineGeoPos) {
            val desc = descriptor
            val out = encoder.beginStructure(desc)
            // shouldEncodeElementDefault reports the encoder's setting for defaults; for Json that
            // is encodeDefaults, so by default a null common is left out entirely.
            if (out.shouldEncodeElementDefault(desc, 0) || value.common != null) {
                out.encodeNullableSerializableElement(desc, 0, HciCommon.Serializer, value.common)
            }
            // List equality is by contents, so any empty list, not just this instance, counts as
            // the default and is skipped.
            if (out.shouldEncodeElementDefault(desc, 1) || value.lineL != emptyList<LineInfo>()) {
                out.encodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<LineInfo>>, value.lineL)
            }
            if (out.shouldEncodeElementDefault(desc, 2) || value.techMsgL != emptyList<String>()) {
                out.encodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<String>>, value.techMsgL)
            }
            out.endStructure(desc)
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HCIServiceResultLineGeoPos {
            val desc = descriptor
            val dec = decoder.beginStructure(desc)
            var t0: HciCommon? = null
            var t1: List<LineInfo>? = null
            var t2: List<String>? = null
            var index = 0
            // In sequential mode the decoder supplies every element in index order, so all three
            // are read and the mask ends at 7.
            if (dec.decodeSequentially()) {
                t0 = dec.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, null)
                index = index or 1
                t1 = dec.decodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<LineInfo>>, null)
                index = index or 2
                t2 = dec.decodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<String>>, null)
                index = index or 4
            } else {
                while (true) {
                    // -1 is the library's end-of-structure marker; any index outside 0..2 is
                    // rejected rather than skipped.
                    val b = dec.decodeElementIndex(desc)
                    when (b) {
                        -1 -> break
                        0 -> {
                            t0 = dec.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, t0)
                            index = index or 1
                        }
                        1 -> {
                            t1 = dec.decodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<LineInfo>>, t1)
                            index = index or 2
                        }
                        2 -> {
                            t2 = dec.decodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<String>>, t2)
                            index = index or 4
                        }
                        else -> throw UnknownFieldException(b)
                    }
                }
            }
            dec.endStructure(desc)
            // The accumulated mask becomes seen1, so elements absent from the input get their
            // defaults rather than the null locals.
            return HCIServiceResultLineGeoPos(index, t0, t1, t2)
        }
    }
}
