@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.CompositeDecoder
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
 * TalnolorClientInterfaceService: HimSearch Request
 */
@Serializable
class HimSearchRequest(
    val bbox: HCIGeoRect? = null,
    val dirLoc: Location2? = null,
    var himFltrL: List<HimFltr> = emptyList(),
    val sortL: List<Sort> = emptyList(),
    val stLoc: Location2? = null,
    val affJnyMode: AffJnyMode = AffJnyMode.OFF,
    val affJnyStopMode: AffJnyStopMode = AffJnyStopMode.IMP,
    val allowedTextTags: String? = null,
    val bothDir: Boolean = false,
    val comp: String? = null,
    val dailyB: String? = null,
    val dailyE: String? = null,
    var dateB: String? = null,
    var dateE: String? = null,
    val dept: String? = null,
    val getChildren: Boolean = false,
    val getParent: Boolean = false,
    var getPolyline: Boolean = false,
    val getUicList: Boolean = false,
    val lModDateB: String? = null,
    val lModDateE: String? = null,
    val lModTimeB: String? = null,
    val lModTimeE: String? = null,
    var maxNum: Int = 100,
    var maxPrio: Int? = null,
    var minPrio: Int? = null,
    val mode: HciHimSearchMode = HciHimSearchMode.NOMATCH,
    var onlyToday: Boolean = false,
    val resElemSelect: ResElemSelect = ResElemSelect.ALL,
    val srvDays: String? = null,
    val testMode: Int? = null,
    val testModeData: String? = null,
    var timeB: String? = null,
    var timeE: String? = null,
    val wDays: String? = null
    ) : HCIServiceRequest() {

    // Used by the serializer: a cleared bit in seen1 (elements 0-31) or seen2 (elements 32-34)
    // means the element was not decoded and its default value is used instead.
    constructor(
        seen1: Int,
        seen2: Int,
        bbox: HCIGeoRect?,
        dirLoc: Location2?,
        himFltrL: List<HimFltr>?,
        sortL: List<Sort>?,
        stLoc: Location2?,
        affJnyMode: AffJnyMode?,
        affJnyStopMode: AffJnyStopMode?,
        allowedTextTags: String?,
        bothDir: Boolean,
        comp: String?,
        dailyB: String?,
        dailyE: String?,
        dateB: String?,
        dateE: String?,
        dept: String?,
        getChildren: Boolean,
        getParent: Boolean,
        getPolyline: Boolean,
        getUicList: Boolean,
        lModDateB: String?,
        lModDateE: String?,
        lModTimeB: String?,
        lModTimeE: String?,
        maxNum: Int,
        maxPrio: Int?,
        minPrio: Int?,
        mode: HciHimSearchMode?,
        onlyToday: Boolean,
        resElemSelect: ResElemSelect?,
        srvDays: String?,
        testMode: Int?,
        testModeData: String?,
        timeB: String?,
        timeE: String?,
        wDays: String?
    ) : this(
        if ((seen1 and 0x1) == 0) null else bbox,
        if ((seen1 and 0x2) == 0) null else dirLoc,
        if ((seen1 and 0x4) == 0) emptyList() else himFltrL!!,
        if ((seen1 and 0x8) == 0) emptyList() else sortL!!,
        if ((seen1 and 0x10) == 0) null else stLoc,
        if ((seen1 and 0x20) == 0) AffJnyMode.OFF else affJnyMode!!,
        if ((seen1 and 0x40) == 0) AffJnyStopMode.IMP else affJnyStopMode!!,
        if ((seen1 and 0x80) == 0) null else allowedTextTags,
        if ((seen1 and 0x100) == 0) false else bothDir,
        if ((seen1 and 0x200) == 0) null else comp,
        if ((seen1 and 0x400) == 0) null else dailyB,
        if ((seen1 and 0x800) == 0) null else dailyE,
        if ((seen1 and 0x1000) == 0) null else dateB,
        if ((seen1 and 0x2000) == 0) null else dateE,
        if ((seen1 and 0x4000) == 0) null else dept,
        if ((seen1 and 0x8000) == 0) false else getChildren,
        if ((seen1 and 0x10000) == 0) false else getParent,
        if ((seen1 and 0x20000) == 0) false else getPolyline,
        if ((seen1 and 0x40000) == 0) false else getUicList,
        if ((seen1 and 0x80000) == 0) null else lModDateB,
        if ((seen1 and 0x100000) == 0) null else lModDateE,
        if ((seen1 and 0x200000) == 0) null else lModTimeB,
        if ((seen1 and 0x400000) == 0) null else lModTimeE,
        if ((seen1 and 0x800000) == 0) 100 else maxNum,
        if ((seen1 and 0x1000000) == 0) null else maxPrio,
        if ((seen1 and 0x2000000) == 0) null else minPrio,
        if ((seen1 and 0x4000000) == 0) HciHimSearchMode.NOMATCH else mode!!,
        if ((seen1 and 0x8000000) == 0) false else onlyToday,
        if ((seen1 and 0x10000000) == 0) ResElemSelect.ALL else resElemSelect!!,
        if ((seen1 and 0x20000000) == 0) null else srvDays,
        if ((seen1 and 0x40000000) == 0) null else testMode,
        if ((seen1 and Integer.MIN_VALUE) == 0) null else testModeData,
        if ((seen2 and 0x1) == 0) null else timeB,
        if ((seen2 and 0x2) == 0) null else timeE,
        if ((seen2 and 0x4) == 0) null else wDays
    )

    /**
     * Static state for the serializer. childSerializersTable is built once when the companion is
     * initialised, so every decode and encode reuses the same list and enum serializer instances
     * instead of creating new ones per call.
     */
    companion object {
        // One slot per element index, 35 in all, matching the descriptor's element count. A slot
        // is filled only for the list elements 2 and 3 and for elements 5, 6, 26 and 28, whose
        // serializers come from the companions of AffJnyMode, AffJnyStopMode, HciHimSearchMode and
        // ResElemSelect. Every other slot is null because its serializer is named directly where
        // it is used. Reading one of those slots with !! would throw.
        val childSerializersTable
                : Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            ArrayListSerializer(HimFltr.serializer()),
            ArrayListSerializer(Sort.serializer()),
            null,
            AffJnyMode.Companion.serializer(),
            AffJnyStopMode.Companion.serializer(),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            HciHimSearchMode.Companion.serializer(),
            null,
            ResElemSelect.Companion.serializer(),
            null,
            null,
            null,
            null,
            null,
            null
        )

        // Returns the HimSearchRequestSerializer object. It is the same instance on every call, so
        // anything that caches or compares serializers sees one serializer for this class.
        fun serializer(): KSerializer<HimSearchRequest> {
            return HimSearchRequestSerializer
        }
    }

    /**
     * Implements the GeneratedSerializer contract: a descriptor, childSerializers() for the
     * element serializers, and the deserialize and serialize pair. It has no mutable fields of its
     * own. Each value used during a call lives in locals of deserialize or serialize, apart from
     * the companion table.
     */
    object HimSearchRequestSerializer : GeneratedSerializer<HimSearchRequest> {
        /**
         * Built once when the object is initialised. The serial name given here differs from the
         * class's qualified name, and the descriptor reports this name, not the class name, to
         * formats. The count 35 matches the number of addElement calls below.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCIServiceRequest_HimSearch",
                this,
                35
            ).apply {
                // The order of these calls assigns the indices: bbox is 0, the next call is 1, and
                // so on up to wDays at 34. The true flag marks each element optional in the
                // descriptor, which matches the default every property has. deserialize here never
                // rejects a missing element.
                addElement("bbox", true)
                addElement("dirLoc", true)
                // himFltrL is index 2, one of the two list elements. Its serializer is taken from
                // childSerializersTable[2] in every method.
                addElement("himFltrL", true)
                addElement("sortL", true)
                addElement("stLoc", true)
                addElement("affJnyMode", true)
                addElement("affJnyStopMode", true)
                addElement("allowedTextTags", true)
                addElement("bothDir", true)
                addElement("comp", true)
                addElement("dailyB", true)
                addElement("dailyE", true)
                addElement("dateB", true)
                addElement("dateE", true)
                addElement("dept", true)
                addElement("getChildren", true)
                addElement("getParent", true)
                addElement("getPolyline", true)
                addElement("getUicList", true)
                addElement("lModDateB", true)
                addElement("lModDateE", true)
                addElement("lModTimeB", true)
                addElement("lModTimeE", true)
                // maxNum is index 23, so its presence bit is 1 shl 23 = 0x800000 = 8388608. That
                // is the value ORed in by deserialize and tested by the secondary constructor.
                addElement("maxNum", true)
                addElement("maxPrio", true)
                addElement("minPrio", true)
                addElement("mode", true)
                addElement("onlyToday", true)
                addElement("resElemSelect", true)
                addElement("srvDays", true)
                addElement("testMode", true)
                // testModeData is index 31, the last index that fits in the first mask. Its bit is
                // 1 shl 31, which in a signed Int is Integer.MIN_VALUE.
                addElement("testModeData", true)
                // timeB is index 32 and starts the second mask. Its bit is 1 shl (32 - 32) = 1,
                // followed by timeE with 2 and wDays with 4.
                addElement("timeB", true)
                addElement("timeE", true)
                addElement("wDays", true)
            }

        /**
         * Returns one serializer per element in index order, 35 entries long. Nullable elements
         * are wrapped with .nullable so their serializer also takes null, while the non-null
         * Boolean elements use the plain BooleanSerializer. The !! on the table entries holds
         * because exactly those six slots are filled.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            // Positions 2, 3, 5, 6, 26 and 28 reuse the instances in childSerializersTable, so
            // deserialize and serialize see the same serializers. maxNum (23) is the one Int
            // element passed as IntSerializer directly, while maxPrio, minPrio and testMode (24, 25, 30)
            // go through `.nullable`.
            return arrayOf<KSerializer<*>>(HCIGeoRect.HCIGeoRectSerializer.nullable,
                Location2.Location2Serializer.nullable,
                childSerializersTable[2]!!,
                childSerializersTable[3]!!,
                Location2.Location2Serializer.nullable,
                childSerializersTable[5]!!,
                childSerializersTable[6]!!,
                StringSerializer.nullable,
                BooleanSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                BooleanSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                IntSerializer,
                IntSerializer.nullable,
                IntSerializer.nullable,
                childSerializersTable[26]!!,
                BooleanSerializer,
                childSerializersTable[28]!!,
                StringSerializer.nullable,
                IntSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable
            )
        }

        /**
         * Builds a HimSearchRequest from the decoder. It first gathers values into locals together
         * with one presence bit per element, then lets the secondary constructor turn each clear
         * bit into that property's default. A decoder error or an UnknownFieldException leaves the
         * call at once, and endStructure is then not reached.
         */
        override fun deserialize(decoder: Decoder): HimSearchRequest {
            // Read once, so every call below refers to the same descriptor instance.
            val localDesc = descriptor
            // Assigned on both branches of the if below: 7 on the sequential path, and 0 followed
            // by ORs on the indexed path.
            var localDecodingMask2: Int
            // These holders are declared without values. Each branch of the if assigns all of
            // them, and Kotlin's definite-assignment check confirms this before the constructor
            // call at the end.
            var bbox: HCIGeoRect?
            var dirLoc: Location2?
            var himFltrL: List<HimFltr>?
            var sortL: List<Sort>?
            var stLoc: Location2?
            var affJnyMode: AffJnyMode?
            var affJnyStopMode: AffJnyStopMode?
            var allowedTextTags: String?
            var bothDir: Boolean
            var comp: String?
            var dailyB: String?
            var dailyE: String?
            var dateB: String?
            var dateE: String?
            var dept: String?
            var getChildren: Boolean
            var getParent: Boolean
            var getPolyline: Boolean
            var getUicList: Boolean
            var lModDateB: String?
            var lModDateE: String?
            var lModTimeB: String?
            var lModTimeE: String?
            var maxNum: Int
            var maxPrio: Int?
            var minPrio: Int?
            var mode: HciHimSearchMode?
            var onlyToday: Boolean
            var resElemSelect: ResElemSelect?
            var srvDays: String?
            var testMode: Int?
            var testModeData: String?
            var timeB: String?
            var timeE: String?
            var wDays: String?
            val compositeDecoder = decoder.beginStructure(localDesc)
            // Local alias for the companion table, whose filled slots are also used by
            // childSerializers() and serialize.
            val serializerTable = childSerializersTable
            // Controls the indexed loop. It turns false only when decodeElementIndex returns -1,
            // the end-of-structure marker, and it is never set to null.
            var loopFlag: Boolean? = true
            // bits of the decoded elements: 0-31 in localDecodingMask1, 32-34 in localDecodingMask2
            var localDecodingMask1 = 0
            // A true result means the decoder guarantees that every element arrives in index
            // order. All 35 are then read directly without asking for indices; otherwise the else
            // branch asks for each index in turn.
            if (compositeDecoder.decodeSequentially()) {
                // -1 has all 32 bits set, which marks elements 0 to 31 as present.
                localDecodingMask1 = -1
                // 7 is binary 111, which marks elements 32, 33 and 34 as present. The constructor
                // therefore keeps every decoded value and applies no defaults on this path.
                localDecodingMask2 = 7
                val dec: CompositeDecoder = compositeDecoder
                // Nothing has been decoded yet on this path, so null is passed as the previous
                // value in every read.
                bbox = dec.decodeNullableSerializableElement(localDesc, 0, HCIGeoRect.HCIGeoRectSerializer, null)
                dirLoc = dec.decodeNullableSerializableElement(
                    localDesc,
                    1,
                    Location2.Location2Serializer,
                    null
                )
                // List and enum elements are read with decodeSerializableElement, which yields a
                // value and not a null. The cast restores the static type lost through the
                // KSerializer<*> table. The secondary constructor applies !! to these six
                // positions when their bit is set, and it relies on this non-null result.
                himFltrL = dec.decodeSerializableElement(localDesc, 2, serializerTable[2]!!, null) as List<HimFltr>?
                sortL = dec.decodeSerializableElement(localDesc, 3, serializerTable[3]!!, null) as List<Sort>?
                stLoc = dec.decodeNullableSerializableElement(
                    localDesc,
                    4,
                    Location2.Location2Serializer,
                    null
                )
                // Element 5 uses table slot 5, the same serializer instance that serialize uses
                // for affJnyMode.
                affJnyMode = dec.decodeSerializableElement(
                    localDesc,
                    5,
                    serializerTable[5]!!, null
                ) as AffJnyMode?
                affJnyStopMode = dec.decodeSerializableElement(
                    localDesc,
                    6,
                    serializerTable[6]!!, null
                ) as AffJnyStopMode?
                allowedTextTags = dec.decodeNullableSerializableElement(localDesc, 7, StringSerializer, null)
                // Booleans use the primitive decodeBooleanElement, so null cannot appear for them.
                // bothDir, getChildren, getParent, getPolyline, getUicList and onlyToday are all
                // read this way.
                bothDir = dec.decodeBooleanElement(localDesc, 8)
                // Nullable Strings go through decodeNullableSerializableElement with
                // StringSerializer. An explicit null is accepted and stored as null, which is also
                // their default.
                comp = dec.decodeNullableSerializableElement(localDesc, 9, StringSerializer, null)
                dailyB = dec.decodeNullableSerializableElement(localDesc, 10, StringSerializer, null)
                dailyE = dec.decodeNullableSerializableElement(localDesc, 11, StringSerializer, null)
                dateB = dec.decodeNullableSerializableElement(localDesc, 12, StringSerializer, null)
                dateE = dec.decodeNullableSerializableElement(localDesc, 13, StringSerializer, null)
                dept = dec.decodeNullableSerializableElement(localDesc, 14, StringSerializer, null)
                getChildren = dec.decodeBooleanElement(localDesc, 15)
                getParent = dec.decodeBooleanElement(localDesc, 16)
                getPolyline = dec.decodeBooleanElement(localDesc, 17)
                getUicList = dec.decodeBooleanElement(localDesc, 18)
                lModDateB = dec.decodeNullableSerializableElement(localDesc, 19, StringSerializer, null)
                lModDateE = dec.decodeNullableSerializableElement(localDesc, 20, StringSerializer, null)
                lModTimeB = dec.decodeNullableSerializableElement(localDesc, 21, StringSerializer, null)
                lModTimeE = dec.decodeNullableSerializableElement(localDesc, 22, StringSerializer, null)
                // maxNum is the one Int read with decodeIntElement, because it is non-null.
                // maxPrio, minPrio and testMode are nullable and are read through IntSerializer
                // instead.
                maxNum = dec.decodeIntElement(localDesc, 23)
                maxPrio = dec.decodeNullableSerializableElement(localDesc, 24, IntSerializer, null)
                minPrio = dec.decodeNullableSerializableElement(localDesc, 25, IntSerializer, null)
                // mode, element 26, is read through table slot 26.
                mode = dec.decodeSerializableElement(
                    localDesc,
                    26, serializerTable[26]!!, null
                ) as HciHimSearchMode?
                onlyToday = dec.decodeBooleanElement(localDesc, 27)
                resElemSelect = dec.decodeSerializableElement(
                    localDesc,
                    28, serializerTable[28]!!, null
                ) as ResElemSelect?
                srvDays = dec.decodeNullableSerializableElement(localDesc, 29, StringSerializer, null)
                // testMode is a nullable Int, so it uses the nullable serializable call with
                // IntSerializer and not decodeIntElement.
                testMode = dec.decodeNullableSerializableElement(localDesc, 30, IntSerializer, null)
                testModeData = dec.decodeNullableSerializableElement(localDesc, 31, StringSerializer, null)
                // Indices 32 to 34 belong to the second mask, which this path has already set to
                // 7.
                timeB = dec.decodeNullableSerializableElement(localDesc, 32, StringSerializer, null)
                timeE = dec.decodeNullableSerializableElement(localDesc, 33, StringSerializer, null)
                // wDays, index 34, is the last element. After it the sequential path goes straight
                // to endStructure without calling decodeElementIndex.
                wDays = dec.decodeNullableSerializableElement(localDesc, 34, StringSerializer, null)
            } else {
                // Indexed path: both masks start empty (the first was set to 0 above), and each
                // gains a bit as its element is read.
                localDecodingMask2 = 0
                // Each local starts at null, false or 0. A starting value reaches the object only
                // through a set bit, and a bit is set only after its element is read, so an absent
                // element never passes its starting value on.
                var localBbox: HCIGeoRect? = null
                var localDirLoc: Location2? = null
                var localHimFltrL: List<HimFltr>? = null
                var stSortL: List<Sort>? = null
                var localStLoc: Location2? = null
                var localAffJnyMode: AffJnyMode? = null
                var localAffJnyStopMode: AffJnyStopMode? = null
                var localAllowedTextTags: String? = null
                var localBothDir = false
                var localComp: String? = null
                var localDailyB: String? = null
                var localDailyE: String? = null
                var localDateB: String? = null
                var localDateE: String? = null
                var localDept: String? = null
                var localGetChildren = false
                var localGetParent = false
                var localGetPolyline = false
                var localGetUicList = false
                var localLModDateB: String? = null
                var localLModDateE: String? = null
                var localLModTimeB: String? = null
                var localLModTimeE: String? = null
                // Starts at 0, not 100. If maxNum never arrives, bit 23 stays clear and the
                // constructor puts in 100, so input without maxNum yields maxNum = 100, never this
                // 0.
                var localMaxNum = 0
                var localMaxPrio: Int? = null
                var localMinPrio: Int? = null
                var localMode: HciHimSearchMode? = null
                var localOnlyToday = false
                var localResElemSelect: ResElemSelect? = null
                var localSrvDays: String? = null
                var localTestMode: Int? = null
                var strTestModeData: String? = null
                var localTimeB: String? = null
                var localTimeE: String? = null
                var localWDays: String? = null
                // Holds the index most recently returned by the decoder.
                var index = 0
                // Runs until decodeElementIndex returns -1. Elements may arrive in any order and
                // in any subset, including none. For an empty structure both masks stay 0 and
                // every property gets its default.
                while (loopFlag!!) {
                    // Any index other than -1 or 0-34 reaches the else branch and throws UnknownFieldException with
                    // that index, aborting the whole decode.
                    index = compositeDecoder.decodeElementIndex(localDesc)
                    // Each case reads one element into its local and ORs in bit 1 shl index for
                    // indices 0 to 31, or bit 1 shl (index - 32) of the second mask for 32 to 34.
                    when (index) {
                        -1 -> loopFlag = false
                        // The current local is passed as the previous value. If the same index
                        // appears twice, the second read overwrites the local, and the OR leaves
                        // the bit that is already set unchanged.
                        0 -> {
                            localBbox =
                                compositeDecoder.decodeNullableSerializableElement(
                                    localDesc,
                                    0,
                                    HCIGeoRect.HCIGeoRectSerializer,
                                    localBbox
                                )
                            // Bit 1 shl 0 = 1 for bbox. A null read still sets the bit, so an
                            // explicit null and an absent bbox both end up as null.
                            localDecodingMask1 = localDecodingMask1 or 1
                        }
                        1 -> {
                            localDirLoc = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                1,
                                Location2.Location2Serializer,
                                localDirLoc
                            )
                            localDecodingMask1 = localDecodingMask1 or 2
                        }
                        // himFltrL is read with the non-nullable call through table slot 2. Bit 4
                        // = 1 shl 2 then tells the constructor to keep the decoded list.
                        2 -> {
                            localHimFltrL = compositeDecoder.decodeSerializableElement(
                                localDesc,
                                2,
                                serializerTable[2]!!,
                                localHimFltrL
                            ) as List<HimFltr>?
                            localDecodingMask1 = localDecodingMask1 or 4
                        }
                        // The sortL local for element 3 is named stSortL, and it is copied into
                        // sortL after the loop.
                        3 -> {
                            stSortL = compositeDecoder.decodeSerializableElement(
                                localDesc,
                                3,
                                serializerTable[3]!!,
                                stSortL
                            ) as List<Sort>?
                            localDecodingMask1 = localDecodingMask1 or 8
                        }
                        4 -> {
                            localStLoc = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                4,
                                Location2.Location2Serializer,
                                localStLoc
                            )
                            // 16 = 1 shl 4 marks stLoc, element 4.
                            localDecodingMask1 = localDecodingMask1 or 16
                        }
                        5 -> {
                            localAffJnyMode = compositeDecoder.decodeSerializableElement(
                                localDesc,
                                5,
                                serializerTable[5]!!,
                                localAffJnyMode
                            ) as AffJnyMode?
                            localDecodingMask1 = localDecodingMask1 or 32
                        }
                        6 -> {
                            localAffJnyStopMode = compositeDecoder.decodeSerializableElement(
                                localDesc,
                                6,
                                serializerTable[6]!!,
                                localAffJnyStopMode
                            ) as AffJnyStopMode?
                            localDecodingMask1 = localDecodingMask1 or 64
                        }
                        7 -> {
                            localAllowedTextTags =
                                compositeDecoder.decodeNullableSerializableElement(
                                    localDesc,
                                    7,
                                    StringSerializer,
                                    localAllowedTextTags
                                )
                            localDecodingMask1 = localDecodingMask1 or 128
                        }
                        8 -> {
                            localBothDir = compositeDecoder.decodeBooleanElement(localDesc, 8)
                            // 256 = 1 shl 8 marks bothDir. localBothDir starts false and the
                            // default is also false, so an absent bothDir gives false either way,
                            // but the bit is still recorded.
                            localDecodingMask1 = localDecodingMask1 or 256
                        }
                        9 -> {
                            localComp = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                9,
                                StringSerializer,
                                localComp
                            )
                            localDecodingMask1 = localDecodingMask1 or 512
                        }
                        10 -> {
                            localDailyB = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                10,
                                StringSerializer,
                                localDailyB
                            )
                            localDecodingMask1 = localDecodingMask1 or 1024
                        }
                        11 -> {
                            localDailyE = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                11,
                                StringSerializer,
                                localDailyE
                            )
                            localDecodingMask1 = localDecodingMask1 or 2048
                        }
                        12 -> {
                            localDateB = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                12,
                                StringSerializer,
                                localDateB
                            )
                            localDecodingMask1 = localDecodingMask1 or 4096
                        }
                        13 -> {
                            localDateE = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                13,
                                StringSerializer,
                                localDateE
                            )
                            localDecodingMask1 = localDecodingMask1 or 8192
                        }
                        14 -> {
                            localDept = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                14,
                                StringSerializer,
                                localDept
                            )
                            localDecodingMask1 = localDecodingMask1 or 16384
                        }
                        15 -> {
                            localGetChildren = compositeDecoder.decodeBooleanElement(localDesc, 15)
                            // 32768 = 1 shl 15 marks getChildren. The next three Booleans continue
                            // with 65536, 131072 and 262144.
                            localDecodingMask1 = localDecodingMask1 or 32768
                        }
                        16 -> {
                            localGetParent = compositeDecoder.decodeBooleanElement(localDesc, 16)
                            localDecodingMask1 = localDecodingMask1 or 65536
                        }
                        17 -> {
                            localGetPolyline = compositeDecoder.decodeBooleanElement(localDesc, 17)
                            localDecodingMask1 = localDecodingMask1 or 131072
                        }
                        18 -> {
                            localGetUicList = compositeDecoder.decodeBooleanElement(localDesc, 18)
                            localDecodingMask1 = localDecodingMask1 or 262144
                        }
                        19 -> {
                            localLModDateB = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                19,
                                StringSerializer,
                                localLModDateB
                            )
                            localDecodingMask1 = localDecodingMask1 or 524288
                        }
                        20 -> {
                            localLModDateE = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                20,
                                StringSerializer,
                                localLModDateE
                            )
                            localDecodingMask1 = localDecodingMask1 or 1048576
                        }
                        21 -> {
                            localLModTimeB = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                21,
                                StringSerializer,
                                localLModTimeB
                            )
                            localDecodingMask1 = localDecodingMask1 or 2097152
                        }
                        22 -> {
                            localLModTimeE = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                22,
                                StringSerializer,
                                localLModTimeE
                            )
                            localDecodingMask1 = localDecodingMask1 or 4194304
                        }
                        23 -> {
                            localMaxNum = compositeDecoder.decodeIntElement(localDesc, 23)
                            // 8388608 = 1 shl 23. With this bit set, a decoded maxNum of 0 is kept
                            // as 0; only a maxNum that never arrives becomes 100.
                            localDecodingMask1 = localDecodingMask1 or 8388608
                        }
                        24 -> {
                            localMaxPrio = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                24, IntSerializer, localMaxPrio
                            )
                            // 16777216 = 1 shl 24 marks maxPrio. A decoded null keeps maxPrio
                            // null, which is the same as its default.
                            localDecodingMask1 = localDecodingMask1 or 16777216
                        }
                        25 -> {
                            localMinPrio = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                25, IntSerializer, localMinPrio
                            )
                            localDecodingMask1 = localDecodingMask1 or 33554432
                        }
                        // Element 26 uses table slot 26. The !! holds because that slot is filled,
                        // and bit 67108864 = 1 shl 26 follows.
                        26 -> {
                            localMode = compositeDecoder.decodeSerializableElement(
                                localDesc,
                                26,
                                serializerTable[26]!!,
                                localMode
                            ) as HciHimSearchMode?
                            localDecodingMask1 = localDecodingMask1 or 67108864
                        }
                        27 -> {
                            localOnlyToday = compositeDecoder.decodeBooleanElement(localDesc, 27)
                            localDecodingMask1 = localDecodingMask1 or 134217728
                        }
                        28 -> {
                            localResElemSelect = compositeDecoder.decodeSerializableElement(
                                localDesc,
                                28,
                                serializerTable[28]!!,
                                localResElemSelect
                            ) as ResElemSelect?
                            localDecodingMask1 = localDecodingMask1 or 268435456
                        }
                        29 -> {
                            localSrvDays = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                29,
                                StringSerializer,
                                localSrvDays
                            )
                            localDecodingMask1 = localDecodingMask1 or 536870912
                        }
                        30 -> {
                            localTestMode = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                30,
                                IntSerializer,
                                localTestMode
                            )
                            // 1073741824 = 1 shl 30 marks testMode.
                            localDecodingMask1 = localDecodingMask1 or 1073741824
                        }
                        31 -> {
                            // The local for testModeData is named strTestModeData, and it is
                            // copied into testModeData after the loop.
                            strTestModeData =
                                compositeDecoder.decodeNullableSerializableElement(
                                    localDesc,
                                    31,
                                    StringSerializer,
                                    strTestModeData
                                )
                            // Integer.MIN_VALUE is 1 shl 31, the sign bit, and it marks index 31.
                            // After this OR the first mask is negative, and -1 means elements 0 to
                            // 31 were all read.
                            localDecodingMask1 = localDecodingMask1 or Integer.MIN_VALUE
                        }
                        32 -> {
                            localTimeB = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                32,
                                StringSerializer,
                                localTimeB
                            )
                            // Index 32 moves to the second mask: 32 - 32 = 0, so the bit is 1.
                            localDecodingMask2 = localDecodingMask2 or 1
                        }
                        33 -> {
                            localTimeE = compositeDecoder.decodeNullableSerializableElement(
                                localDesc,
                                33,
                                StringSerializer,
                                localTimeE
                            )
                            // 33 - 32 = 1, so the bit is 2.
                            localDecodingMask2 = localDecodingMask2 or 2
                        }
                        34 -> {
                            localWDays =
                                compositeDecoder.decodeNullableSerializableElement(
                                    localDesc,
                                    34,
                                    StringSerializer,
                                    localWDays
                                )
                            // 34 - 32 = 2, so the bit is 4. A second mask with all three bits is
                            // 7, the value the sequential path sets in one step.
                            localDecodingMask2 = localDecodingMask2 or 4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                // Copies the loop's locals into the outer holders so that both paths reach the
                // constructor through the same variables. The order of these assignments has no
                // effect.
                himFltrL = localHimFltrL
                sortL = stSortL
                maxNum = localMaxNum
                bothDir = localBothDir
                dept = localDept
                getChildren = localGetChildren
                getParent = localGetParent
                getPolyline = localGetPolyline
                getUicList = localGetUicList
                lModDateB = localLModDateB
                lModDateE = localLModDateE
                lModTimeB = localLModTimeB
                lModTimeE = localLModTimeE
                maxPrio = localMaxPrio
                minPrio = localMinPrio
                onlyToday = localOnlyToday
                resElemSelect = localResElemSelect
                srvDays = localSrvDays
                testMode = localTestMode
                timeB = localTimeB
                timeE = localTimeE
                wDays = localWDays
                bbox = localBbox
                dirLoc = localDirLoc
                stLoc = localStLoc
                affJnyMode = localAffJnyMode
                affJnyStopMode = localAffJnyStopMode
                allowedTextTags = localAllowedTextTags
                comp = localComp
                dailyB = localDailyB
                dailyE = localDailyE
                dateB = localDateB
                dateE = localDateE
                mode = localMode
                testModeData = strTestModeData
            }
            // Called on either path after the last element has been read; the object is built only
            // afterwards.
            compositeDecoder.endStructure(localDesc)
            // The masks go first, and the constructor checks each bit to choose between the
            // decoded value and the default. Example: input containing only maxNum = 20 gives a
            // first mask of 0x800000 and a second mask of 0. The result has maxNum 20, with every
            // other property at its default, such as emptyList() for himFltrL and AffJnyMode.OFF
            // for affJnyMode.
            return HimSearchRequest(
                localDecodingMask1,
                localDecodingMask2,
                bbox,
                dirLoc,
                himFltrL,
                sortL,
                stLoc,
                affJnyMode,
                affJnyStopMode,
                allowedTextTags,
                bothDir,
                comp,
                dailyB,
                dailyE,
                dateB,
                dateE,
                dept,
                getChildren,
                getParent,
                getPolyline,
                getUicList,
                lModDateB,
                lModDateE,
                lModTimeB,
                lModTimeE,
                maxNum,
                maxPrio,
                minPrio,
                mode,
                onlyToday,
                resElemSelect,
                srvDays,
                testMode,
                testModeData,
                timeB,
                timeE,
                wDays
            )
        }

        // An element is only written if it differs from its default or the format asks for defaults
        override fun serialize(encoder: Encoder, value: HimSearchRequest) {
            // Read once, so the shouldEncodeElementDefault checks and the writes all use the same
            // descriptor.
            val localDesc = descriptor
            // Opens the structure. Every write below goes to compositeOutput, which is closed
            // after the last element.
            val compositeOutput = encoder.beginStructure(localDesc)
            // Same table as in deserialize. Casting an entry to KSerializer<Any?> lets it take the field
            // values of indices 2, 3, 5, 6, 26 and 28.
            val serialTypes = childSerializersTable
            // A null bbox is its default, so bbox is written only when it is non-null or when the
            // encoder wants defaults. When written it may still be null, hence the nullable encode
            // call.
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 0) || value.bbox != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    0,
                    HCIGeoRect.HCIGeoRectSerializer,
                    value.bbox
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 1) || value.dirLoc != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    1,
                    Location2.Location2Serializer,
                    value.dirLoc
                )
            }
            // Compared to an empty list by List equality, so any empty list is skipped whatever
            // its implementation. Example: himFltrL = listOf() is left out, while a one-item list
            // is written with the table's list serializer.
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 2) || value.himFltrL != emptyList<HimFltr>()) {
                compositeOutput.encodeSerializableElement(
                    localDesc,
                    2,
                    serialTypes[2] as KSerializer<Any?>,
                    value.himFltrL
                )
            }
            // sortL follows the same empty-list rule, using table slot 3.
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 3) || value.sortL != emptyList<Sort>()) {
                compositeOutput.encodeSerializableElement(
                    localDesc,
                    3,
                    serialTypes[3] as KSerializer<Any?>,
                    value.sortL
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 4) || value.stLoc != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    4,
                    Location2.Location2Serializer,
                    value.stLoc
                )
            }
            // affJnyMode is written only when it is not AffJnyMode.OFF, its default, unless
            // defaults are requested.
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 5) || value.affJnyMode != AffJnyMode.OFF) {
                compositeOutput.encodeSerializableElement(
                    localDesc,
                    5,
                    serialTypes[5] as KSerializer<Any?>,
                    value.affJnyMode
                )
            }
            // affJnyStopMode is compared with AffJnyStopMode.IMP, the default given in the primary
            // constructor and in the secondary constructor.
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 6) || value.affJnyStopMode != AffJnyStopMode.IMP) {
                compositeOutput.encodeSerializableElement(
                    localDesc,
                    6,
                    serialTypes[6] as KSerializer<Any?>,
                    value.affJnyStopMode
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 7) || value.allowedTextTags != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    7,
                    StringSerializer,
                    value.allowedTextTags
                )
            }
            // Booleans default to false, so the test is the value itself. true is written, and
            // false is left out unless defaults are requested.
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 8) || value.bothDir) {
                compositeOutput.encodeBooleanElement(localDesc, 8, value.bothDir)
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 9) || value.comp != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    9,
                    StringSerializer,
                    value.comp
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 10) || value.dailyB != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    10,
                    StringSerializer,
                    value.dailyB
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 11) || value.dailyE != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    11,
                    StringSerializer,
                    value.dailyE
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 12) || value.dateB != null) {
                compositeOutput.encodeNullableSerializableElement(localDesc, 12, StringSerializer, value.dateB)
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 13) || value.dateE != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    13,
                    StringSerializer,
                    value.dateE
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 14) || value.dept != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    14,
                    StringSerializer,
                    value.dept
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 15) || value.getChildren) {
                compositeOutput.encodeBooleanElement(localDesc, 15, value.getChildren)
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 16) || value.getParent) {
                compositeOutput.encodeBooleanElement(localDesc, 16, value.getParent)
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 17) || value.getPolyline) {
                // run only executes the block; the write is the same as for the other Booleans.
                run { compositeOutput.encodeBooleanElement(localDesc, 17, value.getPolyline) }
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 18) || value.getUicList) {
                compositeOutput.encodeBooleanElement(localDesc, 18, value.getUicList)
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 19) || value.lModDateB != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    19,
                    StringSerializer,
                    value.lModDateB
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 20) || value.lModDateE != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    20,
                    StringSerializer,
                    value.lModDateE
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 21) || value.lModTimeB != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    21,
                    StringSerializer,
                    value.lModTimeB
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 22) || value.lModTimeE != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    22,
                    StringSerializer,
                    value.lModTimeE
                )
            }
            // maxNum defaults to 100, so 100 is left out while, for example, 50 or 0 is written.
            // Reading back an encoding without maxNum gives 100 again, because bit 23 stays clear.
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 23) || value.maxNum != 100) {
                compositeOutput.encodeIntElement(localDesc, 23, value.maxNum)
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 24) || value.maxPrio != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    24,
                    IntSerializer,
                    value.maxPrio
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 25) || value.minPrio != null) {
                // run only executes the block; minPrio is written when it is non-null.
                run { compositeOutput.encodeNullableSerializableElement(localDesc, 25, IntSerializer, value.minPrio) }
            }
            // Uses !==, reference inequality, so mode is written whenever it is not the same
            // reference as HciHimSearchMode.NOMATCH.
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 26) || value.mode !== HciHimSearchMode.NOMATCH) {
                compositeOutput.encodeSerializableElement(
                    localDesc,
                    26,
                    serialTypes[26] as KSerializer<Any?>,
                    value.mode
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 27) || value.onlyToday) {
                compositeOutput.encodeBooleanElement(localDesc, 27, value.onlyToday)
            }
            // resElemSelect is likewise written unless it is the ResElemSelect.ALL reference.
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 28) || value.resElemSelect !== ResElemSelect.ALL) {
                compositeOutput.encodeSerializableElement(
                    localDesc,
                    28,
                    serialTypes[28] as KSerializer<Any?>,
                    value.resElemSelect
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 29) || value.srvDays != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    29,
                    StringSerializer,
                    value.srvDays
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 30) || value.testMode != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    30,
                    IntSerializer,
                    value.testMode
                )
            }
            // testModeData, index 31, uses the same null test as the other nullable Strings.
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 31) || value.testModeData != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    31,
                    StringSerializer,
                    value.testModeData
                )
            }
            // Indices 32 to 34 are written under the same rule; on decode they are tracked by the
            // second mask.
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 32) || value.timeB != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    32,
                    StringSerializer,
                    value.timeB
                )
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 33) || value.timeE != null) {
                // run only executes the block; timeE is written when it is non-null.
                run { compositeOutput.encodeNullableSerializableElement(localDesc, 33, StringSerializer, value.timeE) }
            }
            if (compositeOutput.shouldEncodeElementDefault(localDesc, 34) || value.wDays != null) {
                compositeOutput.encodeNullableSerializableElement(
                    localDesc,
                    34,
                    StringSerializer,
                    value.wDays
                )
            }
            // Closes the structure after all 35 checks. Elements that were skipped are simply
            // absent from the output.
            compositeOutput.endStructure(localDesc)
        }
    }
}
