/*
 * Holds a required delta flag, three lists (annoL, crdNumL, ppLocRefL), five nullable strings
 * crdEncDist through crdEncZ, a dim defaulting to 2 and an optional lDrawStyleX. Serializer always
 * writes delta and writes every other field only when it differs from its default or the format
 * asks for defaults. deserialize collects elements into locals and sets one bit in seen per
 * element index. The bitmask constructor then requires that delta was read and fills absent fields
 * with empty lists, null or 2. The companion's serializers array keeps list serializers only at
 * slots 1 to 3; the other slots are encoded inline.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable
import talnolor.throwMissingFieldException

@Serializable
class HCIPolyline {
    @JvmField
    val annoL: List<Annotation2>
    @JvmField
    val crdEncDist: String?
    @JvmField
    val crdEncF: String?
    @JvmField
    val crdEncS: String?
    @JvmField
    val crdEncYX: String?
    @JvmField
    val crdEncZ: String?
    @JvmField
    val crdNumL: List<Int>
    /**
     * The only required element: descriptor index 0 and bit 1 in seen, with no default to fall
     * back on.
     */
    @JvmField
    val delta: Boolean
    /**
     * Defaults to 2 when absent from the input, and is omitted on output whenever it equals 2.
     */
    @JvmField
    val dim: Int
    @JvmField
    val lDrawStyleX: Int?
    @JvmField
    val ppLocRefL: List<HCIPolyPointLocationRef>

    companion object {
        fun serializer(): KSerializer<HCIPolyline> {
            return Serializer
        }
        // Null slots belong to delta (0) and to the string and integer fields (4 to 10), which are
        // encoded through primitive element calls, StringSerializer or IntSerializer directly.
        // Slots 1 to 3 hold the list serializers and are read with !!.
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(
            null, ArrayListSerializer(Annotation2.Serializer), ArrayListSerializer(
                IntSerializer
            ),
            ArrayListSerializer(
                HCIPolyPointLocationRef.Serializer
            ),
            null, null, null, null, null, null,
            null
        )
    }

    // "delta" is required; fields whose bit in seen is unset take their default values
    constructor(
        seen: Int,
        delta: Boolean,
        annoL: List<Annotation2?>?,
        crdNumL: List<Int?>?,
        ppLocRefL: List<HCIPolyPointLocationRef?>?,
        crdEncDist: String?,
        crdEncF: String?,
        crdEncS: String?,
        crdEncYX: String?,
        crdEncZ: String?,
        dim: Int,
        lDrawStyleX: Int?
    ) {
        // This is the required-field check. With seen = 6 (binary 110, only annoL and crdNumL
        // read), the low bit is 0, so construction stops with a missing-field exception built from
        // the descriptor instead of inventing a delta.
        if (1 != (seen and 1)) {
            throwMissingFieldException(seen, 1, Serializer.descriptor)
        }
        this.delta = delta
        // Absent lists become empty lists; a list whose bit is set but whose value is null fails
        // at the !! check.
        this.annoL = (if ((seen and 2) == 0) emptyList<Any>() else annoL!!) as List<Annotation2>
        this.crdNumL = (if ((seen and 4) == 0) emptyList<Any>() else crdNumL!!) as List<Int>
        this.ppLocRefL = (if ((seen and 8) == 0) emptyList<Any>() else ppLocRefL!!) as List<HCIPolyPointLocationRef>
        // Nullable fields default to null, so absent input and explicitly null input end up the
        // same.
        this.crdEncDist = (if ((seen and 16) == 0) null else crdEncDist)
        this.crdEncF = (if ((seen and 32) == 0) null else crdEncF)
        this.crdEncS = (if ((seen and 64) == 0) null else crdEncS)
        this.crdEncYX = (if ((seen and 128) == 0) null else crdEncYX)
        this.crdEncZ = (if ((seen and 256) == 0) null else crdEncZ)
        // Bit 512 is dim; without it the field is 2, not the 0 that deserialize starts from.
        this.dim = (if ((seen and 512) == 0) 2 else dim)
        this.lDrawStyleX = (if ((seen and 1024) == 0) null else lDrawStyleX)
    }

    object Serializer : GeneratedSerializer<HCIPolyline> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIPolyline", Serializer, 11).apply {
            // false marks delta as required, matching the bit-1 check in the bitmask constructor;
            // the other ten elements are optional.
            addElement("delta", false)
            addElement("annoL", true)
            addElement("crdNumL", true)
            addElement("ppLocRefL", true)
            addElement("crdEncDist", true)
            addElement("crdEncF", true)
            addElement("crdEncS", true)
            addElement("crdEncYX", true)
            addElement("crdEncZ", true)
            addElement("dim", true)
            addElement("lDrawStyleX", true)
        }

        override fun serialize(encoder: Encoder, value: HCIPolyline) {
            val descriptor = descriptor
            val beginStructure = encoder.beginStructure(descriptor)
            val childSerializers = serializers
            // delta has no default, so it is written unconditionally.
            beginStructure.encodeBooleanElement(descriptor, 0, value.delta)
            // The comparison with emptyList is structural, so any empty list counts as the default
            // and is skipped.
            if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || value.annoL != emptyList<Any>()) {
                beginStructure.encodeSerializableElement(descriptor, 1, childSerializers[1] as KSerializer<List<Annotation2>>, value.annoL)
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.crdNumL != emptyList<Any>()) {
                beginStructure.encodeSerializableElement(descriptor, 2, childSerializers[2] as KSerializer<List<Int>>, value.crdNumL)
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || value.ppLocRefL != emptyList<Any>()) {
                beginStructure.encodeSerializableElement(descriptor, 3, childSerializers[3] as KSerializer<List<HCIPolyPointLocationRef>>, value.ppLocRefL)
            }
            // A null string is the default and is skipped; a non-null one goes through the
            // nullable string encoder.
            if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || value.crdEncDist != null) {
                beginStructure.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.crdEncDist)
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 5) || value.crdEncF != null) {
                beginStructure.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.crdEncF)
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 6) || value.crdEncS != null) {
                beginStructure.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.crdEncS)
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 7) || value.crdEncYX != null) {
                beginStructure.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.crdEncYX)
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 8) || value.crdEncZ != null) {
                beginStructure.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.crdEncZ)
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 9) || value.dim != 2) {
                beginStructure.encodeIntElement(descriptor, 9, value.dim)
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 10) || value.lDrawStyleX != null) {
                beginStructure.encodeNullableSerializableElement(descriptor, 10, IntSerializer, value.lDrawStyleX)
            }
            beginStructure.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): HCIPolyline {
            val descriptor = descriptor
            val beginStructure = decoder.beginStructure(descriptor)
            val childSerializers = serializers
            // Sequential decoders deliver all eleven elements in index order, so the fixed-order
            // branch below reads them without asking for indices.
            val sequential = beginStructure.decodeSequentially()
            var reading = true
            var annoL: List<Annotation2>? = null
            var crdEncDist: String? = null
            var crdEncF: String? = null
            var crdEncS: String? = null
            var crdEncYX: String? = null
            var crdEncZ: String? = null
            var crdNumL: List<Int>? = null
            // This is only a placeholder. If index 9 never arrives, bit 512 stays unset and the
            // constructor substitutes 2.
            var dim = 0
            var lDrawStyleX: Int? = null
            var ppLocRefL: List<HCIPolyPointLocationRef>? = null
            var delta = false
            var seen = 0
            if (sequential) {
                delta = beginStructure.decodeBooleanElement(descriptor, 0)
                annoL = beginStructure.decodeSerializableElement(descriptor, 1, childSerializers[1]!!, null) as List<Annotation2>?
                crdNumL = beginStructure.decodeSerializableElement(descriptor, 2, childSerializers[2]!!, null) as List<Int>?
                ppLocRefL = beginStructure.decodeSerializableElement(descriptor, 3, childSerializers[3]!!, null) as List<HCIPolyPointLocationRef>?
                crdEncDist = beginStructure.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
                crdEncF = beginStructure.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
                crdEncS = beginStructure.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
                crdEncYX = beginStructure.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
                crdEncZ = beginStructure.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
                dim = beginStructure.decodeIntElement(descriptor, 9)
                lDrawStyleX = beginStructure.decodeNullableSerializableElement(descriptor, 10, IntSerializer, null)
                // 2047 is 2^11 - 1, which sets all eleven bits, so the delta check passes and
                // every decoded value, including nulls, is kept as read.
                seen = 2047
            } else {
                while (reading) {
                    // -1 ends decoding. Each element index ORs its own bit into seen, and an index
                    // past 10 raises UnknownFieldException.
                    when (val index = beginStructure.decodeElementIndex(descriptor)) {
                        -1 -> reading = false
                        0 -> {
                            delta = beginStructure.decodeBooleanElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            // The earlier list is passed as the old value, so a repeated annoL key
                            // gives the decoder the first result to build on or replace.
                            annoL = beginStructure.decodeSerializableElement(descriptor, 1, childSerializers[1]!!, annoL) as List<Annotation2>?
                            seen = seen or 2
                        }
                        2 -> {
                            crdNumL = beginStructure.decodeSerializableElement(descriptor, 2, childSerializers[2]!!, crdNumL) as List<Int>?
                            seen = seen or 4
                        }
                        3 -> {
                            ppLocRefL = beginStructure.decodeSerializableElement(descriptor, 3, childSerializers[3]!!, ppLocRefL) as List<HCIPolyPointLocationRef>?
                            seen = seen or 8
                        }
                        4 -> {
                            crdEncDist = beginStructure.decodeNullableSerializableElement(descriptor, 4, StringSerializer, crdEncDist)
                            seen = seen or 16
                        }
                        5 -> {
                            crdEncF = beginStructure.decodeNullableSerializableElement(descriptor, 5, StringSerializer, crdEncF)
                            seen = seen or 32
                        }
                        6 -> {
                            crdEncS = beginStructure.decodeNullableSerializableElement(descriptor, 6, StringSerializer, crdEncS)
                            seen = seen or 64
                        }
                        7 -> {
                            crdEncYX = beginStructure.decodeNullableSerializableElement(descriptor, 7, StringSerializer, crdEncYX)
                            seen = seen or 128
                        }
                        8 -> {
                            crdEncZ = beginStructure.decodeNullableSerializableElement(descriptor, 8, StringSerializer, crdEncZ)
                            seen = seen or 256
                        }
                        9 -> {
                            dim = beginStructure.decodeIntElement(descriptor, 9)
                            seen = seen or 512
                        }
                        10 -> {
                            lDrawStyleX = beginStructure.decodeNullableSerializableElement(descriptor, 10, IntSerializer, lDrawStyleX)
                            seen = seen or 1024
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            beginStructure.endStructure(descriptor)
            // The constructor, not this method, checks that delta was present and applies the
            // defaults.
            return HCIPolyline(seen, delta, annoL, crdNumL, ppLocRefL, crdEncDist, crdEncF, crdEncS, crdEncYX, crdEncZ, dim, lDrawStyleX)
        }

        // GeneratedSerializer implementation methods
        override fun childSerializers(): Array<KSerializer<*>> {
            // Unlike the companion array, this one has no null slots: each of the eleven positions
            // gets a concrete serializer, with nullable wrappers for the string fields and
            // lDrawStyleX.
            return arrayOf(
                BooleanSerializer,
                serializers[1]!!,
                serializers[2]!!,
                serializers[3]!!,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                IntSerializer,
                IntSerializer.nullable
            )
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            // There are no type parameters, so the interface default is used.
            return super.typeParametersSerializers()
        }
    }
}
