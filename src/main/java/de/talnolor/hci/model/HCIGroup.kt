/*
 * Describes a group that nests further groups through subgroupL. It also holds lists of names,
 * descriptions and filters, three optional icons, an enabled flag and a subgroup selection mode,
 * all of which have defaults. HCIGroupSerializer encodes a field only when the format asks for
 * defaults or the value differs from its default, so a group built with no arguments writes an
 * empty structure. Decoding gathers up to ten values and a seen1 bitmask, and the seen1
 * constructor restores the default for each absent field. subgroupL goes through an
 * ArrayListSerializer wrapping HCIGroupSerializer itself, so nested groups pass through the same
 * serialize and deserialize recursively.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

/**
 * A group that can hold nested subgroups.
 *
 * @property enabled Whether this group is enabled.
 * @property subgroupL Nested [HCIGroup] items; empty if the group has no subgroups.
 */
@Serializable
class HCIGroup(
    val descrs: List<GroupName> = emptyList(),
    val gisFltrL: List<HCIGisFilter> = emptyList(),
    val iconCkd: Icon? = null,
    val iconDis: Icon? = null,
    val iconUnckd: Icon? = null,
    val jnyFltrL: List<JourneyFilter> = emptyList(),
    val names: List<GroupName> = emptyList(),
    val subgroupL: List<HCIGroup> = emptyList(),
    val enabled: Boolean = true,
    val subGrSelMode: SubgroupSelectionMode = SubgroupSelectionMode.U,
) {
    // Used by deserialization: each bit of seen1 marks a field that was present.
    constructor(
        seen1: Int,
        descrs: List<GroupName>?,
        gisFltrL: List<HCIGisFilter>?,
        iconCkd: Icon?,
        iconDis: Icon?,
        iconUnckd: Icon?,
        jnyFltrL: List<JourneyFilter>?,
        names: List<GroupName>?,
        subgroupL: List<HCIGroup>?,
        enabled: Boolean,
        subGrSelMode: SubgroupSelectionMode?,
    ) : this(
        if ((0x1 and seen1) == 0) emptyList<GroupName>() else descrs!!,
        if ((0x2 and seen1) == 0) emptyList<HCIGisFilter>() else gisFltrL!!,
        if ((0x4 and seen1) == 0) null else iconCkd,
        if ((0x8 and seen1) == 0) null else iconDis,
        if ((0x10 and seen1) == 0) null else iconUnckd,
        if ((0x20 and seen1) == 0) emptyList<JourneyFilter>() else jnyFltrL!!,
        if ((0x40 and seen1) == 0) emptyList<GroupName>() else names!!,
        if ((0x80 and seen1) == 0) emptyList<HCIGroup>() else subgroupL!!,
        if ((0x100 and seen1) == 0) true else enabled,
        if ((0x200 and seen1) == 0) SubgroupSelectionMode.U else subGrSelMode!!,
    )

    companion object {
        // Entries are indexed by field position 0 to 9. The icons (2–4) are null because
        // Icon.Serializer is used directly. subgroupL (7) is null because each use builds
        // ArrayListSerializer(HCIGroupSerializer) at the call site. enabled (8) is null because it is written with
        // output.e and read with input.f.
        private val serializers: Array<KSerializer<*>?> = arrayOf(
            ArrayListSerializer(GroupName.GroupNameSerializer),
            ArrayListSerializer(HCIGisFilter.HCIGisFilterSerializer),
            null,
            null,
            null,
            ArrayListSerializer(JourneyFilter.JourneyFilterSerializer),
            ArrayListSerializer(GroupName.GroupNameSerializer),
            null,
            null,
            SubgroupSelectionMode.serializer(),
        )

        // Returns the one HCIGroupSerializer object, which is used for every group, nested ones
        // included.
        fun serializer(): KSerializer<HCIGroup> = HCIGroupSerializer
    }

    /**
     * Implements GeneratedSerializer so that formats can ask childSerializers for the element
     * serializers. The object holds no state of its own.
     */
    object HCIGroupSerializer : GeneratedSerializer<HCIGroup> {

        /**
         * Ten elements, all optional. Their positions 0 to 9 are the indexes used in serialize,
         * deserialize, childSerializers and the companion serializers array, so the order must
         * stay the same in all four.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIGroup",
            this,
            10,
        ).apply {
            // descrs and names (0 and 6) use the same kind of GroupName list serializer but remain
            // separate fields with separate bits, 0x1 and 0x40.
            addElement("descrs", true)
            addElement("gisFltrL", true)
            addElement("iconCkd", true)
            addElement("iconDis", true)
            addElement("iconUnckd", true)
            addElement("jnyFltrL", true)
            addElement("names", true)
            // subgroupL is element 7, the recursive one; its bit in seen1 is 0x80.
            addElement("subgroupL", true)
            // enabled is element 8. Unlike the others it is a primitive Boolean, and its default
            // is true.
            addElement("enabled", true)
            addElement("subGrSelMode", true)
        }

        /**
         * Fields are written in index order 0 to 9, each one behind its own default check.
         */
        override fun serialize(encoder: Encoder, value: HCIGroup) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            val serializers = HCIGroup.serializers
            // Each list is written only when output.m is true for its index or the list is not
            // equal (!=) to the default emptyList(). The comparison uses equals, so any list equal to
            // the default is omitted like the default itself. The reader then restores emptyList()
            // because that field's bit stays clear.
            if (output.shouldEncodeElementDefault(serialDesc, 0) ||
                value.descrs != emptyList<GroupName>()
            ) {
                // The cast only restores the static type; entry 0 is the GroupName list
                // serializer.
                output.encodeSerializableElement(
                    serialDesc,
                    0,
                    serializers[0] as KSerializer<List<GroupName>>,
                    value.descrs,
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) ||
                value.gisFltrL != emptyList<HCIGisFilter>()
            ) {
                output.encodeSerializableElement(
                    serialDesc,
                    1,
                    serializers[1] as KSerializer<List<HCIGisFilter>>,
                    value.gisFltrL,
                )
            }
            // Icons are nullable with a default of null, so a present icon is always written. When
            // defaults are requested, a null icon is written as an explicit null.
            if (output.shouldEncodeElementDefault(serialDesc, 2) ||
                value.iconCkd != null
            ) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    2,
                    Icon.Serializer,
                    value.iconCkd,
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) ||
                value.iconDis != null
            ) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    3,
                    Icon.Serializer,
                    value.iconDis,
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) ||
                value.iconUnckd != null
            ) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    4,
                    Icon.Serializer,
                    value.iconUnckd,
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 5) ||
                value.jnyFltrL != emptyList<JourneyFilter>()
            ) {
                output.encodeSerializableElement(
                    serialDesc,
                    5,
                    serializers[5] as KSerializer<List<JourneyFilter>>,
                    value.jnyFltrL,
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 6) ||
                value.names != emptyList<GroupName>()
            ) {
                output.encodeSerializableElement(
                    serialDesc,
                    6,
                    serializers[6] as KSerializer<List<GroupName>>,
                    value.names,
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 7) ||
                value.subgroupL != emptyList<HCIGroup>()
            ) {
                // A new ArrayListSerializer is made on each call. Each subgroup is then written by
                // this same serialize, so the depth of the output follows the nesting of the
                // value.
                output.encodeSerializableElement(
                    serialDesc,
                    7,
                    ArrayListSerializer(HCIGroupSerializer),
                    value.subgroupL,
                )
            }
            // enabled defaults to true, so it is written only when false or when defaults are
            // requested. An ordinary enabled group leaves it out.
            if (output.shouldEncodeElementDefault(serialDesc, 8) ||
                !value.enabled
            ) {
                output.encodeBooleanElement(
                    serialDesc,
                    8,
                    value.enabled,
                )
            }
            // U is the default mode, so any other mode is always written.
            if (output.shouldEncodeElementDefault(serialDesc, 9) ||
                value.subGrSelMode != SubgroupSelectionMode.U
            ) {
                output.encodeSerializableElement(
                    serialDesc,
                    9,
                    serializers[9] as KSerializer<SubgroupSelectionMode>,
                    value.subGrSelMode,
                )
            }
            // endStructure closes the structure opened by beginStructure and must come after the
            // last element.
            output.endStructure(serialDesc)
        }

        /**
         * The order must match the descriptor indexes: index 7 uses ArrayListSerializer(HCIGroupSerializer) and
         * index 8 uses BooleanSerializer for enabled.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            HCIGroup.serializers[0]!!,
            HCIGroup.serializers[1]!!,
            Icon.Serializer.nullable,
            Icon.Serializer.nullable,
            Icon.Serializer.nullable,
            HCIGroup.serializers[5]!!,
            HCIGroup.serializers[6]!!,
            ArrayListSerializer(HCIGroupSerializer),
            BooleanSerializer,
            HCIGroup.serializers[9]!!,
        )

        override fun deserialize(decoder: Decoder): HCIGroup {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            // serializers is read only at slots 0, 1, 5, 6 and 9. The null slots 2, 3, 4, 7 and 8
            // are never taken from it.
            val serializers = HCIGroup.serializers
            var field1: List<GroupName>? = null
            var field2: List<HCIGisFilter>? = null
            var field3: Icon? = null
            var field4: Icon? = null
            var field5: Icon? = null
            var field6: List<JourneyFilter>? = null
            var field7: List<GroupName>? = null
            var field8: List<HCIGroup>? = null
            // field9 starts as false, but an absent enabled still becomes true, because the seen1
            // constructor ignores field9 when bit 0x100 is clear.
            var field9 = false
            var field10: SubgroupSelectionMode? = null
            var seen1 = 0
            // Sequential mode reads all ten elements in descriptor order without asking for
            // indexes.
            if (input.decodeSequentially()) {
                field1 = input.decodeSerializableElement(serialDesc, 0, serializers[0]!!, null)
                    as List<GroupName>
                field2 = input.decodeSerializableElement(serialDesc, 1, serializers[1]!!, null)
                    as List<HCIGisFilter>
                // One Icon.Serializer is reused for the three icon slots, 2 to 4.
                val defaultSerializer = Icon.Serializer
                field3 = input.decodeNullableSerializableElement(serialDesc, 2, defaultSerializer, null)
                field4 = input.decodeNullableSerializableElement(serialDesc, 3, defaultSerializer, null)
                field5 = input.decodeNullableSerializableElement(serialDesc, 4, defaultSerializer, null)
                field6 = input.decodeSerializableElement(serialDesc, 5, serializers[5]!!, null)
                    as List<JourneyFilter>
                field7 = input.decodeSerializableElement(serialDesc, 6, serializers[6]!!, null)
                    as List<GroupName>
                // This call recurses into deserialize once for each subgroup in the list.
                field8 = input.decodeSerializableElement(serialDesc, 7, ArrayListSerializer(HCIGroupSerializer), null)
                field9 = input.decodeBooleanElement(serialDesc, 8)
                field10 = input.decodeSerializableElement(serialDesc, 9, serializers[9]!!, null)
                    as SubgroupSelectionMode
                // 1023 is 0x3FF, meaning all ten bits are set, so the constructor keeps every
                // decoded value.
                seen1 = 1023
            } else {
                var decoding = true
                while (decoding) {
                    // Fields may arrive in any order, and each one sets bit 1 shl index. For
                    // example, receiving only names and enabled gives seen1 = 0x40 | 0x100 = 320,
                    // and the other eight fields take their defaults. The index -1 ends the loop,
                    // and indexes outside 0 to 9 throw UnknownFieldException.
                    when (val index = input.decodeElementIndex(serialDesc)) {
                        -1 -> decoding = false
                        0 -> {
                            // Passing field1 as the previous value lets a repeated descrs index
                            // merge with or replace the earlier list.
                            field1 = input.decodeSerializableElement(serialDesc, 0, serializers[0]!!, field1)
                                as List<GroupName>
                            seen1 = seen1 or 0x1
                        }
                        1 -> {
                            field2 = input.decodeSerializableElement(serialDesc, 1, serializers[1]!!, field2)
                                as List<HCIGisFilter>
                            seen1 = seen1 or 0x2
                        }
                        2 -> {
                            // Icons are decoded as nullable, so an explicit null in the input
                            // still sets bit 0x4 and yields null, the same as the default.
                            field3 = input.decodeNullableSerializableElement(serialDesc, 2, Icon.Serializer, field3)
                            seen1 = seen1 or 0x4
                        }
                        3 -> {
                            field4 = input.decodeNullableSerializableElement(serialDesc, 3, Icon.Serializer, field4)
                            seen1 = seen1 or 0x8
                        }
                        4 -> {
                            field5 = input.decodeNullableSerializableElement(serialDesc, 4, Icon.Serializer, field5)
                            seen1 = seen1 or 0x10
                        }
                        5 -> {
                            field6 = input.decodeSerializableElement(serialDesc, 5, serializers[5]!!, field6)
                                as List<JourneyFilter>
                            seen1 = seen1 or 0x20
                        }
                        6 -> {
                            field7 = input.decodeSerializableElement(serialDesc, 6, serializers[6]!!, field7)
                                as List<GroupName>
                            seen1 = seen1 or 0x40
                        }
                        7 -> {
                            // A fresh ArrayListSerializer is built here, as in serialize, and
                            // every nested group is decoded through this method.
                            field8 = input.decodeSerializableElement(serialDesc, 7, ArrayListSerializer(HCIGroupSerializer), field8)
                            seen1 = seen1 or 0x80
                        }
                        8 -> {
                            // decodeBooleanElement takes no previous value, so a repeated enabled
                            // index simply overwrites field9.
                            field9 = input.decodeBooleanElement(serialDesc, 8)
                            seen1 = seen1 or 0x100
                        }
                        9 -> {
                            // The cast only restores the static type of the enum result; bit 0x200
                            // then keeps this value instead of U.
                            field10 = input.decodeSerializableElement(serialDesc, 9, serializers[9]!!, field10)
                                as SubgroupSelectionMode
                            seen1 = seen1 or 0x200
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // endStructure closes what beginStructure opened, once the last element has been read.
            input.endStructure(serialDesc)
            // For example, with seen1 = 0x100 and field9 false, the group keeps enabled as false,
            // while seen1 = 0 gives the default true. Lists whose bits are clear become
            // emptyList(), and a clear 0x200 bit gives mode U.
            return HCIGroup(
                seen1,
                field1,
                field2,
                field3,
                field4,
                field5,
                field6,
                field7,
                field8,
                field9,
                field10,
            )
        }
    }
}
