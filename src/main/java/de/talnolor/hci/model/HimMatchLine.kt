/*
 * Holds one matched line record with three lists and ten scalar fields, all of them optional,
 * serialized as "de.talnolor.hci.model.HCIHimMatchLine". The primary constructor declares the
 * defaults. HimMatchLineSerializer.deserialize calls the second constructor, which takes a seen
 * bitmask and replaces each argument whose bit is clear with that same default. serialize leaves
 * out a field equal to its default unless the format asks for defaults, so omitted fields come
 * back equal to what was written. The companion caches the list serializers at indexes 0 to 2 for
 * serialize, childSerializers() and deserialize.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

/**
 * HimMatch Line Object
 */
@Serializable
public class HimMatchLine public constructor(
    public val dirRefL: List<Int> = emptyList(),
    public val himIdL: List<String> = emptyList(),
    public val noLineL: List<HimMatchNoLine> = emptyList(),
    public val category: String? = null,
    public val classMask: Int = 0,
    public val isLine: Boolean = true,
    public val lineId: String? = null,
    public val lineLong: String? = null,
    public val lineShort: String? = null,
    public val name: String? = null,
    public val numAffJourneys: Int = 0,
    public val operator: String? = null,
    public val pid: String? = null,
) {
    /**
     * Bits of [seen] mark the fields read by the deserializer; unread fields keep their defaults.
     */
    public constructor(
        seen: Int,
        dirRefL: List<Int>?,
        himIdL: List<String>?,
        noLineL: List<HimMatchNoLine>?,
        category: String?,
        classMask: Int,
        isLine: Boolean,
        lineId: String?,
        lineLong: String?,
        lineShort: String?,
        name: String?,
        numAffJourneys: Int,
        operator: String?,
        pid: String?,
    ) : this(
        if ((seen and 1) == 0) emptyList() else dirRefL!!,
        if ((seen and 2) == 0) emptyList() else himIdL!!,
        if ((seen and 4) == 0) emptyList() else noLineL!!,
        if ((seen and 8) == 0) null else category,
        if ((seen and 0x10) == 0) 0 else classMask,
        if ((seen and 0x20) == 0) true else isLine,
        if ((seen and 0x40) == 0) null else lineId,
        if ((seen and 0x80) == 0) null else lineLong,
        if ((seen and 0x100) == 0) null else lineShort,
        if ((seen and 0x200) == 0) null else name,
        if ((seen and 0x400) == 0) 0 else numAffJourneys,
        if ((seen and 0x800) == 0) null else operator,
        if ((seen and 0x1000) == 0) null else pid,
    )

    /**
     * Slots 3 to 12 are null because the strings, ints and boolean are handled with
     * StringSerializer, the int calls or the boolean calls directly. The `!!` on slots 0 to 2 in
     * the serializer depends on those three slots staying non-null.
     */
    public companion object HimMatchLineCompanion {
        @JvmField
        public val childSerializers: Array<KSerializer<Any?>?> = arrayOf(ArrayListSerializer(IntSerializer), ArrayListSerializer(StringSerializer),
            ArrayListSerializer(HimMatchNoLine.serializer()), null, null, null, null, null, null, null, null, null,
            null) as Array<KSerializer<Any?>?>

        /**
         * Generated serializer for [HimMatchLine].
         */
        public fun serializer(): KSerializer<HimMatchLine> = HimMatchLineSerializer
    }

    /**
     * The serial name is "de.talnolor.hci.model.HCIHimMatchLine". Several wire names differ from the
     * properties: cat is category, cls is classMask, numAffJrn is numAffJourneys and op is
     * operator. Renaming a property leaves the wire name unchanged, because these strings decide
     * it.
     */
    public object HimMatchLineSerializer : GeneratedSerializer<HimMatchLine> {
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIHimMatchLine",
            HimMatchLineSerializer, 13).apply {
            // Every element passes true for optional, and the class has no required-field check.
            // An empty structure therefore decodes to all defaults: empty lists, null strings,
            // counts of 0 and isLine true.
            addElement("dirRefL", true)
            addElement("himIdL", true)
            addElement("noLineL", true)
            addElement("cat", true)
            addElement("cls", true)
            addElement("isLine", true)
            addElement("lineId", true)
            addElement("lineLong", true)
            addElement("lineShort", true)
            addElement("name", true)
            addElement("numAffJrn", true)
            addElement("op", true)
            addElement("pid", true)
        }


        /**
         * Delegates to the interface default; HimMatchLine takes no type parameters.
         */
        public override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

        public override fun serialize(encoder: Encoder, value: HimMatchLine) {
            val obj = encoder.beginStructure(descriptor)
            val childSerializers = HimMatchLine.HimMatchLineCompanion.childSerializers
            // Each field is written when obj.shouldEncodeElementDefault(descriptor, index) is true or the value differs
            // from its constructor default. Omitted fields come back as the same default because
            // their bit stays clear on read.
            if (obj.shouldEncodeElementDefault(descriptor, 0) || value.dirRefL != emptyList<Int>()) {
                obj.encodeSerializableElement(descriptor, 0, childSerializers[0]!!, value.dirRefL)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 1) || value.himIdL != emptyList<String>()) {
                obj.encodeSerializableElement(descriptor, 1, childSerializers[1]!!, value.himIdL)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 2) || value.noLineL != emptyList<HimMatchNoLine>()) {
                obj.encodeSerializableElement(descriptor, 2, childSerializers[2]!!, value.noLineL)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 3) || value.category != null) {
                obj.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.category)
            }
            // The Int fields are compared against 0, so classMask 0 is left out but a classMask of
            // 5 is written.
            if (obj.shouldEncodeElementDefault(descriptor, 4) || value.classMask != 0) {
                obj.encodeIntElement(descriptor, 4, value.classMask)
            }
            // isLine defaults to true, so the test is inverted: false is written, and true is left
            // out unless defaults are forced.
            if (obj.shouldEncodeElementDefault(descriptor, 5) || !value.isLine) {
                obj.encodeBooleanElement(descriptor, 5, value.isLine)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 6) || value.lineId != null) {
                obj.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.lineId)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 7) || value.lineLong != null) {
                obj.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.lineLong)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 8) || value.lineShort != null) {
                obj.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.lineShort)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 9) || value.name != null) {
                obj.encodeNullableSerializableElement(descriptor, 9, StringSerializer, value.name)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 10) || value.numAffJourneys != 0) {
                obj.encodeIntElement(descriptor, 10, value.numAffJourneys)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 11) || value.operator != null) {
                obj.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.operator)
            }
            if (obj.shouldEncodeElementDefault(descriptor, 12) || value.pid != null) {
                obj.encodeNullableSerializableElement(descriptor, 12, StringSerializer, value.pid)
            }
            obj.endStructure(descriptor)
        }

        /**
         * Returns a non-null array with one entry per index. The three lists use companion slots 0
         * to 2, the non-null scalars at indexes 4, 5 and 10 use IntSerializer and
         * BooleanSerializer, and the seven String? fields use nullable StringSerializer.
         */
        public override fun childSerializers(): Array<KSerializer<*>> {
            val childSerializers = HimMatchLine.HimMatchLineCompanion.childSerializers
            return arrayOf<KSerializer<*>>(childSerializers[0]!!,
                childSerializers[1]!!,
                childSerializers[2]!!,
                StringSerializer.nullable,
                IntSerializer,
                BooleanSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                IntSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
            )
        }

        /**
         * The locals start at null, 0 or false and the mask at 0. Whether the constructor keeps a
         * local or puts in the default depends only on its mask bit.
         */
        public override fun deserialize(decoder: Decoder): HimMatchLine {
            var bitMask0 = 0
            var value0: List<Int>? = null
            var value1: List<String>? = null
            var value2: List<HimMatchNoLine>? = null
            var value3: String? = null
            var value4 = 0
            // value5 starts as false, but the seen constructor ignores it while bit 0x20 is clear
            // and uses true instead, so an absent isLine still decodes as true.
            var value5 = false
            var value6: String? = null
            var value7: String? = null
            var value8: String? = null
            var value9: String? = null
            var value10 = 0
            var value11: String? = null
            var value12: String? = null
            var input = decoder.beginStructure(descriptor)
            val childSerializers = HimMatchLine.HimMatchLineCompanion.childSerializers
            // Sequential mode reads all 13 elements in order and sets the mask to 8191 (0x1FFF),
            // which marks every index, so the decoded values are used as they are with no
            // defaults.
            if (input.decodeSequentially()) {
                value0 = input.decodeSerializableElement(descriptor, 0, childSerializers[0]!!, null) as List<Int>?
                value1 = input.decodeSerializableElement(descriptor, 1, childSerializers[1]!!, null) as List<String>?
                value2 = input.decodeSerializableElement(descriptor, 2, childSerializers[2]!!, null) as List<HimMatchNoLine>?
                value3 = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                value4 = input.decodeIntElement(descriptor, 4)
                value5 = input.decodeBooleanElement(descriptor, 5)
                value6 = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
                value7 = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer, null)
                value8 = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer, null)
                value9 = input.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
                value10 = input.decodeIntElement(descriptor, 10)
                value11 = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer, null)
                value12 = input.decodeNullableSerializableElement(descriptor, 12, StringSerializer, null)
                bitMask0 = bitMask0 or 8191
            } else {
                var cont = true
                while (cont) {
                    // Indexes arrive in any order until -1. Field index i sets bit 1 shl i, so
                    // numAffJrn at index 10 sets 1024. An index outside 0..12 throws UnknownFieldException with that
                    // index.
                    val index = input.decodeElementIndex(descriptor)
                    when (index) {
                        -1 -> {
                            cont = false
                        }
                        0 -> {
                            // The current value0 is passed in as the previous value, so a repeated
                            // index is decoded with the earlier list available to the serializer.
                            value0 = input.decodeSerializableElement(descriptor, 0, childSerializers[0]!!, value0) as List<Int>?
                            bitMask0 = bitMask0 or 1
                        }
                        1 -> {
                            value1 = input.decodeSerializableElement(descriptor, 1, childSerializers[1]!!, value1) as List<String>?
                            bitMask0 = bitMask0 or 2
                        }
                        2 -> {
                            value2 = input.decodeSerializableElement(descriptor, 2, childSerializers[2]!!, value2) as List<HimMatchNoLine>?
                            bitMask0 = bitMask0 or 4
                        }
                        3 -> {
                            value3 = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, value3)
                            bitMask0 = bitMask0 or 8
                        }
                        4 -> {
                            value4 = input.decodeIntElement(descriptor, 4)
                            bitMask0 = bitMask0 or 16
                        }
                        5 -> {
                            value5 = input.decodeBooleanElement(descriptor, 5)
                            bitMask0 = bitMask0 or 32
                        }
                        6 -> {
                            value6 = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, value6)
                            bitMask0 = bitMask0 or 64
                        }
                        7 -> {
                            value7 = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer, value7)
                            bitMask0 = bitMask0 or 128
                        }
                        8 -> {
                            value8 = input.decodeNullableSerializableElement(descriptor, 8, StringSerializer, value8)
                            bitMask0 = bitMask0 or 256
                        }
                        9 -> {
                            value9 = input.decodeNullableSerializableElement(descriptor, 9, StringSerializer, value9)
                            bitMask0 = bitMask0 or 512
                        }
                        10 -> {
                            value10 = input.decodeIntElement(descriptor, 10)
                            bitMask0 = bitMask0 or 1024
                        }
                        11 -> {
                            value11 = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer, value11)
                            bitMask0 = bitMask0 or 2048
                        }
                        12 -> {
                            value12 = input.decodeNullableSerializableElement(descriptor, 12, StringSerializer, value12)
                            bitMask0 = bitMask0 or 4096
                        }
                        else -> {
                            throw UnknownFieldException(index)
                        }
                    }
                }
            }
            // endStructure closes the structure before the object is built from the collected
            // values.
            input.endStructure(descriptor)
            // Calls the seen constructor, which applies the per-bit defaults and then delegates to
            // the primary constructor. The argument order matches the descriptor indexes.
            return HimMatchLine(bitMask0,
                value0,
                value1,
                value2,
                value3,
                value4,
                value5,
                value6,
                value7,
                value8,
                value9,
                value10,
                value11,
                value12)
        }
    }
}
