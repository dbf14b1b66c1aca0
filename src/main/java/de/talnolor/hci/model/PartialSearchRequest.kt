/*
 * Models a partial-search service request as a serializable object and carries a hand-written
 * kotlinx.serialization serializer for it. Most request options are plain constructor properties
 * with defaults. A few are stored in private underscore-prefixed backing fields and exposed
 * through VersionDelegates delegates, each given a list of service version strings. The serializer
 * describes 42 elements in a fixed index order and decodes them into local variables, recording in
 * a two-word bit set which indices appeared; it then builds the object, using constructor defaults
 * for absent elements. Encoding walks the same indices and leaves out an optional element that
 * equals its default, unless the encoder asks for defaults, so each default is written three times
 * and the copies must stay equal.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.VersionDelegates
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only psInput has no default, so it is the one element the decoder insists on; every other
 * property falls back to the value given here. Properties whose serial name differs from their
 * Kotlin name are the private underscore-prefixed ones, reached from outside through the delegated
 * accessors below, while the serializer reads and writes them directly. Defaults such as 720,
 * 1000, -1 and getTariff's true are repeated literally in deserialize and serialize. Changing one
 * here without the other two makes an omitted element decode to a different value than it was
 * encoded from.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_PartialSearch")
@Suppress("Unused")
open class PartialSearchRequest(
    val psInput: PartialSearchInput,

    var antiViaLocL: List<AntiViaLocation> = emptyList(),
    val ecoParams: HCIEcoParams? = null,
    var gisFltrL: List<HCIGisFilter> = emptyList(),
    val gisLocL: List<HCILocFilter> = emptyList(),
    val gisPrefLocL: List<HCIGisPreferredLocation> = emptyList(),
    var jnyFltrL: List<JourneyFilter> = emptyList(),
    val prefLocL: List<Location2> = emptyList(),
    var psOutReconL: List<HciReconstruction> = emptyList(),
    val psRetReconL: List<HciReconstruction> = emptyList(),
    var trfReq: TariffRequest? = null,
    var viaLocL: List<TrafficInfoEntry> = emptyList(),

    @SerialName("bfAndroidEnd")
    private var _bfAndroidEnd: String? = null,

    @SerialName("bfAndroidStart")
    private var _bfAndroidStart: String? = null,

    @SerialName("bfIOSEnd")
    private var _bfIOSEnd: String? = null,

    @SerialName("bfIOSStart")
    private var _bfIOSStart: String? = null,

    @SerialName("cMZE")
    private var _cMZE: Int = 720,

    @SerialName("cTFS")
    private var _cTFS: Int = 0,

    val chgTimeProfile: ChgTimeProfile = ChgTimeProfile.STD,
    var economic: Boolean = false,

    @SerialName("einfachRaus")
    private var _einfachRaus: Boolean = false,

    var extChgTime: Int = 0,

    val getAltCoordinates: Boolean = false,
    val getAnnotations: Boolean = false,
    var getEco: Boolean = false,
    val getEcoCmp: Boolean = false,
    val getIST: Boolean = false,
    val getJourneyBounds: Boolean = false,
    val getLastPass: Boolean = false,
    var getPasslist: Boolean = false,
    var getPolyline: Boolean = false,
    val getSimpleTrainComposition: Boolean = false,
    var getTariff: Boolean = true,
    val getTrainComposition: Boolean = false,

    var maxChg: Int = 1000,

    val maxChgTime: Int = -1,

    var minChgTime: Int = -1,

    val polySplitting: Boolean = false,

    val program: String? = null,

    @SerialName("rmvDistributionChannel")
    private var _rmvDistributionChannel: String? = null,

    var supplChgTime: Int = -1,

    var ushrp: Boolean = false

) : HCIServiceRequest() {

    // Public accessors over the serialized backing properties, bound to the service versions that support them.
    var bfAndroidEnd: String? by VersionDelegates.versioned(
        this::_bfAndroidEnd,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // Same pattern as bfAndroidEnd: the delegate wraps the private _bfAndroidStart field and
    // receives an identical version list. The four bf lists are separate literals, so editing one
    // does not change the others.
    var bfAndroidStart: String? by VersionDelegates.versioned(
        this::_bfAndroidStart,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // Wraps _bfIOSEnd, the field the serializer writes under the name bfIOSEnd; reading or writing
    // this property goes through VersionDelegates.versioned instead of touching the field
    // directly.
    var bfIOSEnd: String? by VersionDelegates.versioned(
        this::_bfIOSEnd,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // Wraps _bfIOSStart with the same version list as the other bf accessors; the serializer reads
    // and writes _bfIOSStart itself and never calls this accessor.
    var bfIOSStart: String? by VersionDelegates.versioned(
        this::_bfIOSStart,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // Uses versionedWithDefault and passes 720, the same number used as the constructor default of
    // _cMZE and as both the decode fallback and the encode-omission value at index 16.
    var cMZE: Int by VersionDelegates.versionedWithDefault(
        720, this::_cMZE,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // Passes 0 as its default, matching _cTFS's constructor default and the index-17 checks in the
    // serializer, so a request whose _cTFS is still 0 is encoded without that element when
    // defaults are not forced.
    var cTFS: Int by VersionDelegates.versionedWithDefault(
        0, this::_cTFS,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // Unlike the DB-prefixed lists above, this accessor is given OEBB version strings; its default
    // false matches the _einfachRaus constructor default and the index-20 checks in the
    // serializer.
    var einfachRaus: Boolean by VersionDelegates.versionedWithDefault(
        false, this::_einfachRaus,
        "OEBB.2", "OEBB.3", "OEBB.4", "OEBB.5", "OEBB.6", "OEBB.7", "OEBB.8",
        "OEBB.9", "OEBB.10", "OEBB.11", "OEBB.12", "OEBB.13", "OEBB.14"
    )

    // Given three RMV version strings and, like the other nullable accessors, created with
    // versioned rather than versionedWithDefault, so no default value is passed to the delegate.
    var rmvDistributionChannel: String? by VersionDelegates.versioned(
        this::_rmvDistributionChannel,
        "RMV.10", "RMV.11", "RMV.12"
    )

    // Convenience setter with the same effect as assigning ushrp = true, since ushrp is itself a
    // public var. Once set, serialize writes index 41 because the value no longer equals the
    // default false.
    fun enableUshrp() {
        ushrp = true
    }

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object PartialSearchRequestSerializer : kotlinx.serialization.internal.GeneratedSerializer<PartialSearchRequest> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_PartialSearch", this, 42).apply {
                // The false flag marks psInput as required; it is the only element not flagged
                // optional, which matches the golden mask checked in deserialize.
                addElement("psInput", false)
                // From index 1 onward every element is optional, in the same order as the
                // constructor parameters.
                addElement("antiViaLocL", true)
                addElement("ecoParams", true)
                addElement("gisFltrL", true)
                addElement("gisLocL", true)
                addElement("gisPrefLocL", true)
                addElement("jnyFltrL", true)
                addElement("prefLocL", true)
                addElement("psOutReconL", true)
                addElement("psRetReconL", true)
                addElement("trfReq", true)
                addElement("viaLocL", true)
                // Backing fields are registered under their serial names without the underscore,
                // so the wire name is bfAndroidEnd while the Kotlin field is _bfAndroidEnd.
                addElement("bfAndroidEnd", true)
                addElement("bfAndroidStart", true)
                addElement("bfIOSEnd", true)
                addElement("bfIOSStart", true)
                addElement("cMZE", true)
                addElement("cTFS", true)
                // chgTimeProfile is the only element encoded with ChgTimeProfile.serializer(); its
                // default ChgTimeProfile.STD is repeated in deserialize and serialize.
                addElement("chgTimeProfile", true)
                addElement("economic", true)
                addElement("einfachRaus", true)
                addElement("extChgTime", true)
                addElement("getAltCoordinates", true)
                addElement("getAnnotations", true)
                addElement("getEco", true)
                addElement("getEcoCmp", true)
                addElement("getIST", true)
                addElement("getJourneyBounds", true)
                addElement("getLastPass", true)
                addElement("getPasslist", true)
                addElement("getPolyline", true)
                addElement("getSimpleTrainComposition", true)
                // getTariff at index 32 is the first element tracked in the second word of the
                // seen array, and it is the one Boolean whose default is true.
                addElement("getTariff", true)
                addElement("getTrainComposition", true)
                // maxChg is index 34, so its presence bit is found by 34 / 32 = 1, selecting
                // seen[1], and 34 % 32 = 2, giving the mask 0x4.
                addElement("maxChg", true)
                addElement("maxChgTime", true)
                addElement("minChgTime", true)
                addElement("polySplitting", true)
                // program is a plain nullable property, unlike rmvDistributionChannel at index 39,
                // which maps to a private backing field.
                addElement("program", true)
                addElement("rmvDistributionChannel", true)
                addElement("supplChgTime", true)
                // Index 41 is the last; with 42 elements the seen array needs two 32-bit words,
                // using bits 0 to 9 of the second.
                addElement("ushrp", true)
            }

        /**
         * Entries are in element-index order: entry i is the serializer used for element i by both
         * directions. Nullable wrappers appear exactly where the property type is nullable:
         * ecoParams, trfReq, the four bf strings, program and rmvDistributionChannel.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(PartialSearchInput.serializer(), ListSerializer(AntiViaLocation.serializer()), HCIEcoParams.serializer().nullable, ListSerializer(HCIGisFilter.serializer()), ListSerializer(HCILocFilter.serializer()), ListSerializer(HCIGisPreferredLocation.serializer()), ListSerializer(JourneyFilter.serializer()), ListSerializer(Location2.serializer()), ListSerializer(HciReconstruction.serializer()), ListSerializer(HciReconstruction.serializer()), TariffRequest.serializer().nullable, ListSerializer(TrafficInfoEntry.serializer()), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer(), Int.serializer(), ChgTimeProfile.serializer(), Boolean.serializer(), Boolean.serializer(), Int.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Boolean.serializer(), String.serializer().nullable, String.serializer().nullable, Int.serializer(), Boolean.serializer())

        /**
         * Decodes elements in whatever order the input delivers them, then assembles the object in
         * one constructor call; the result is always a PartialSearchRequest, never a subclass of
         * this open class.
         */
        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): PartialSearchRequest {
            val desc = descriptor
            // Bit set of indices that actually appeared: index i sets bit i % 32 of seen[i / 32].
            // It later decides whether a local or the constructor default is used, so a null local
            // never signals absence by itself.
            val seen = IntArray(2)
            // Every local is nullable, even for non-null properties, because it stays null until
            // its element is decoded; the seen bits record whether it arrived.
            var psInput: PartialSearchInput? = null
            var antiViaLocL: List<AntiViaLocation>? = null
            var ecoParams: HCIEcoParams? = null
            var gisFltrL: List<HCIGisFilter>? = null
            var gisLocL: List<HCILocFilter>? = null
            var gisPrefLocL: List<HCIGisPreferredLocation>? = null
            var jnyFltrL: List<JourneyFilter>? = null
            var prefLocL: List<Location2>? = null
            var psOutReconL: List<HciReconstruction>? = null
            var psRetReconL: List<HciReconstruction>? = null
            var trfReq: TariffRequest? = null
            var viaLocL: List<TrafficInfoEntry>? = null
            var _bfAndroidEnd: String? = null
            var _bfAndroidStart: String? = null
            var _bfIOSEnd: String? = null
            var _bfIOSStart: String? = null
            var _cMZE: Int? = null
            var _cTFS: Int? = null
            var chgTimeProfile: ChgTimeProfile? = null
            var economic: Boolean? = null
            var _einfachRaus: Boolean? = null
            var extChgTime: Int? = null
            var getAltCoordinates: Boolean? = null
            var getAnnotations: Boolean? = null
            var getEco: Boolean? = null
            var getEcoCmp: Boolean? = null
            var getIST: Boolean? = null
            var getJourneyBounds: Boolean? = null
            var getLastPass: Boolean? = null
            var getPasslist: Boolean? = null
            var getPolyline: Boolean? = null
            var getSimpleTrainComposition: Boolean? = null
            var getTariff: Boolean? = null
            var getTrainComposition: Boolean? = null
            var maxChg: Int? = null
            var maxChgTime: Int? = null
            var minChgTime: Int? = null
            var polySplitting: Boolean? = null
            var program: String? = null
            var _rmvDistributionChannel: String? = null
            var supplChgTime: Int? = null
            var ushrp: Boolean? = null
            // beginStructure opens the composite for this descriptor; the endStructure call after
            // the loop closes it.
            with(decoder.beginStructure(desc)) {
                // Labelled so the -1 branch inside the when can leave the loop and not just the
                // when.
                loop@ while (true) {
                    // decodeElementIndex yields the index of the next element present in the
                    // input; -1 ends the loop, and any index other than -1 or 0 to 41 is rejected
                    // with UnknownFieldException.
                    when (val elementIndex = decodeElementIndex(desc)) {
                        // The current local is passed as the previous value to
                        // decodeSerializableElement. The bit is OR-ed in, so a repeated key leaves
                        // it set and the local holds whatever the last call returned.
                        0 -> { psInput = decodeSerializableElement(desc, 0, PartialSearchInput.serializer(), psInput); seen[0] = seen[0] or 0x1 }
                        1 -> { antiViaLocL = decodeSerializableElement(desc, 1, ListSerializer(AntiViaLocation.serializer()), antiViaLocL); seen[0] = seen[0] or 0x2 }
                        2 -> { ecoParams = decodeSerializableElement(desc, 2, HCIEcoParams.serializer().nullable, ecoParams); seen[0] = seen[0] or 0x4 }
                        3 -> { gisFltrL = decodeSerializableElement(desc, 3, ListSerializer(HCIGisFilter.serializer()), gisFltrL); seen[0] = seen[0] or 0x8 }
                        4 -> { gisLocL = decodeSerializableElement(desc, 4, ListSerializer(HCILocFilter.serializer()), gisLocL); seen[0] = seen[0] or 0x10 }
                        5 -> { gisPrefLocL = decodeSerializableElement(desc, 5, ListSerializer(HCIGisPreferredLocation.serializer()), gisPrefLocL); seen[0] = seen[0] or 0x20 }
                        6 -> { jnyFltrL = decodeSerializableElement(desc, 6, ListSerializer(JourneyFilter.serializer()), jnyFltrL); seen[0] = seen[0] or 0x40 }
                        7 -> { prefLocL = decodeSerializableElement(desc, 7, ListSerializer(Location2.serializer()), prefLocL); seen[0] = seen[0] or 0x80 }
                        8 -> { psOutReconL = decodeSerializableElement(desc, 8, ListSerializer(HciReconstruction.serializer()), psOutReconL); seen[0] = seen[0] or 0x100 }
                        9 -> { psRetReconL = decodeSerializableElement(desc, 9, ListSerializer(HciReconstruction.serializer()), psRetReconL); seen[0] = seen[0] or 0x200 }
                        10 -> { trfReq = decodeSerializableElement(desc, 10, TariffRequest.serializer().nullable, trfReq); seen[0] = seen[0] or 0x400 }
                        11 -> { viaLocL = decodeSerializableElement(desc, 11, ListSerializer(TrafficInfoEntry.serializer()), viaLocL); seen[0] = seen[0] or 0x800 }
                        // Decodes into a local named like the backing field, later passed as the
                        // _bfAndroidEnd constructor argument; the public bfAndroidEnd accessor is
                        // not involved.
                        12 -> { _bfAndroidEnd = decodeSerializableElement(desc, 12, String.serializer().nullable, _bfAndroidEnd); seen[0] = seen[0] or 0x1000 }
                        13 -> { _bfAndroidStart = decodeSerializableElement(desc, 13, String.serializer().nullable, _bfAndroidStart); seen[0] = seen[0] or 0x2000 }
                        14 -> { _bfIOSEnd = decodeSerializableElement(desc, 14, String.serializer().nullable, _bfIOSEnd); seen[0] = seen[0] or 0x4000 }
                        15 -> { _bfIOSStart = decodeSerializableElement(desc, 15, String.serializer().nullable, _bfIOSStart); seen[0] = seen[0] or 0x8000 }
                        16 -> { _cMZE = decodeSerializableElement(desc, 16, Int.serializer(), _cMZE); seen[0] = seen[0] or 0x10000 }
                        17 -> { _cTFS = decodeSerializableElement(desc, 17, Int.serializer(), _cTFS); seen[0] = seen[0] or 0x20000 }
                        18 -> { chgTimeProfile = decodeSerializableElement(desc, 18, ChgTimeProfile.serializer(), chgTimeProfile); seen[0] = seen[0] or 0x40000 }
                        19 -> { economic = decodeSerializableElement(desc, 19, Boolean.serializer(), economic); seen[0] = seen[0] or 0x80000 }
                        20 -> { _einfachRaus = decodeSerializableElement(desc, 20, Boolean.serializer(), _einfachRaus); seen[0] = seen[0] or 0x100000 }
                        21 -> { extChgTime = decodeSerializableElement(desc, 21, Int.serializer(), extChgTime); seen[0] = seen[0] or 0x200000 }
                        22 -> { getAltCoordinates = decodeSerializableElement(desc, 22, Boolean.serializer(), getAltCoordinates); seen[0] = seen[0] or 0x400000 }
                        23 -> { getAnnotations = decodeSerializableElement(desc, 23, Boolean.serializer(), getAnnotations); seen[0] = seen[0] or 0x800000 }
                        24 -> { getEco = decodeSerializableElement(desc, 24, Boolean.serializer(), getEco); seen[0] = seen[0] or 0x1000000 }
                        25 -> { getEcoCmp = decodeSerializableElement(desc, 25, Boolean.serializer(), getEcoCmp); seen[0] = seen[0] or 0x2000000 }
                        26 -> { getIST = decodeSerializableElement(desc, 26, Boolean.serializer(), getIST); seen[0] = seen[0] or 0x4000000 }
                        27 -> { getJourneyBounds = decodeSerializableElement(desc, 27, Boolean.serializer(), getJourneyBounds); seen[0] = seen[0] or 0x8000000 }
                        28 -> { getLastPass = decodeSerializableElement(desc, 28, Boolean.serializer(), getLastPass); seen[0] = seen[0] or 0x10000000 }
                        29 -> { getPasslist = decodeSerializableElement(desc, 29, Boolean.serializer(), getPasslist); seen[0] = seen[0] or 0x20000000 }
                        30 -> { getPolyline = decodeSerializableElement(desc, 30, Boolean.serializer(), getPolyline); seen[0] = seen[0] or 0x40000000 }
                        // 1 shl 31 is used for bit 31 because it yields the Int with only the sign
                        // bit set, whereas the literal 0x80000000 would be typed as a Long in
                        // Kotlin.
                        31 -> { getSimpleTrainComposition = decodeSerializableElement(desc, 31, Boolean.serializer(), getSimpleTrainComposition); seen[0] = seen[0] or (1 shl 31) }
                        // Index 32 starts the second word, so the mask restarts at 0x1 on seen[1].
                        32 -> { getTariff = decodeSerializableElement(desc, 32, Boolean.serializer(), getTariff); seen[1] = seen[1] or 0x1 }
                        33 -> { getTrainComposition = decodeSerializableElement(desc, 33, Boolean.serializer(), getTrainComposition); seen[1] = seen[1] or 0x2 }
                        34 -> { maxChg = decodeSerializableElement(desc, 34, Int.serializer(), maxChg); seen[1] = seen[1] or 0x4 }
                        35 -> { maxChgTime = decodeSerializableElement(desc, 35, Int.serializer(), maxChgTime); seen[1] = seen[1] or 0x8 }
                        36 -> { minChgTime = decodeSerializableElement(desc, 36, Int.serializer(), minChgTime); seen[1] = seen[1] or 0x10 }
                        37 -> { polySplitting = decodeSerializableElement(desc, 37, Boolean.serializer(), polySplitting); seen[1] = seen[1] or 0x20 }
                        38 -> { program = decodeSerializableElement(desc, 38, String.serializer().nullable, program); seen[1] = seen[1] or 0x40 }
                        39 -> { _rmvDistributionChannel = decodeSerializableElement(desc, 39, String.serializer().nullable, _rmvDistributionChannel); seen[1] = seen[1] or 0x80 }
                        40 -> { supplChgTime = decodeSerializableElement(desc, 40, Int.serializer(), supplChgTime); seen[1] = seen[1] or 0x100 }
                        // ushrp at index 41 sets bit 9 of seen[1] (0x200), the highest bit used.
                        41 -> { ushrp = decodeSerializableElement(desc, 41, Boolean.serializer(), ushrp); seen[1] = seen[1] or 0x200 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(elementIndex)
                    }
                }
                // Runs after the -1 branch breaks the loop, closing the composite before the
                // presence check below.
                endStructure(desc)
            }
            // Required-element mask per word: only bit 0 of the first word, psInput, must be
            // present, and the second word has no required elements.
            val golden = intArrayOf(1, 0)
            // Throws a missing-field exception built from the seen and golden masks when a
            // required bit is absent, so the psInput cast below only runs on a decoded value.
            // Example: input with only maxChg gives seen = [0, 0x4]; 0 and 1 is 0, not 1, so
            // decoding fails.
            if (seen.indices.any { (seen[it] and golden[it]) != golden[it] }) kotlinx.serialization.internal.throwArrayMissingFieldException(seen, golden, desc)
            // Each optional argument takes the decoded local when its bit is set, otherwise the
            // literal default. Example: input with psInput and maxChg = 3 gives seen = [0x1, 0x4],
            // so maxChg becomes 3, getTariff falls back to true and _cMZE to 720. An explicit null
            // for ecoParams sets bit 0x4 and passes null, the same as the default.
            return PartialSearchRequest(
                psInput = psInput as PartialSearchInput,
                antiViaLocL = if ((seen[0] and 0x2) != 0) antiViaLocL as List<AntiViaLocation> else emptyList(),
                ecoParams = if ((seen[0] and 0x4) != 0) ecoParams else null,
                gisFltrL = if ((seen[0] and 0x8) != 0) gisFltrL as List<HCIGisFilter> else emptyList(),
                gisLocL = if ((seen[0] and 0x10) != 0) gisLocL as List<HCILocFilter> else emptyList(),
                gisPrefLocL = if ((seen[0] and 0x20) != 0) gisPrefLocL as List<HCIGisPreferredLocation> else emptyList(),
                jnyFltrL = if ((seen[0] and 0x40) != 0) jnyFltrL as List<JourneyFilter> else emptyList(),
                prefLocL = if ((seen[0] and 0x80) != 0) prefLocL as List<Location2> else emptyList(),
                psOutReconL = if ((seen[0] and 0x100) != 0) psOutReconL as List<HciReconstruction> else emptyList(),
                psRetReconL = if ((seen[0] and 0x200) != 0) psRetReconL as List<HciReconstruction> else emptyList(),
                trfReq = if ((seen[0] and 0x400) != 0) trfReq else null,
                viaLocL = if ((seen[0] and 0x800) != 0) viaLocL as List<TrafficInfoEntry> else emptyList(),
                _bfAndroidEnd = if ((seen[0] and 0x1000) != 0) _bfAndroidEnd else null,
                _bfAndroidStart = if ((seen[0] and 0x2000) != 0) _bfAndroidStart else null,
                _bfIOSEnd = if ((seen[0] and 0x4000) != 0) _bfIOSEnd else null,
                _bfIOSStart = if ((seen[0] and 0x8000) != 0) _bfIOSStart else null,
                _cMZE = if ((seen[0] and 0x10000) != 0) _cMZE as Int else 720,
                _cTFS = if ((seen[0] and 0x20000) != 0) _cTFS as Int else 0,
                chgTimeProfile = if ((seen[0] and 0x40000) != 0) chgTimeProfile as ChgTimeProfile else ChgTimeProfile.STD,
                economic = if ((seen[0] and 0x80000) != 0) economic as Boolean else false,
                _einfachRaus = if ((seen[0] and 0x100000) != 0) _einfachRaus as Boolean else false,
                extChgTime = if ((seen[0] and 0x200000) != 0) extChgTime as Int else 0,
                getAltCoordinates = if ((seen[0] and 0x400000) != 0) getAltCoordinates as Boolean else false,
                getAnnotations = if ((seen[0] and 0x800000) != 0) getAnnotations as Boolean else false,
                getEco = if ((seen[0] and 0x1000000) != 0) getEco as Boolean else false,
                getEcoCmp = if ((seen[0] and 0x2000000) != 0) getEcoCmp as Boolean else false,
                getIST = if ((seen[0] and 0x4000000) != 0) getIST as Boolean else false,
                getJourneyBounds = if ((seen[0] and 0x8000000) != 0) getJourneyBounds as Boolean else false,
                getLastPass = if ((seen[0] and 0x10000000) != 0) getLastPass as Boolean else false,
                getPasslist = if ((seen[0] and 0x20000000) != 0) getPasslist as Boolean else false,
                getPolyline = if ((seen[0] and 0x40000000) != 0) getPolyline as Boolean else false,
                getSimpleTrainComposition = if ((seen[0] and (1 shl 31)) != 0) getSimpleTrainComposition as Boolean else false,
                getTariff = if ((seen[1] and 0x1) != 0) getTariff as Boolean else true,
                getTrainComposition = if ((seen[1] and 0x2) != 0) getTrainComposition as Boolean else false,
                maxChg = if ((seen[1] and 0x4) != 0) maxChg as Int else 1000,
                maxChgTime = if ((seen[1] and 0x8) != 0) maxChgTime as Int else -1,
                minChgTime = if ((seen[1] and 0x10) != 0) minChgTime as Int else -1,
                polySplitting = if ((seen[1] and 0x20) != 0) polySplitting as Boolean else false,
                program = if ((seen[1] and 0x40) != 0) program else null,
                _rmvDistributionChannel = if ((seen[1] and 0x80) != 0) _rmvDistributionChannel else null,
                supplChgTime = if ((seen[1] and 0x100) != 0) supplChgTime as Int else -1,
                ushrp = if ((seen[1] and 0x200) != 0) ushrp as Boolean else false
            )
        }

        /**
         * Writes psInput unconditionally. Every other element is written only when the encoder
         * asks for defaults through shouldEncodeElementDefault or when the value differs from its
         * default. The private backing fields are read directly, not through the versioned
         * accessors.
         */
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: PartialSearchRequest) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0, PartialSearchInput.serializer(), value.psInput)
            // Lists are compared by equality with an empty list, so any empty list, whatever its
            // implementation, counts as the default and is omitted.
            if (output.shouldEncodeElementDefault(desc, 1) || value.antiViaLocL != run<List<AntiViaLocation>> { emptyList() }) output.encodeSerializableElement(desc, 1, ListSerializer(AntiViaLocation.serializer()), value.antiViaLocL)
            if (output.shouldEncodeElementDefault(desc, 2) || value.ecoParams != null) output.encodeSerializableElement(desc, 2, HCIEcoParams.serializer().nullable, value.ecoParams)
            if (output.shouldEncodeElementDefault(desc, 3) || value.gisFltrL != run<List<HCIGisFilter>> { emptyList() }) output.encodeSerializableElement(desc, 3, ListSerializer(HCIGisFilter.serializer()), value.gisFltrL)
            if (output.shouldEncodeElementDefault(desc, 4) || value.gisLocL != run<List<HCILocFilter>> { emptyList() }) output.encodeSerializableElement(desc, 4, ListSerializer(HCILocFilter.serializer()), value.gisLocL)
            if (output.shouldEncodeElementDefault(desc, 5) || value.gisPrefLocL != run<List<HCIGisPreferredLocation>> { emptyList() }) output.encodeSerializableElement(desc, 5, ListSerializer(HCIGisPreferredLocation.serializer()), value.gisPrefLocL)
            if (output.shouldEncodeElementDefault(desc, 6) || value.jnyFltrL != run<List<JourneyFilter>> { emptyList() }) output.encodeSerializableElement(desc, 6, ListSerializer(JourneyFilter.serializer()), value.jnyFltrL)
            if (output.shouldEncodeElementDefault(desc, 7) || value.prefLocL != run<List<Location2>> { emptyList() }) output.encodeSerializableElement(desc, 7, ListSerializer(Location2.serializer()), value.prefLocL)
            if (output.shouldEncodeElementDefault(desc, 8) || value.psOutReconL != run<List<HciReconstruction>> { emptyList() }) output.encodeSerializableElement(desc, 8, ListSerializer(HciReconstruction.serializer()), value.psOutReconL)
            if (output.shouldEncodeElementDefault(desc, 9) || value.psRetReconL != run<List<HciReconstruction>> { emptyList() }) output.encodeSerializableElement(desc, 9, ListSerializer(HciReconstruction.serializer()), value.psRetReconL)
            if (output.shouldEncodeElementDefault(desc, 10) || value.trfReq != null) output.encodeSerializableElement(desc, 10, TariffRequest.serializer().nullable, value.trfReq)
            if (output.shouldEncodeElementDefault(desc, 11) || value.viaLocL != run<List<TrafficInfoEntry>> { emptyList() }) output.encodeSerializableElement(desc, 11, ListSerializer(TrafficInfoEntry.serializer()), value.viaLocL)
            if (output.shouldEncodeElementDefault(desc, 12) || value._bfAndroidEnd != null) output.encodeSerializableElement(desc, 12, String.serializer().nullable, value._bfAndroidEnd)
            if (output.shouldEncodeElementDefault(desc, 13) || value._bfAndroidStart != null) output.encodeSerializableElement(desc, 13, String.serializer().nullable, value._bfAndroidStart)
            if (output.shouldEncodeElementDefault(desc, 14) || value._bfIOSEnd != null) output.encodeSerializableElement(desc, 14, String.serializer().nullable, value._bfIOSEnd)
            if (output.shouldEncodeElementDefault(desc, 15) || value._bfIOSStart != null) output.encodeSerializableElement(desc, 15, String.serializer().nullable, value._bfIOSStart)
            // For cMZE the omission test is against 720: a _cMZE of 720 is not written unless
            // defaults are forced, and an absent cMZE decodes back as 720.
            if (output.shouldEncodeElementDefault(desc, 16) || value._cMZE != 720) output.encodeSerializableElement(desc, 16, Int.serializer(), value._cMZE)
            if (output.shouldEncodeElementDefault(desc, 17) || value._cTFS != 0) output.encodeSerializableElement(desc, 17, Int.serializer(), value._cTFS)
            if (output.shouldEncodeElementDefault(desc, 18) || value.chgTimeProfile != ChgTimeProfile.STD) output.encodeSerializableElement(desc, 18, ChgTimeProfile.serializer(), value.chgTimeProfile)
            if (output.shouldEncodeElementDefault(desc, 19) || value.economic != false) output.encodeSerializableElement(desc, 19, Boolean.serializer(), value.economic)
            if (output.shouldEncodeElementDefault(desc, 20) || value._einfachRaus != false) output.encodeSerializableElement(desc, 20, Boolean.serializer(), value._einfachRaus)
            if (output.shouldEncodeElementDefault(desc, 21) || value.extChgTime != 0) output.encodeSerializableElement(desc, 21, Int.serializer(), value.extChgTime)
            if (output.shouldEncodeElementDefault(desc, 22) || value.getAltCoordinates != false) output.encodeSerializableElement(desc, 22, Boolean.serializer(), value.getAltCoordinates)
            if (output.shouldEncodeElementDefault(desc, 23) || value.getAnnotations != false) output.encodeSerializableElement(desc, 23, Boolean.serializer(), value.getAnnotations)
            if (output.shouldEncodeElementDefault(desc, 24) || value.getEco != false) output.encodeSerializableElement(desc, 24, Boolean.serializer(), value.getEco)
            if (output.shouldEncodeElementDefault(desc, 25) || value.getEcoCmp != false) output.encodeSerializableElement(desc, 25, Boolean.serializer(), value.getEcoCmp)
            if (output.shouldEncodeElementDefault(desc, 26) || value.getIST != false) output.encodeSerializableElement(desc, 26, Boolean.serializer(), value.getIST)
            if (output.shouldEncodeElementDefault(desc, 27) || value.getJourneyBounds != false) output.encodeSerializableElement(desc, 27, Boolean.serializer(), value.getJourneyBounds)
            if (output.shouldEncodeElementDefault(desc, 28) || value.getLastPass != false) output.encodeSerializableElement(desc, 28, Boolean.serializer(), value.getLastPass)
            if (output.shouldEncodeElementDefault(desc, 29) || value.getPasslist != false) output.encodeSerializableElement(desc, 29, Boolean.serializer(), value.getPasslist)
            if (output.shouldEncodeElementDefault(desc, 30) || value.getPolyline != false) output.encodeSerializableElement(desc, 30, Boolean.serializer(), value.getPolyline)
            if (output.shouldEncodeElementDefault(desc, 31) || value.getSimpleTrainComposition != false) output.encodeSerializableElement(desc, 31, Boolean.serializer(), value.getSimpleTrainComposition)
            // getTariff is the inverted case: true is the default and is omitted, while false is
            // always written.
            if (output.shouldEncodeElementDefault(desc, 32) || value.getTariff != true) output.encodeSerializableElement(desc, 32, Boolean.serializer(), value.getTariff)
            if (output.shouldEncodeElementDefault(desc, 33) || value.getTrainComposition != false) output.encodeSerializableElement(desc, 33, Boolean.serializer(), value.getTrainComposition)
            if (output.shouldEncodeElementDefault(desc, 34) || value.maxChg != 1000) output.encodeSerializableElement(desc, 34, Int.serializer(), value.maxChg)
            // maxChgTime, minChgTime and supplChgTime share the default -1, so only values other
            // than -1 reach the output when defaults are not forced.
            if (output.shouldEncodeElementDefault(desc, 35) || value.maxChgTime != -1) output.encodeSerializableElement(desc, 35, Int.serializer(), value.maxChgTime)
            if (output.shouldEncodeElementDefault(desc, 36) || value.minChgTime != -1) output.encodeSerializableElement(desc, 36, Int.serializer(), value.minChgTime)
            if (output.shouldEncodeElementDefault(desc, 37) || value.polySplitting != false) output.encodeSerializableElement(desc, 37, Boolean.serializer(), value.polySplitting)
            // Nullable elements are omitted when null; when defaults are forced, the nullable
            // serializer is handed the null value and writes it.
            if (output.shouldEncodeElementDefault(desc, 38) || value.program != null) output.encodeSerializableElement(desc, 38, String.serializer().nullable, value.program)
            if (output.shouldEncodeElementDefault(desc, 39) || value._rmvDistributionChannel != null) output.encodeSerializableElement(desc, 39, String.serializer().nullable, value._rmvDistributionChannel)
            if (output.shouldEncodeElementDefault(desc, 40) || value.supplChgTime != -1) output.encodeSerializableElement(desc, 40, Int.serializer(), value.supplChgTime)
            if (output.shouldEncodeElementDefault(desc, 41) || value.ushrp != false) output.encodeSerializableElement(desc, 41, Boolean.serializer(), value.ushrp)
            // Closes the structure opened by beginStructure after the last element, index 41, has
            // been considered.
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the hand-written serializer object above, so callers that go through the
         * companion get the PartialSearchRequestSerializer instance.
         */
        fun serializer(): kotlinx.serialization.KSerializer<PartialSearchRequest> = PartialSearchRequestSerializer
    }
}
