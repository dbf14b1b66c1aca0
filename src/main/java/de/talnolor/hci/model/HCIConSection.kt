/*
 * Models one connection section of twenty optional fields with a hand-written
 * kotlinx.serialization serializer. Decoding reads elements either in declared order or by the
 * index the format reports. It sets bit i of a mask for each element i it sees and hands the mask
 * to the secondary constructor, which fills in defaults for unset bits. Encoding writes an element
 * only when the format asks for defaults or the value differs from its default. Descriptor order,
 * bit positions, the companion serializers slots and constructor argument order must stay aligned,
 * so moving or adding a field means changing all four.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.createBoundProperty
import talnolor.nullable

/**
 * Every field has a default (null, an empty list, false, or U for the two reservation enums), so
 * any subset of keys decodes. The serializer reads and writes _resRecommendation and _resState
 * directly. The delegated properties resRecommendation and resState are declared over
 * this::_resRecommendation and this::_resState, but the serializer never touches them.
 */
@Serializable
class HCIConSection(
    val arr: ConSecStop? = null,
    val chg: Change? = null,
    val childSecL: List<HCIConSection> = emptyList(),
    val dep: ConSecStop? = null,
    val eco: Economy? = null,
    val errL: List<HCIError> = emptyList(),
    val gis: GisRoute? = null,
    val jny: Jny? = null,
    val msgL: List<HCIMessage> = emptyList(),
    val parJnyL: List<Jny> = emptyList(),
    val hide: Boolean = false,
    val id: String? = null,
    val isPref: Boolean = false,
    val minChg: String? = null,
    val preEdgeId: String? = null,
    val preNodeId: String? = null,
    val recState: RecState? = null,
    var _resRecommendation: HCIReservationRecommendation = HCIReservationRecommendation.U,
    var _resState: HCIReservationState = HCIReservationState.U,
    val type: ConSectionType? = null
) {
    // Used by the deserializer: every field whose bit is not set in seen gets its default value
    constructor(
        seen: Int,
        arr: ConSecStop?,
        chg: Change?,
        childSecL: List<HCIConSection>?,
        dep: ConSecStop?,
        eco: Economy?,
        errL: List<HCIError>?,
        gis: GisRoute?,
        jny: Jny?,
        msgL: List<HCIMessage>?,
        parJnyL: List<Jny>?,
        hide: Boolean,
        id: String?,
        isPref: Boolean,
        minChg: String?,
        preEdgeId: String?,
        preNodeId: String?,
        recState: RecState?,
        _resRecommendation: HCIReservationRecommendation?,
        _resState: HCIReservationState?,
        type: ConSectionType?
    ) : this(
        if ((seen and 0x1) == 0) null else arr,
        if ((seen and 0x2) == 0) null else chg,
        if ((seen and 0x4) == 0) emptyList() else childSecL!!,
        if ((seen and 0x8) == 0) null else dep,
        if ((seen and 0x10) == 0) null else eco,
        if ((seen and 0x20) == 0) emptyList() else errL!!,
        if ((seen and 0x40) == 0) null else gis,
        if ((seen and 0x80) == 0) null else jny,
        if ((seen and 0x100) == 0) emptyList() else msgL!!,
        if ((seen and 0x200) == 0) emptyList() else parJnyL!!,
        if ((seen and 0x400) == 0) false else hide,
        if ((seen and 0x800) == 0) null else id,
        if ((seen and 0x1000) == 0) false else isPref,
        if ((seen and 0x2000) == 0) null else minChg,
        if ((seen and 0x4000) == 0) null else preEdgeId,
        if ((seen and 0x8000) == 0) null else preNodeId,
        if ((seen and 0x10000) == 0) null else recState,
        if ((seen and 0x20000) == 0) HCIReservationRecommendation.U else _resRecommendation!!,
        if ((seen and 0x40000) == 0) HCIReservationState.U else _resState!!,
        if ((seen and 0x80000) == 0) null else type
    )

    // Backed by _resRecommendation for the listed versions
    var resRecommendation: HCIReservationRecommendation by createBoundProperty(
        HCIReservationRecommendation.U,
        this::_resRecommendation,
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // Backed by _resState for the listed versions
    var resState: HCIReservationState by createBoundProperty(
        HCIReservationState.U,
        this::_resState,
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a"
    )

    /**
     * Slot i holds the serializer for element i where one is kept here, and null where the code
     * builds or names it inline. Slots 5, 8, 9 and 16 to 19 are the filled ones, and every use
     * below casts a slot to its element type.
     */
    companion object {
        // @JvmField exposes the array to Java as a static field with no getter.
        @JvmField
        val serializers: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            null,
            null,
            null,
            ArrayListSerializer(HCIError.serializer()),
            null,
            null,
            ArrayListSerializer(HCIMessage.Serializer),
            ArrayListSerializer(HCIJourney.Serializer),
            null,
            null,
            null,
            null,
            null,
            null,
            RecState.serializer(),
            HCIReservationRecommendation.serializer(),
            HCIReservationState.serializer(),
            ConSectionType.serializer()
        )

        // Returns the single Serializer object, so every caller shares one instance.
        fun serializer(): KSerializer<HCIConSection> = Serializer
    }

    /**
     * GeneratedSerializer lets formats ask childSerializers for per-element serializers in
     * addition to calling serialize and deserialize; the suppression covers the slot casts below.
     */
    @Suppress("UNCHECKED_CAST")
    object Serializer : GeneratedSerializer<HCIConSection> {
        /**
         * Twenty elements, each added as optional, so a missing key is not an error and the
         * constructor's default applies instead. The order here fixes the indices used everywhere
         * else in this object.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIConSection", this, 20).apply {
            this.addElement("arr", true)
            this.addElement("chg", true)
            // childSecL is recursive: each child is decoded and encoded by this same Serializer.
            this.addElement("childSecL", true)
            this.addElement("dep", true)
            this.addElement("eco", true)
            this.addElement("errL", true)
            this.addElement("gis", true)
            this.addElement("jny", true)
            this.addElement("msgL", true)
            this.addElement("parJnyL", true)
            this.addElement("hide", true)
            this.addElement("id", true)
            this.addElement("isPref", true)
            this.addElement("minChg", true)
            this.addElement("preEdgeId", true)
            this.addElement("preNodeId", true)
            this.addElement("recState", true)
            // The serial name lacks the underscore, so the key resRecommendation maps to the
            // _resRecommendation field.
            this.addElement("resRecommendation", true)
            // Same mapping for the key resState and the field _resState.
            this.addElement("resState", true)
            this.addElement("type", true)
        }

        /**
         * Must list serializers in descriptor order. Nullable fields get a nullable wrapper. The
         * four lists, the two booleans and the two reservation enums stay non-null because their
         * fields cannot hold null. Slots 16 and 19 are cast before wrapping because the array
         * holds them as KSerializer<*>.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            HciJourneyStop.Serializer.nullable,
            Change.Serializer.nullable,
            ArrayListSerializer(HCIConSection.Serializer),
            HciJourneyStop.Serializer.nullable,
            Economy.Serializer.nullable,
            serializers[5]!!,
            HCIGisRoute.Serializer.nullable,
            HCIJourney.Serializer.nullable,
            serializers[8]!!,
            serializers[9]!!,
            BooleanSerializer,
            StringSerializer.nullable,
            BooleanSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            (serializers[16] as KSerializer<RecState>).nullable,
            serializers[17]!!,
            serializers[18]!!,
            (serializers[19] as KSerializer<ConSectionType>).nullable
        )

        /**
         * Builds an instance from any subset of the twenty elements, in whatever order the format
         * presents them.
         */
        override fun deserialize(decoder: Decoder): HCIConSection {
            val serialDesc = descriptor
            // Bit i is set once element i is read. For example, reading errL at index 5 sets 32,
            // which the constructor tests as 0x20.
            var bitMask = 0
            // Locals start at null or false and are handed back as the previous value on each
            // decode call. A key that appears twice is decoded again, and the new result replaces
            // the old one.
            var local0 = null as ConSecStop?
            var local1 = null as Change?
            var local2 = null as List<HCIConSection>?
            var local3 = null as ConSecStop?
            var local4 = null as Economy?
            var local5 = null as List<HCIError>?
            var local6 = null as GisRoute?
            var local7 = null as Jny?
            var local8 = null as List<HCIMessage>?
            var local9 = null as List<Jny>?
            var local10 = false
            var local11 = null as String?
            var local12 = false
            var local13 = null as String?
            var local14 = null as String?
            var local15 = null as String?
            var local16 = null as RecState?
            var local17 = null as HCIReservationRecommendation?
            var local18 = null as HCIReservationState?
            var local19 = null as ConSectionType?

            val compositeDecoder = decoder.beginStructure(descriptor)
            // Local alias for the companion array, read by index in both branches below.
            val arr0 = serializers

            // When the decoder reports sequential mode, all twenty elements are read in declared
            // order with no index lookup.
            if (compositeDecoder.decodeSequentially()) {
                local0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, HciJourneyStop.Serializer, local0)
                local1 = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, Change.Serializer, local1)
                // Lists use decodeSerializableElement rather than the nullable form, since their
                // fields are non-null.
                local2 = compositeDecoder.decodeSerializableElement(descriptor, 2, ArrayListSerializer(HCIConSection.Serializer), local2)
                local3 = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, HciJourneyStop.Serializer, local3)
                local4 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, Economy.Serializer, local4)
                local5 = compositeDecoder.decodeSerializableElement(descriptor, 5, arr0[5] as KSerializer<List<HCIError>>, local5)
                local6 = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, HCIGisRoute.Serializer, local6)
                local7 = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, HCIJourney.Serializer, local7)
                local8 = compositeDecoder.decodeSerializableElement(descriptor, 8, arr0[8] as KSerializer<List<HCIMessage>>, local8)
                local9 = compositeDecoder.decodeSerializableElement(descriptor, 9, arr0[9] as KSerializer<List<Jny>>, local9)
                // Booleans are decoded without any previous value.
                local10 = compositeDecoder.decodeBooleanElement(descriptor, 10)
                local11 = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, StringSerializer, local11)
                local12 = compositeDecoder.decodeBooleanElement(descriptor, 12)
                local13 = compositeDecoder.decodeNullableSerializableElement(descriptor, 13, StringSerializer, local13)
                local14 = compositeDecoder.decodeNullableSerializableElement(descriptor, 14, StringSerializer, local14)
                local15 = compositeDecoder.decodeNullableSerializableElement(descriptor, 15, StringSerializer, local15)
                local16 = compositeDecoder.decodeNullableSerializableElement(descriptor, 16, arr0[16] as KSerializer<RecState>, local16)
                // The two reservation enums are decoded as non-null, matching their U defaults.
                local17 = compositeDecoder.decodeSerializableElement(descriptor, 17, arr0[17] as KSerializer<HCIReservationRecommendation>, local17)
                local18 = compositeDecoder.decodeSerializableElement(descriptor, 18, arr0[18] as KSerializer<HCIReservationState>, local18)
                local19 = compositeDecoder.decodeNullableSerializableElement(descriptor, 19, arr0[19] as KSerializer<ConSectionType>, local19)
                // 1048575 is 0xFFFFF, twenty set bits, so the constructor keeps every decoded
                // value and applies no defaults.
                bitMask = 1048575
            } else {
                // The loop repeats while done is true; despite the name, it turns false only when
                // the index is -1.
                var done = true
                do {
                    // -1 is CompositeDecoder.DECODE_DONE, meaning no elements remain. Any other
                    // value is a descriptor position, in whatever order the input holds the keys.
                    val index = compositeDecoder.decodeElementIndex(serialDesc)
                    // Each known index decodes into its local and ORs in 1 shl index. An index
                    // outside 0 to 19 throws UnknownFieldException.
                    when (index) {
                        -1 -> done = false
                        0 -> {
                            local0 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, HciJourneyStop.Serializer, local0)
                            bitMask = bitMask or 1
                        }
                        1 -> {
                            local1 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, Change.Serializer, local1)
                            bitMask = bitMask or 2
                        }
                        2 -> {
                            // A new ArrayListSerializer is built each time childSecL appears.
                            local2 = compositeDecoder.decodeSerializableElement(descriptor, index, ArrayListSerializer(HCIConSection.Serializer), local2)
                            bitMask = bitMask or 4
                        }
                        3 -> {
                            local3 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, HciJourneyStop.Serializer, local3)
                            bitMask = bitMask or 8
                        }
                        4 -> {
                            local4 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, Economy.Serializer, local4)
                            bitMask = bitMask or 16
                        }
                        5 -> {
                            // arr0[index] is the same slot as arr0[5]; the cast only restores the
                            // element type.
                            local5 = compositeDecoder.decodeSerializableElement(descriptor, index, arr0[index] as KSerializer<List<HCIError>>, local5)
                            bitMask = bitMask or 32
                        }
                        6 -> {
                            local6 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, HCIGisRoute.Serializer, local6)
                            bitMask = bitMask or 64
                        }
                        7 -> {
                            local7 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, HCIJourney.Serializer, local7)
                            bitMask = bitMask or 128
                        }
                        8 -> {
                            local8 = compositeDecoder.decodeSerializableElement(descriptor, index, arr0[index] as KSerializer<List<HCIMessage>>, local8)
                            bitMask = bitMask or 256
                        }
                        9 -> {
                            local9 = compositeDecoder.decodeSerializableElement(descriptor, index, arr0[index] as KSerializer<List<Jny>>, local9)
                            bitMask = bitMask or 512
                        }
                        10 -> {
                            local10 = compositeDecoder.decodeBooleanElement(descriptor, index)
                            bitMask = bitMask or 1024
                        }
                        11 -> {
                            local11 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, StringSerializer, local11)
                            bitMask = bitMask or 2048
                        }
                        12 -> {
                            local12 = compositeDecoder.decodeBooleanElement(descriptor, index)
                            bitMask = bitMask or 4096
                        }
                        13 -> {
                            local13 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, StringSerializer, local13)
                            bitMask = bitMask or 8192
                        }
                        14 -> {
                            local14 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, StringSerializer, local14)
                            bitMask = bitMask or 16384
                        }
                        15 -> {
                            local15 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, StringSerializer, local15)
                            bitMask = bitMask or 32768
                        }
                        16 -> {
                            local16 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, arr0[index] as KSerializer<RecState>, local16)
                            bitMask = bitMask or 65536
                        }
                        17 -> {
                            local17 = compositeDecoder.decodeSerializableElement(descriptor, index, arr0[index] as KSerializer<HCIReservationRecommendation>, local17)
                            bitMask = bitMask or 131072
                        }
                        18 -> {
                            local18 = compositeDecoder.decodeSerializableElement(descriptor, index, arr0[index] as KSerializer<HCIReservationState>, local18)
                            bitMask = bitMask or 262144
                        }
                        19 -> {
                            local19 = compositeDecoder.decodeNullableSerializableElement(descriptor, index, arr0[index] as KSerializer<ConSectionType>, local19)
                            // 524288 is 1 shl 19, the highest of the twenty bits that sum to
                            // 1048575 above.
                            bitMask = bitMask or 524288
                        }
                        else -> throw UnknownFieldException(index)
                    }
                } while (done)
            }

            // Runs once, after either the sequential block or the index loop, so the format can
            // finish the structure before the object is built.
            compositeDecoder.endStructure(descriptor)

            // Example: input holding only hide and id leaves bitMask 0x400 or 0x800 = 3072. The
            // constructor keeps those two locals and uses defaults for the rest, so its !! never
            // reaches the null list and enum locals.
            return HCIConSection(bitMask, local0, local1, local2, local3, local4, local5, local6, local7, local8, local9, local10, local11, local12, local13, local14, local15, local16, local17, local18, local19)
        }

        /**
         * Writes elements in descriptor order, skipping each one when the format does not force
         * defaults and the value equals its default. With nothing but default values, the
         * structure is opened and closed with no elements.
         */
        override fun serialize(encoder: Encoder, value: HCIConSection) {
            val localOutput = encoder.beginStructure(descriptor)
            val arr0 = serializers
            // Reused for every element; each block sets it before testing it.
            var shouldWrite: Boolean

            // shouldEncodeElementDefault decides per element whether default values must still be
            // written, for example when a JSON format is configured to encode defaults.
            if (localOutput.shouldEncodeElementDefault(descriptor, 0))
                shouldWrite = true
            else {
                shouldWrite = value.arr != null
            }
            if (shouldWrite) {
                // When defaults are forced, arr may still be null, which is why the nullable
                // encode call is used.
                localOutput.encodeNullableSerializableElement(descriptor, 0, HciJourneyStop.Serializer, value.arr)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 1))
                shouldWrite = true
            else {
                shouldWrite = value.chg != null
            }
            if (shouldWrite) {
                localOutput.encodeNullableSerializableElement(descriptor, 1, Change.Serializer, value.chg)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 2))
                shouldWrite = true
            else {
                // List equality compares contents, so any empty list, whatever its class, counts
                // as the default and is skipped.
                shouldWrite = value.childSecL != emptyList<HCIConSection>()
            }
            if (shouldWrite) {
                // Built per call here, as in deserialize, with this Serializer handling each
                // child.
                localOutput.encodeSerializableElement(descriptor, 2, ArrayListSerializer(HCIConSection.Serializer), value.childSecL)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 3))
                shouldWrite = true
            else {
                shouldWrite = value.dep != null
            }
            if (shouldWrite) {
                // dep uses the same HciJourneyStop.Serializer as arr.
                localOutput.encodeNullableSerializableElement(descriptor, 3, HciJourneyStop.Serializer, value.dep)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 4))
                shouldWrite = true
            else {
                shouldWrite = value.eco != null
            }
            if (shouldWrite) {
                localOutput.encodeNullableSerializableElement(descriptor, 4, Economy.Serializer, value.eco)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 5))
                shouldWrite = true
            else {
                shouldWrite = value.errL != emptyList<HCIError>()
            }
            if (shouldWrite) {
                // errL, msgL and parJnyL take their serializers from companion slots 5, 8 and 9.
                localOutput.encodeSerializableElement(descriptor, 5, arr0[5] as KSerializer<List<HCIError>>, value.errL)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 6))
                shouldWrite = true
            else {
                shouldWrite = value.gis != null
            }
            if (shouldWrite) {
                localOutput.encodeNullableSerializableElement(descriptor, 6, HCIGisRoute.Serializer, value.gis)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 7))
                shouldWrite = true
            else {
                shouldWrite = value.jny != null
            }
            if (shouldWrite) {
                // jny uses HCIJourney.Serializer, the same serializer the companion wraps in a
                // list for parJnyL at slot 9.
                localOutput.encodeNullableSerializableElement(descriptor, 7, HCIJourney.Serializer, value.jny)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 8))
                shouldWrite = true
            else {
                shouldWrite = value.msgL != emptyList<HCIMessage>()
            }
            if (shouldWrite) {
                localOutput.encodeSerializableElement(descriptor, 8, arr0[8] as KSerializer<List<HCIMessage>>, value.msgL)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 9))
                shouldWrite = true
            else {
                shouldWrite = value.parJnyL != emptyList<Jny>()
            }
            if (shouldWrite) {
                localOutput.encodeSerializableElement(descriptor, 9, arr0[9] as KSerializer<List<Jny>>, value.parJnyL)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 10))
                shouldWrite = true
            else {
                // A boolean is written only when it is true, unless defaults are forced.
                shouldWrite = value.hide
            }
            if (shouldWrite) {
                localOutput.encodeBooleanElement(descriptor, 10, value.hide)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 11))
                shouldWrite = true
            else {
                shouldWrite = value.id != null
            }
            if (shouldWrite) {
                // id, minChg, preEdgeId and preNodeId all go through the same plain
                // StringSerializer on the nullable path.
                localOutput.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.id)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 12))
                shouldWrite = true
            else {
                shouldWrite = value.isPref
            }
            if (shouldWrite) {
                // isPref follows the same true-only rule as hide.
                localOutput.encodeBooleanElement(descriptor, 12, value.isPref)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 13))
                shouldWrite = true
            else {
                shouldWrite = value.minChg != null
            }
            if (shouldWrite) {
                localOutput.encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.minChg)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 14))
                shouldWrite = true
            else {
                shouldWrite = value.preEdgeId != null
            }
            if (shouldWrite) {
                localOutput.encodeNullableSerializableElement(descriptor, 14, StringSerializer, value.preEdgeId)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 15))
                shouldWrite = true
            else {
                shouldWrite = value.preNodeId != null
            }
            if (shouldWrite) {
                localOutput.encodeNullableSerializableElement(descriptor, 15, StringSerializer, value.preNodeId)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 16))
                shouldWrite = true
            else {
                shouldWrite = value.recState != null
            }
            if (shouldWrite) {
                // recState uses companion slot 16 cast to its type; a null recState reaches this
                // call only when defaults are forced.
                localOutput.encodeNullableSerializableElement(descriptor, 16, arr0[16] as KSerializer<RecState>, value.recState)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 17))
                shouldWrite = true
            else {
                // The stored field is compared against U, its default, rather than the delegated
                // resRecommendation property.
                shouldWrite = value._resRecommendation != HCIReservationRecommendation.U
            }
            if (shouldWrite) {
                localOutput.encodeSerializableElement(descriptor, 17, arr0[17] as KSerializer<HCIReservationRecommendation>, value._resRecommendation)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 18))
                shouldWrite = true
            else {
                shouldWrite = value._resState != HCIReservationState.U
            }
            if (shouldWrite) {
                // Written under the key resState from the field _resState.
                localOutput.encodeSerializableElement(descriptor, 18, arr0[18] as KSerializer<HCIReservationState>, value._resState)
            }

            if (localOutput.shouldEncodeElementDefault(descriptor, 19))
                shouldWrite = true
            else {
                shouldWrite = value.type != null
            }
            if (shouldWrite) {
                // type is the last element, and its slot 19 is cast the same way as in
                // deserialize.
                localOutput.encodeNullableSerializableElement(descriptor, 19, arr0[19] as KSerializer<ConSectionType>, value.type)
            }

            // Closes the structure once all twenty elements have been considered.
            localOutput.endStructure(descriptor)
        }
    }
}
