/*
 * Holds a location record with twelve optional fields and a serializer object that converts it to
 * and from a structured format. The descriptor fixes the twelve elements in order. deserialize
 * reads elements by that index, sets one bit per element read, and passes the mask and values to
 * the mask constructor, which gives each field with a clear bit its default. serialize walks the
 * same indices and skips values equal to their defaults unless the encoder asks for defaults. For
 * each field, its index, its mask bit (1 shl index), its serializers slot and its childSerializers
 * entry must stay in step.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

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

/**
 * Every property has a default, so the primary constructor can be called with no arguments:
 * extCont and the String fields default to null, modalityL to an empty list, occupancy to
 * HCIOccupancy.N and type to HCILocationMCPType.U. All properties are declared val, so they are
 * not reassigned after construction.
 */
@Serializable
class HCILocationMCPData(
    val extCont: HCIExternalContent? = null,
    val modalityL: List<HCILocationMCPModality> = emptyList(),
    val clickout: String? = null,
    val details: String? = null,
    val externalId: String? = null,
    val lastUpd: String? = null,
    val lastUpdTime: String? = null,
    val mcpid: String? = null,
    /**
     * Occupancy
     */
    val occupancy: HCIOccupancy = HCIOccupancy.N,
    val provider: String? = null,
    val providerName: String? = null,
    val type: HCILocationMCPType = HCILocationMCPType.U,
) {
    /**
     * Deserialization constructor: a field whose bit in [seen] is clear takes its default.
     */
    constructor(
        seen: Int,
        extCont: HCIExternalContent?,
        modalityL: List<HCILocationMCPModality>?,
        clickout: String?,
        details: String?,
        externalId: String?,
        lastUpd: String?,
        lastUpdTime: String?,
        mcpid: String?,
        occupancy: HCIOccupancy?,
        provider: String?,
        providerName: String?,
        type: HCILocationMCPType?,
    ) : this(
        if ((seen and 0x1) == 0) null else extCont,
        if ((seen and 0x2) == 0) emptyList() else modalityL!!,
        if ((seen and 0x4) == 0) null else clickout,
        if ((seen and 0x8) == 0) null else details,
        if ((seen and 0x10) == 0) null else externalId,
        if ((seen and 0x20) == 0) null else lastUpd,
        if ((seen and 0x40) == 0) null else lastUpdTime,
        if ((seen and 0x80) == 0) null else mcpid,
        if ((seen and 0x100) == 0) HCIOccupancy.N else occupancy!!,
        if ((seen and 0x200) == 0) null else provider,
        if ((seen and 0x400) == 0) null else providerName,
        if ((seen and 0x800) == 0) HCILocationMCPType.U else type!!,
    )

    /**
     * Singleton whose descriptor and serializers array are built once, on first use of the object,
     * and shared by every call.
     */
    object HCILocationMCPDataSerializer : GeneratedSerializer<HCILocationMCPData> {
        // Indexed by element position. Only modalityL (1), occupancy (8) and type (11) have an
        // entry, and those are the slots that deserialize and serialize read with ser[i]. A null
        // slot means the call site names that field's serializer directly. A new field needs a
        // slot at its own index.
        private val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            null,
            ArrayListSerializer(HCILocationMCPModality.Serializer),
            null,
            null,
            null,
            null,
            null,
            null,
            HCIOccupancy.serializer(),
            null,
            null,
            HCILocationMCPType.serializer(),
        )

        // Names the structure and declares 12 elements. Passing `this` lets the descriptor take
        // its element descriptors from childSerializers, so this count, the addElement calls and
        // that array must agree.
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCILocationMCPData", this, 12)
            .apply {
                // The order of these calls fixes each element's index, which is also its bit in
                // the mask: index 0 is 0x1 and index 11 is 0x800. The true flag marks every
                // element optional, so input may leave out any of them.
                addElement("extCont", true)
                addElement("modalityL", true)
                addElement("clickout", true)
                addElement("details", true)
                addElement("externalId", true)
                addElement("lastUpd", true)
                addElement("lastUpdTime", true)
                addElement("mcpid", true)
                addElement("occupancy", true)
                addElement("provider", true)
                addElement("providerName", true)
                addElement("type", true)
            }

        // One serializer per element, in index order. Every field except modalityL, occupancy and
        // type is wrapped by `.nullable`, matching the nullable property types.
        override fun childSerializers(): Array<KSerializer<*>> {
            val a0 = HCIExternalContent.HCIExternalContentSerializer.nullable
            // The `!!` holds because slot 1 is always filled in the array above; slots 8 and 11
            // are filled the same way.
            val a1 = serializers[1]!!
            val a2 = StringSerializer.nullable
            val a3 = StringSerializer.nullable
            val a4 = StringSerializer.nullable
            val a5 = StringSerializer.nullable
            val a6 = StringSerializer.nullable
            val a7 = StringSerializer.nullable
            val a8 = serializers[8]!!
            val a9 = StringSerializer.nullable
            val a10 = StringSerializer.nullable
            val a11 = serializers[11]!!
            return arrayOf(
                a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11
            )
        }

        // Reads one structure and builds the object through the mask constructor. A field not read
        // stays null here and is replaced by its default there.
        override fun deserialize(
            decoder: Decoder
        ): HCILocationMCPData {
            val desc = descriptor
            val p = decoder.beginStructure(desc)
            val ser = serializers
            var t0: HCIExternalContent? = null
            var t1: List<HCILocationMCPModality>? = null
            var t2: String? = null
            var t3: String? = null
            var t4: String? = null
            var t5: String? = null
            var t6: String? = null
            var t7: String? = null
            var t8: HCIOccupancy? = null
            var t9: String? = null
            var t10: String? = null
            var t11: HCILocationMCPType? = null
            // Bit mask of the elements actually read, bit i for element i.
            var u = 0
            // When the format reports sequential decoding, all 12 elements are read in index order
            // without asking for indices, so every bit is set at the end.
            if (p.decodeSequentially()) {
                t0 = p.decodeNullableSerializableElement(
                    desc,
                    0,
                    HCIExternalContent.HCIExternalContentSerializer,
                    null
                )
                // Read as non-nullable and cast to the list type; previousValue is null because
                // nothing has been read yet.
                t1 = p.decodeSerializableElement(desc, 1, ser[1]!!, null) as List<HCILocationMCPModality>
                t2 = p.decodeNullableSerializableElement(
                    desc,
                    2,
                    StringSerializer,
                    null
                )
                t3 = p.decodeNullableSerializableElement(
                    desc,
                    3,
                    StringSerializer,
                    null
                )
                t4 = p.decodeNullableSerializableElement(
                    desc,
                    4,
                    StringSerializer,
                    null
                )
                t5 = p.decodeNullableSerializableElement(
                    desc,
                    5,
                    StringSerializer,
                    null
                )
                t6 = p.decodeNullableSerializableElement(
                    desc,
                    6,
                    StringSerializer,
                    null
                )
                t7 = p.decodeNullableSerializableElement(
                    desc,
                    7,
                    StringSerializer,
                    null
                )
                t8 = p.decodeSerializableElement(desc, 8, ser[8]!!, null) as HCIOccupancy
                t9 = p.decodeNullableSerializableElement(
                    desc,
                    9,
                    StringSerializer,
                    null
                )
                t10 = p.decodeNullableSerializableElement(
                    desc,
                    10,
                    StringSerializer,
                    null
                )
                t11 = p.decodeSerializableElement(desc, 11, ser[11]!!, null) as HCILocationMCPType
                // 4095 is 0xFFF, bits 0 through 11, so the constructor keeps every value read
                // above, nulls included, instead of defaults.
                u = 4095
            } else {
                loop@ while (true) {
                    // -1 ends the loop, and any index above 11 throws UnknownFieldException. A field that never
                    // appears keeps its bit clear, so the constructor gives it its default.
                    when (val index = p.decodeElementIndex(desc)) {
                        -1 -> break@loop
                        // Each branch passes the field's current value as previousValue, so a key
                        // that appears twice hands the decoder the value from its first
                        // appearance. The branch then sets the field's bit whether the value read
                        // is null or not.
                        0 -> {
                            t0 = p.decodeNullableSerializableElement(
                                desc,
                                0,
                                HCIExternalContent.HCIExternalContentSerializer,
                                t0
                            )
                            // Because the bit is set even for an explicit null, an input null
                            // stays null rather than being defaulted; for this field the default
                            // is null as well.
                            u = u or 0x1
                        }

                        1 -> {
                            // Read as non-nullable, so a set bit 0x2 always comes with a non-null
                            // list, which the `!!` in the mask constructor relies on.
                            t1 = p.decodeSerializableElement(desc, 1, ser[1]!!, t1) as List<HCILocationMCPModality>
                            u = u or 0x2
                        }

                        2 -> {
                            t2 = p.decodeNullableSerializableElement(
                                desc,
                                2,
                                StringSerializer,
                                t2
                            )
                            u = u or 0x4
                        }

                        3 -> {
                            t3 = p.decodeNullableSerializableElement(
                                desc,
                                3,
                                StringSerializer,
                                t3
                            )
                            u = u or 0x8
                        }

                        4 -> {
                            t4 = p.decodeNullableSerializableElement(
                                desc,
                                4,
                                StringSerializer,
                                t4
                            )
                            u = u or 0x10
                        }

                        5 -> {
                            t5 = p.decodeNullableSerializableElement(
                                desc,
                                5,
                                StringSerializer,
                                t5
                            )
                            u = u or 0x20
                        }

                        6 -> {
                            t6 = p.decodeNullableSerializableElement(
                                desc,
                                6,
                                StringSerializer,
                                t6
                            )
                            u = u or 0x40
                        }

                        7 -> {
                            t7 = p.decodeNullableSerializableElement(
                                desc,
                                7,
                                StringSerializer,
                                t7
                            )
                            u = u or 0x80
                        }

                        8 -> {
                            // Same pattern as modalityL: bit 0x100 is set only after a
                            // non-nullable decode, which matches occupancy!! in the constructor.
                            t8 = p.decodeSerializableElement(desc, 8, ser[8]!!, t8) as HCIOccupancy
                            u = u or 0x100
                        }

                        9 -> {
                            t9 = p.decodeNullableSerializableElement(
                                desc,
                                9,
                                StringSerializer,
                                t9
                            )
                            u = u or 0x200
                        }

                        10 -> {
                            t10 = p.decodeNullableSerializableElement(
                                desc,
                                10,
                                StringSerializer,
                                t10
                            )
                            u = u or 0x400
                        }

                        11 -> {
                            // Last element; bit 0x800 pairs with type!! in the constructor.
                            t11 = p.decodeSerializableElement(desc, 11, ser[11]!!, t11) as HCILocationMCPType
                            u = u or 0x800
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // endStructure is called before the constructor, so the object is built only once the
            // decoder has finished the structure.
            p.endStructure(desc)
            // Example: input with only mcpid and type gives u = 0x80 or 0x800 = 0x880. The
            // constructor then keeps mcpid and type and gives the other ten fields their defaults.
            return HCILocationMCPData(
                u, t0, t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11
            )
        }

        // Writes the fields in index order inside one structure; each is written or skipped on its
        // own.
        override fun serialize(
            encoder: Encoder,
            value: HCILocationMCPData
        ) {
            val desc = descriptor
            @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(desc)
            val ser = serializers
            // Each field is written only if encoder.shouldEncodeElementDefault(desc, index) is true or the value differs
            // from its constructor default. A field left out this way is restored to that same
            // default when read back.
            if (encoder.shouldEncodeElementDefault(desc, 0) || value.extCont != null) {
                // The nullable encode is used because extCont can still be null when
                // shouldEncodeElementDefault forces the write.
                encoder.encodeNullableSerializableElement(
                    desc,
                    0,
                    HCIExternalContent.HCIExternalContentSerializer,
                    value.extCont
                )
            }
            // Compared by equals with emptyList(), the value the constructor uses as default, so any
            // list equal to it counts as default and is skipped.
            if (encoder.shouldEncodeElementDefault(desc, 1) || value.modalityL != emptyList<HCILocationMCPModality>()) {
                // Unchecked cast of slot 1 to the list serializer; the array above fills that slot
                // with the serializer for this list type.
                encoder.encodeSerializableElement(desc, 1, ser[1] as KSerializer<List<HCILocationMCPModality>>, value.modalityL)
            }
            if (encoder.shouldEncodeElementDefault(desc, 2) || value.clickout != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    2,
                    StringSerializer,
                    value.clickout
                )
            }
            if (encoder.shouldEncodeElementDefault(desc, 3) || value.details != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    3,
                    StringSerializer,
                    value.details
                )
            }
            if (encoder.shouldEncodeElementDefault(desc, 4) || value.externalId != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    4,
                    StringSerializer,
                    value.externalId
                )
            }
            if (encoder.shouldEncodeElementDefault(desc, 5) || value.lastUpd != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    5,
                    StringSerializer,
                    value.lastUpd
                )
            }
            if (encoder.shouldEncodeElementDefault(desc, 6) || value.lastUpdTime != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    6,
                    StringSerializer,
                    value.lastUpdTime
                )
            }
            if (encoder.shouldEncodeElementDefault(desc, 7) || value.mcpid != null) {
                encoder.encodeNullableSerializableElement(desc, 7, StringSerializer, value.mcpid)
            }
            // Enum comparison against the constructor default HCIOccupancy.N. For example,
            // occupancy = N is skipped unless defaults are requested, and reading it back without
            // bit 0x100 restores N.
            if (encoder.shouldEncodeElementDefault(desc, 8) || value.occupancy != HCIOccupancy.N) {
                encoder.encodeSerializableElement(desc, 8, ser[8] as KSerializer<HCIOccupancy>, value.occupancy)
            }
            if (encoder.shouldEncodeElementDefault(desc, 9) || value.provider != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    9,
                    StringSerializer,
                    value.provider
                )
            }
            if (encoder.shouldEncodeElementDefault(desc, 10) || value.providerName != null) {
                encoder.encodeNullableSerializableElement(
                    desc,
                    10,
                    StringSerializer,
                    value.providerName
                )
            }
            // Same for type: U is the default and is restored when the element is absent.
            if (encoder.shouldEncodeElementDefault(desc, 11) || value.type != HCILocationMCPType.U) {
                encoder.encodeSerializableElement(desc, 11, ser[11] as KSerializer<HCILocationMCPType>, value.type)
            }
            // Must follow the last element so that the structure opened by beginStructure is
            // closed.
            encoder.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the single serializer object, so every caller shares the same descriptor and
         * arrays.
         */
        fun serializer(): KSerializer<HCILocationMCPData> = HCILocationMCPDataSerializer
    }
}
