/*
 * Models one journey record with seventy-three optional fields and converts it to and from a
 * structured format through kotlinx.serialization's encoder and decoder interfaces. Every
 * constructor parameter has a default, and sixteen of them are private underscore properties that
 * callers read through delegated public properties carrying lists of version strings.
 * JourneySerializer owns a descriptor whose element indices 0 to 72 follow constructor order, and
 * childSerializers, deserialize and serialize all depend on that same index order. Decoding starts
 * each field at its constructor default in a local, lets the decoder overwrite what the input
 * holds, and builds the object once at the end. Encoding writes an element only when it differs
 * from its default or when the encoder asks for defaults at that index.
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
import talnolor.extensionProperty
import talnolor.nullable
import talnolor.nullableExtensionProperty

/**
 * Because every parameter has a default, an empty input decodes to an instance built purely from
 * defaults: null objects, empty lists, false flags, zero ints, isRchbl true and subscr U. Within
 * the object-and-list group and within the scalar group, parameters run in name order with
 * underscores ignored. deserialize passes all 73 arguments by position in this exact order, so
 * inserting or moving a parameter shifts every later argument in that call.
 */
@Serializable
public class HCIJourney(
    private var _aTrnCmpSX: TrainComposition4? = null,
    public val ani: HCIJourneyPath? = null,
    private var _cfgGrpIdL: List<Int> = emptyList(),
    public val childJnyL: List<HCIJourney> = emptyList(),
    public val combProdL: List<CombinedProduct> = emptyList(),
    private var _dTrnCmpSX: TrainComposition4? = null,
    public val destSt: HCIJourneyStop? = null,
    public val dirL: List<JourneyDirection> = emptyList(),
    public val extUrlL: List<Int> = emptyList(),
    public val freq: ServiceDensity? = null,
    public val freqRT: ServiceDensity? = null,
    public val himL: List<HCIJourneyHimMsg> = emptyList(),
    public val imgUrlL: List<Int> = emptyList(),
    public val lPassSt: HCIJourneyStop? = null,
    public val lPassStRT: HCIJourneyStop? = null,
    public val msgL: List<HCIMessage> = emptyList(),
    public val origSt: HCIJourneyStop? = null,
    public val parJnySegL: List<ParallelJourneySegment> = emptyList(),
    public val polyG: PolyGraph? = null,
    public val pos: Coord? = null,
    public val prodL: List<JourneyProduct> = emptyList(),
    public val refJnyL: List<JourneyRef> = emptyList(),
    public val remL: List<JourneyRemark> = emptyList(),
    public val sDaysL: List<ServiceDays> = emptyList(),
    private var _segL: List<HCIGisRouteSegment> = emptyList(),
    public val stbStop: HCIJourneyStop? = null,
    public val stopL: List<HCIJourneyStop> = emptyList(),
    public val tcocXL: List<Int> = emptyList(),
    public val transit: Transit? = null,
    public val userL: List<UserRecord> = emptyList(),
    private var _approxDelay: Boolean = false,
    private var _chRatingRT: Int = 0,
    private var _chRatingSoll: Int = 0,
    public val chgDurR: Int = 0,
    public val ctxRecon: String? = null,
    public val date: String? = null,
    public val dirFlg: String? = null,
    public val dirGeo: Int = 0,
    private var _dirLocX: Int? = null,
    public val dirTxt: String? = null,
    public val dist: Int? = null,
    public val durS: String? = null,
    private var _hasImpRem: Boolean = false,
    public val hasUncertainDelay: Boolean = false,
    public val isBase: Boolean = false,
    public val isChangeAssured: Boolean? = null,
    public val isCncl: Boolean = false,
    private var _isDep: Boolean = false,
    private var _isDepGeo: Boolean = false,
    private var _isFallbackOnRepPos: Boolean = false,
    public val isPartActv: Boolean = false,
    public val isPartCncl: Boolean = false,
    private var _isPosRep: Boolean = false,
    public val isRchbl: Boolean = true,
    public val isRedir: Boolean = false,
    private var _isRepLate: Boolean = false,
    private var _isRepPosNotOnStopL: Boolean = false,
    public val isWait: Boolean = false,
    public val jid: String? = null,
    public val lPosReport: String? = null,
    private var _minChgDur: Int = 0,
    public val mmr: Int = 0,
    public val proc: Int = 0,
    public val procRT: Int = 0,
    public val prodX: Int? = null,
    public val prvX: Int? = null,
    public val resLDrawStyleX: Int? = null,
    public val status: JourneyStatus? = null,
    public val stopCntR: Int? = null,
    public val stopCntS: Int? = null,
    public val subscr: HciJourneySubscriptionState = HciJourneySubscriptionState.U,
    public val sumLDrawStyleX: Int? = null,
    public val trainStartDate: String? = null
) {
    // Delegated views on the underscore-prefixed constructor properties, tied to the listed extension versions
    public val aTrnCmpSX: TrainComposition4? by nullableExtensionProperty(
        this::_aTrnCmpSX,
        "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // extensionProperty takes a leading value, here emptyList(), which equals the constructor
    // default of _cfgGrpIdL; the nullable variant used for aTrnCmpSX takes none. The same two
    // version strings appear on this property and on the six flags isDep, isDepGeo,
    // isFallbackOnRepPos, isPosRep, isRepLate and isRepPosNotOnStopL.
    public val cfgGrpIdL: List<Int> by extensionProperty(
        emptyList(), this::_cfgGrpIdL,
        "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"
    )

    // The thirteen version strings here match aTrnCmpSX exactly, and they are also the last
    // thirteen of the twenty-seven listed for approxDelay, chRatingRT and chRatingSoll. The
    // backing _dTrnCmpSX is written and read at index 5 under the name dTrnCmpSX.
    public val dTrnCmpSX: TrainComposition4? by nullableExtensionProperty(
        this::_dTrnCmpSX,
        "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // Only one version string is given. The serializer writes _segL at index 24 under the name
    // segL, so on the wire the key matches this public property, not the private field.
    public val segL: List<HCIGisRouteSegment> by extensionProperty(emptyList(), this::_segL, "SMARTVMS.4")

    // Twenty-seven version strings, the longest list in the class, shared identically with
    // chRatingRT and chRatingSoll. The leading false equals the constructor default of
    // _approxDelay, which is also the value serialize treats as default at index 30.
    public val approxDelay: Boolean by extensionProperty(
        false, this::_approxDelay,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // The leading 0 matches the default of _chRatingRT and the value serialize compares against at
    // index 31, so a rating of 0 is left out of the output unless the encoder requests defaults,
    // while 1 or -1 is written.
    public val chRatingRT: Int by extensionProperty(
        0, this::_chRatingRT,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // Same version list and leading zero as chRatingRT. The backing _chRatingSoll sits at index
    // 32, right after chRatingRT, and both are Int, so swapping their positions in the constructor
    // call would go unnoticed by the compiler.
    public val chRatingSoll: Int by extensionProperty(
        0, this::_chRatingSoll,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a",
        "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b",
        "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a"
    )

    // The nullable delegate takes no leading value; _dirLocX defaults to null, and when index 38
    // is absent decoding leaves it null. Its twenty-one version strings share one prefix and
    // differ only in a consecutive numeric suffix.
    public val dirLocX: Int? by nullableExtensionProperty(
        this::_dirLocX,
        "SBB.11", "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19",
        "SBB.20", "SBB.21", "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29",
        "SBB.30", "SBB.31"
    )

    // A single version string. The backing _hasImpRem is encoded at index 42, and only when true
    // unless the encoder forces defaults.
    public val hasImpRem: Boolean by extensionProperty(false, this::_hasImpRem, "SAM.3.0")

    // This flag and the five after it all default to false and share the two strings used for
    // cfgGrpIdL. Their backing fields are spread over indices 47, 48, 49, 52, 55 and 56 because
    // indices follow constructor order, not this grouping.
    public val isDep: Boolean by extensionProperty(
        false, this::_isDep,
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2"
    )

    // Backed by _isDepGeo at index 48. Decoding reads it with decodeBooleanElement, so a present
    // key must carry a boolean value rather than null.
    public val isDepGeo: Boolean by extensionProperty(
        false, this::_isDepGeo,
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2"
    )

    // Backed by _isFallbackOnRepPos at index 49, between isDepGeo and the non-delegated
    // isPartActv.
    public val isFallbackOnRepPos: Boolean by extensionProperty(
        false, this::_isFallbackOnRepPos,
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2"
    )

    // Backed by _isPosRep at index 52; isPartActv and isPartCncl at 50 and 51 sit between it and
    // isFallbackOnRepPos.
    public val isPosRep: Boolean by extensionProperty(
        false, this::_isPosRep,
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2"
    )

    // Backed by _isRepLate at index 55, which follows isRedir at 54.
    public val isRepLate: Boolean by extensionProperty(
        false, this::_isRepLate,
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2"
    )

    // Backed by _isRepPosNotOnStopL at index 56, the last of the flags sharing the two-string
    // list.
    public val isRepPosNotOnStopL: Boolean by extensionProperty(
        false, this::_isRepPosNotOnStopL,
        "DBNETZZUGRADAR.1",
        "DBNETZZUGRADAR.2"
    )

    // One version string, with 0 as the leading value matching _minChgDur's default; serialize
    // writes index 60 only for a nonzero value unless defaults are requested.
    public val minChgDur: Int by extensionProperty(0, this::_minChgDur, "SMARTRBL.ZAM.1.18")

    // The companion gives the class its serializer() entry point, which both the descriptor's
    // child list and the nested-journey elements call back into.
    companion object {
        // Returns the single JourneySerializer object instead of creating one, so every caller,
        // including the recursive childJnyL handling, shares one instance and one descriptor.
        public fun serializer(): KSerializer<HCIJourney> {
            return JourneySerializer
        }
    }

    // Implements kotlinx's GeneratedSerializer, which adds childSerializers to the usual
    // descriptor, serialize and deserialize. All three members address elements by the integer
    // index that the descriptor assigns, so the index of a field must agree across all of them.
    internal object JourneySerializer : GeneratedSerializer<HCIJourney> {
        /**
         * The serial name is the fully qualified class name, this serializer is passed as the
         * owner so the descriptor can reach childSerializers, and 73 sizes it for exactly the
         * elements added below. Each addElement call takes the next free index, so the call order
         * here fixes the index that deserialize and serialize use for each field.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIJourney",this,73).apply {
            // The true argument marks the element optional, so input without this key is accepted
            // and the default survives. Element names carry no underscore, so private fields such
            // as _aTrnCmpSX appear on the wire under their public names.
            addElement("aTrnCmpSX",true)
            addElement("ani",true)
            // Index 2, cfgGrpIdL, is the first list element; lists and nested objects fill indices
            // 0 to 29 before any primitive field.
            addElement("cfgGrpIdL",true)
            addElement("childJnyL",true)
            addElement("combProdL",true)
            addElement("dTrnCmpSX",true)
            addElement("destSt",true)
            addElement("dirL",true)
            addElement("extUrlL",true)
            addElement("freq",true)
            addElement("freqRT",true)
            addElement("himL",true)
            addElement("imgUrlL",true)
            addElement("lPassSt",true)
            addElement("lPassStRT",true)
            addElement("msgL",true)
            addElement("origSt",true)
            addElement("parJnySegL",true)
            addElement("polyG",true)
            addElement("pos",true)
            addElement("prodL",true)
            addElement("refJnyL",true)
            addElement("remL",true)
            addElement("sDaysL",true)
            // Index 24 is segL, fed from the private _segL when encoding and into the constructor
            // slot of _segL when decoding.
            addElement("segL",true)
            addElement("stbStop",true)
            addElement("stopL",true)
            addElement("tcocXL",true)
            addElement("transit",true)
            addElement("userL",true)
            // Index 30 begins the scalar block; from here on the elements are booleans, ints,
            // strings and nullable ints, matching the serializers that childSerializers lists from
            // its thirty-first entry onward.
            addElement("approxDelay",true)
            addElement("chRatingRT",true)
            addElement("chRatingSoll",true)
            addElement("chgDurR",true)
            addElement("ctxRecon",true)
            addElement("date",true)
            addElement("dirFlg",true)
            addElement("dirGeo",true)
            addElement("dirLocX",true)
            addElement("dirTxt",true)
            addElement("dist",true)
            // Index 41, durS, is held as a nullable String with no parsing anywhere in this class;
            // its content passes through unchanged.
            addElement("durS",true)
            addElement("hasImpRem",true)
            addElement("hasUncertainDelay",true)
            addElement("isBase",true)
            addElement("isChangeAssured",true)
            addElement("isCncl",true)
            addElement("isDep",true)
            addElement("isDepGeo",true)
            addElement("isFallbackOnRepPos",true)
            addElement("isPartActv",true)
            addElement("isPartCncl",true)
            addElement("isPosRep",true)
            // isRchbl at index 53 is the only boolean whose default is true, and both the decode
            // locals and the serialize check handle it accordingly.
            addElement("isRchbl",true)
            addElement("isRedir",true)
            addElement("isRepLate",true)
            addElement("isRepPosNotOnStopL",true)
            addElement("isWait",true)
            addElement("jid",true)
            addElement("lPosReport",true)
            addElement("minChgDur",true)
            addElement("mmr",true)
            addElement("proc",true)
            addElement("procRT",true)
            addElement("prodX",true)
            addElement("prvX",true)
            addElement("resLDrawStyleX",true)
            addElement("status",true)
            addElement("stopCntR",true)
            addElement("stopCntS",true)
            // subscr at index 70 is the only non-nullable element besides the lists and
            // primitives, defaulting to HciJourneySubscriptionState.U.
            addElement("subscr",true)
            addElement("sumLDrawStyleX",true)
            // Index 72, the last; a new element added after it also needs an entry at the end of
            // childSerializers, a case in each decode branch, a check in serialize and a
            // constructor parameter.
            addElement("trainStartDate",true)
        }

        /**
         * Returns one serializer per descriptor index in the same order, 73 in all, with .nullable
         * on each element whose constructor type is nullable. A format can look an element's
         * serializer up here by index, so a misplaced entry would pair that element with the wrong
         * type.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            // The locals only alias the shared primitive serializers to shorten the array literal;
            // they hold no state.
            val intSer = IntSerializer
            val strSer = StringSerializer
            val boolSer = BooleanSerializer
            // Row breaks in this literal do not line up with index groups, so count entries rather
            // than rows to find an index: the thirty-first entry, index 30, is the boolSer right
            // after the UserRecord list, and entry 45 is the nullable Boolean for isChangeAssured.
            return arrayOf(
                TrainComposition4.serializer().nullable,HCIJourneyPath.serializer().nullable,ArrayListSerializer(intSer),
                ArrayListSerializer(HCIJourney.serializer())
                ,ArrayListSerializer(CombinedProduct.serializer()),TrainComposition4.serializer().nullable,HCIJourneyStop.serializer().nullable,
                ArrayListSerializer(JourneyDirection.serializer()),ArrayListSerializer(intSer),ServiceDensity.serializer().nullable,
                ServiceDensity.serializer().nullable,ArrayListSerializer(HCIJourneyHimMsg.serializer()),ArrayListSerializer(intSer),
                HCIJourneyStop.serializer().nullable,HCIJourneyStop.serializer().nullable,ArrayListSerializer(HCIMessage.serializer()),
                HCIJourneyStop.serializer().nullable,ArrayListSerializer(ParallelJourneySegment.serializer()),
                PolyGraph.serializer().nullable,Coord.serializer().nullable,
                ArrayListSerializer(JourneyProduct.serializer()),ArrayListSerializer(JourneyRef.serializer()),
                ArrayListSerializer(JourneyRemark.serializer()),ArrayListSerializer(ServiceDays.serializer()),
                ArrayListSerializer(HCIGisRouteSegment.serializer()),HCIJourneyStop.serializer().nullable,
                ArrayListSerializer(HCIJourneyStop.serializer()),ArrayListSerializer(intSer),Transit.serializer().nullable,
                ArrayListSerializer(UserRecord.serializer()),boolSer,intSer,
                intSer,intSer,strSer.nullable,strSer.nullable,strSer.nullable,
                intSer,intSer.nullable,strSer.nullable,intSer.nullable,
                strSer.nullable,boolSer,boolSer,boolSer,
                BooleanSerializer.nullable,
                boolSer,boolSer,boolSer,boolSer,
                boolSer,boolSer,boolSer,boolSer,
                boolSer,boolSer,boolSer,boolSer,
                strSer.nullable,strSer.nullable,intSer,
                intSer,intSer,intSer,
                intSer.nullable,intSer.nullable,intSer.nullable,
                JourneyStatus.serializer().nullable,intSer.nullable,intSer.nullable,
                HciJourneySubscriptionState.serializer(),intSer.nullable, strSer.nullable
            )
        }

        /**
         * Builds the object in three steps: initialise a local per field with its constructor
         * default, let the composite decoder overwrite the locals for elements the input contains,
         * then call the constructor once after endStructure. Elements missing from the input
         * therefore keep their defaults, and the constructor runs only after every read has
         * completed without throwing.
         */
        override fun deserialize(decoder: Decoder): HCIJourney {
            // The initial values of these locals mirror the constructor defaults one for one; if a
            // constructor default changes and the local here does not, an absent key would decode
            // to a different value than a directly built instance.
            var aTrnCmpSX : TrainComposition4? = null
            var ani : HCIJourneyPath? = null
            var cfgGrpIdL : List<Int> = emptyList()
            var childJnyL : List<HCIJourney> = emptyList()
            var combProdL : List<CombinedProduct> = emptyList()
            var dTrnCmpSX : TrainComposition4? = null
            var destSt : HCIJourneyStop? = null
            var dirL : List<JourneyDirection> = emptyList()
            var extUrlL : List<Int> = emptyList()
            var freq : ServiceDensity? = null
            var freqRT : ServiceDensity? = null
            var himL : List<HCIJourneyHimMsg> = emptyList()
            var imgUrlL : List<Int> = emptyList()
            var lPassSt : HCIJourneyStop? = null
            var lPassStRT : HCIJourneyStop? = null
            var msgL : List<HCIMessage> = emptyList()
            var origSt : HCIJourneyStop? = null
            var parJnySegL : List<ParallelJourneySegment> = emptyList()
            var polyG : PolyGraph? = null
            var pos : Coord? = null
            var prodL : List<JourneyProduct> = emptyList()
            var refJnyL : List<JourneyRef> = emptyList()
            var remL : List<JourneyRemark> = emptyList()
            var sDaysL : List<ServiceDays> = emptyList()
            var segL : List<HCIGisRouteSegment> = emptyList()
            var stbStop : HCIJourneyStop? = null
            var stopL : List<HCIJourneyStop> = emptyList()
            var tcocXL : List<Int> = emptyList()
            var transit : Transit? = null
            var userL : List<UserRecord> = emptyList()
            // Primitive locals get their types from the initial literal, so false makes a Boolean
            // and 0 an Int, matching the non-null constructor parameters they feed.
            var approxDelay = false
            var chRatingRT = 0
            var chRatingSoll = 0
            var chgDurR = 0
            var ctxRecon : String? = null
            var date : String? = null
            var dirFlg : String? = null
            var dirGeo = 0
            var dirLocX : Int? = null
            var dirTxt : String? = null
            var dist : Int? = null
            var durS : String? = null
            var hasImpRem = false
            var hasUncertainDelay = false
            var isBase = false
            var isChangeAssured : Boolean? = null
            var isCncl = false
            var isDep = false
            var isDepGeo = false
            var isFallbackOnRepPos = false
            var isPartActv = false
            var isPartCncl = false
            var isPosRep = false
            // Starts at true because that is isRchbl's constructor default; an input without the
            // isRchbl key yields isRchbl = true.
            var isRchbl = true
            var isRedir = false
            var isRepLate = false
            var isRepPosNotOnStopL = false
            var isWait = false
            var jid : String? = null
            var lPosReport : String? = null
            var minChgDur = 0
            var mmr = 0
            var proc = 0
            var procRT = 0
            var prodX : Int? = null
            var prvX : Int? = null
            var resLDrawStyleX : Int? = null
            var status : JourneyStatus? = null
            var stopCntR : Int? = null
            var stopCntS : Int? = null
            // Starts at U like the constructor, so a missing subscr key leaves U in place.
            var subscr : HciJourneySubscriptionState = HciJourneySubscriptionState.U
            var sumLDrawStyleX : Int? = null
            var trainStartDate : String? = null
            // The descriptor is read once into descr and the same object goes to beginStructure,
            // every element call and endStructure.
            val descr = descriptor
            // beginStructure returns the composite decoder for this object's elements; every
            // element read goes through struct, never through decoder directly.
            val struct = decoder.beginStructure(descr)
            // When this returns true the branch reads indices 0 through 72 unconditionally, with
            // no call to decodeElementIndex and no presence check; when false, the loop below
            // handles elements that may be missing or out of order.
            if (struct.decodeSequentially()) {
                // all elements arrive in declaration order
                aTrnCmpSX = struct.decodeNullableSerializableElement(descr,0,TrainComposition4.serializer(),null)
                // In this branch the previous value passed is always null, since no index has been
                // read yet.
                ani = struct.decodeNullableSerializableElement(descr,1,HCIJourneyPath.serializer(),null)
                // Lists use decodeSerializableElement, not the nullable form, so the input is
                // handed straight to ArrayListSerializer, which yields the list stored in the
                // local.
                cfgGrpIdL = struct.decodeSerializableElement(descr,2,ArrayListSerializer(IntSerializer),null)
                // Nested journeys recurse into this same serializer, so every child runs its own
                // deserialize with its own beginStructure and endStructure before the parent
                // continues with index 4.
                childJnyL = struct.decodeSerializableElement(descr,3,ArrayListSerializer(HCIJourney.serializer()),null)
                combProdL = struct.decodeSerializableElement(descr,4,ArrayListSerializer(CombinedProduct.serializer()),null)
                dTrnCmpSX = struct.decodeNullableSerializableElement(descr,5,TrainComposition4.serializer(),null)
                destSt = struct.decodeNullableSerializableElement(descr,6,HCIJourneyStop.serializer(),null)
                dirL = struct.decodeSerializableElement(descr,7,ArrayListSerializer(JourneyDirection.serializer()),null)
                extUrlL = struct.decodeSerializableElement(descr,8,ArrayListSerializer(IntSerializer),null)
                freq = struct.decodeNullableSerializableElement(descr,9,ServiceDensity.serializer(),null)
                freqRT = struct.decodeNullableSerializableElement(descr,10,ServiceDensity.serializer(),null)
                himL = struct.decodeSerializableElement(descr,11,ArrayListSerializer(HCIJourneyHimMsg.serializer()),null)
                imgUrlL = struct.decodeSerializableElement(descr,12,ArrayListSerializer(IntSerializer),null)
                lPassSt = struct.decodeNullableSerializableElement(descr,13,HCIJourneyStop.serializer(),null)
                lPassStRT = struct.decodeNullableSerializableElement(descr,14,HCIJourneyStop.serializer(),null)
                msgL = struct.decodeSerializableElement(descr,15,ArrayListSerializer(HCIMessage.serializer()),null)
                origSt = struct.decodeNullableSerializableElement(descr,16,HCIJourneyStop.serializer(),null)
                parJnySegL = struct.decodeSerializableElement(descr,17,ArrayListSerializer(ParallelJourneySegment.serializer()),null)
                polyG = struct.decodeNullableSerializableElement(descr,18,PolyGraph.serializer(),null)
                pos = struct.decodeNullableSerializableElement(descr,19,Coord.serializer(),null)
                prodL = struct.decodeSerializableElement(descr,20,ArrayListSerializer(JourneyProduct.serializer()),null)
                refJnyL = struct.decodeSerializableElement(descr,21,ArrayListSerializer(JourneyRef.serializer()),null)
                remL = struct.decodeSerializableElement(descr,22,ArrayListSerializer(JourneyRemark.serializer()),null)
                sDaysL = struct.decodeSerializableElement(descr,23,ArrayListSerializer(ServiceDays.serializer()),null)
                segL = struct.decodeSerializableElement(descr,24,ArrayListSerializer(HCIGisRouteSegment.serializer()),null)
                stbStop = struct.decodeNullableSerializableElement(descr,25,HCIJourneyStop.serializer(),null)
                stopL = struct.decodeSerializableElement(descr,26,ArrayListSerializer(HCIJourneyStop.serializer()),null)
                tcocXL = struct.decodeSerializableElement(descr,27,ArrayListSerializer(IntSerializer),null)
                transit = struct.decodeNullableSerializableElement(descr,28,Transit.serializer(),null)
                userL = struct.decodeSerializableElement(descr,29,ArrayListSerializer(UserRecord.serializer()),null)
                // Non-null booleans and ints use the primitive element reads, which take no
                // previous value and return the value directly.
                approxDelay = struct.decodeBooleanElement(descr,30)
                chRatingRT = struct.decodeIntElement(descr,31)
                chRatingSoll = struct.decodeIntElement(descr,32)
                chgDurR = struct.decodeIntElement(descr,33)
                // Nullable strings pass StringSerializer through the nullable element call, so an
                // explicit null in the input is stored as null.
                ctxRecon = struct.decodeNullableSerializableElement(descr,34,StringSerializer,null)
                date = struct.decodeNullableSerializableElement(descr,35,StringSerializer,null)
                dirFlg = struct.decodeNullableSerializableElement(descr,36,StringSerializer,null)
                dirGeo = struct.decodeIntElement(descr,37)
                dirLocX = struct.decodeNullableSerializableElement(descr,38,IntSerializer,null)
                dirTxt = struct.decodeNullableSerializableElement(descr,39,StringSerializer,null)
                dist = struct.decodeNullableSerializableElement(descr,40,IntSerializer,null)
                durS = struct.decodeNullableSerializableElement(descr,41,StringSerializer,null)
                hasImpRem = struct.decodeBooleanElement(descr,42)
                hasUncertainDelay = struct.decodeBooleanElement(descr,43)
                isBase = struct.decodeBooleanElement(descr,44)
                // isChangeAssured is the only three-state flag, null, true or false, and it is
                // read with the nullable call rather than decodeBooleanElement.
                isChangeAssured = struct.decodeNullableSerializableElement(descr,45,BooleanSerializer,null)
                isCncl = struct.decodeBooleanElement(descr,46)
                isDep = struct.decodeBooleanElement(descr,47)
                isDepGeo = struct.decodeBooleanElement(descr,48)
                isFallbackOnRepPos = struct.decodeBooleanElement(descr,49)
                isPartActv = struct.decodeBooleanElement(descr,50)
                isPartCncl = struct.decodeBooleanElement(descr,51)
                isPosRep = struct.decodeBooleanElement(descr,52)
                // Read like any other flag; the special default of isRchbl lives only in its
                // initial local and in the serialize check.
                isRchbl = struct.decodeBooleanElement(descr,53)
                isRedir = struct.decodeBooleanElement(descr,54)
                isRepLate = struct.decodeBooleanElement(descr,55)
                isRepPosNotOnStopL = struct.decodeBooleanElement(descr,56)
                isWait = struct.decodeBooleanElement(descr,57)
                jid = struct.decodeNullableSerializableElement(descr,58,StringSerializer,null)
                lPosReport = struct.decodeNullableSerializableElement(descr,59,StringSerializer,null)
                minChgDur = struct.decodeIntElement(descr,60)
                mmr = struct.decodeIntElement(descr,61)
                proc = struct.decodeIntElement(descr,62)
                procRT = struct.decodeIntElement(descr,63)
                prodX = struct.decodeNullableSerializableElement(descr,64,IntSerializer,null)
                prvX = struct.decodeNullableSerializableElement(descr,65,IntSerializer,null)
                resLDrawStyleX = struct.decodeNullableSerializableElement(descr,66,IntSerializer,null)
                status = struct.decodeNullableSerializableElement(descr,67,JourneyStatus.serializer(),null)
                stopCntR = struct.decodeNullableSerializableElement(descr,68,IntSerializer,null)
                stopCntS = struct.decodeNullableSerializableElement(descr,69,IntSerializer,null)
                // subscr is read with the non-nullable element call and
                // HciJourneySubscriptionState's own serializer.
                subscr = struct.decodeSerializableElement(descr,70,HciJourneySubscriptionState.serializer(),null)
                sumLDrawStyleX = struct.decodeNullableSerializableElement(descr,71,IntSerializer,null)
                trainStartDate = struct.decodeNullableSerializableElement(descr,72,StringSerializer,null)
            } else {
                // Runs until decodeElementIndex signals the end; each pass decodes exactly one
                // element at the index the format reports, in whatever order the input holds them.
                loop@ while (true) {
                    // The returned index refers to this descriptor: a format that reads named keys
                    // matches them against the addElement names, so key isDep lands at index 47
                    // and fills the isDep local.
                    when(val idx = struct.decodeElementIndex(descr)) {
                        // The current local is passed as the previous value: still the default on
                        // the first appearance of an index, or the earlier result if the format
                        // reports the same index again.
                        0->aTrnCmpSX = struct.decodeNullableSerializableElement(descr,0,
                            TrainComposition4.serializer(),aTrnCmpSX)
                        1->ani = struct.decodeNullableSerializableElement(descr,1,
                            HCIJourneyPath.serializer(),ani)
                        2->cfgGrpIdL = struct.decodeSerializableElement(descr,2,ArrayListSerializer(IntSerializer),
                            cfgGrpIdL)
                        // Same recursion as in the sequential branch: each element of childJnyL is
                        // decoded by a fresh call to this serializer's deserialize.
                        3->childJnyL = struct.decodeSerializableElement(descr,3,
                            ArrayListSerializer(HCIJourney.serializer()),childJnyL)
                        4->combProdL = struct.decodeSerializableElement(descr,4,
                            ArrayListSerializer(CombinedProduct.serializer()),combProdL)
                        5->dTrnCmpSX = struct.decodeNullableSerializableElement(descr,5,
                            TrainComposition4.serializer(),dTrnCmpSX)
                        6->destSt = struct.decodeNullableSerializableElement(descr,6,
                            HCIJourneyStop.serializer(),destSt)
                        7->dirL = struct.decodeSerializableElement(descr,7,
                            ArrayListSerializer(JourneyDirection.serializer()),dirL)
                        8->extUrlL = struct.decodeSerializableElement(descr,8,ArrayListSerializer(IntSerializer),
                            extUrlL)
                        9->freq = struct.decodeNullableSerializableElement(descr,9,
                            ServiceDensity.serializer(),freq)
                        10->freqRT = struct.decodeNullableSerializableElement(descr,10,
                            ServiceDensity.serializer(),freqRT)
                        11->himL = struct.decodeSerializableElement(descr,11,
                            ArrayListSerializer(HCIJourneyHimMsg.serializer()),himL)
                        12->imgUrlL = struct.decodeSerializableElement(descr,12,ArrayListSerializer(IntSerializer),
                            imgUrlL)
                        13->lPassSt = struct.decodeNullableSerializableElement(descr,13,
                            HCIJourneyStop.serializer(),lPassSt)
                        14->lPassStRT = struct.decodeNullableSerializableElement(descr,14,
                            HCIJourneyStop.serializer(),lPassStRT)
                        15->msgL = struct.decodeSerializableElement(descr,15,ArrayListSerializer(HCIMessage.serializer()),
                            msgL)
                        16->origSt = struct.decodeNullableSerializableElement(descr,16,
                            HCIJourneyStop.serializer(),origSt)
                        17->parJnySegL = struct.decodeSerializableElement(descr,17,
                            ArrayListSerializer(ParallelJourneySegment.serializer()),parJnySegL)
                        18->polyG = struct.decodeNullableSerializableElement(descr,18,
                            PolyGraph.serializer(),polyG)
                        19->pos = struct.decodeNullableSerializableElement(descr,19,
                            Coord.serializer(),pos)
                        20->prodL = struct.decodeSerializableElement(descr,20,
                            ArrayListSerializer(JourneyProduct.serializer()),prodL)
                        21->refJnyL = struct.decodeSerializableElement(descr,21,ArrayListSerializer(JourneyRef.serializer()),
                            refJnyL)
                        22->remL = struct.decodeSerializableElement(descr,22,
                            ArrayListSerializer(JourneyRemark.serializer()),remL)
                        23->sDaysL = struct.decodeSerializableElement(descr,23,
                            ArrayListSerializer(ServiceDays.serializer()),sDaysL)
                        24->segL = struct.decodeSerializableElement(descr,24,
                            ArrayListSerializer(HCIGisRouteSegment.serializer()),segL)
                        25->stbStop = struct.decodeNullableSerializableElement(descr,25,
                            HCIJourneyStop.serializer(),stbStop)
                        26->stopL = struct.decodeSerializableElement(descr,26,
                            ArrayListSerializer(HCIJourneyStop.serializer()),stopL)
                        27->tcocXL = struct.decodeSerializableElement(descr,27,ArrayListSerializer(IntSerializer),
                            tcocXL)
                        28->transit = struct.decodeNullableSerializableElement(descr,28,
                            Transit.serializer(),transit)
                        29->userL = struct.decodeSerializableElement(descr,29,
                            ArrayListSerializer(UserRecord.serializer()),userL)
                        // Flags and ints overwrite their local directly; if the format reports the
                        // same index twice, the later read replaces the earlier one.
                        30->approxDelay = struct.decodeBooleanElement(descr,30)
                        31->chRatingRT = struct.decodeIntElement(descr,31)
                        32->chRatingSoll = struct.decodeIntElement(descr,32)
                        33->chgDurR = struct.decodeIntElement(descr,33)
                        34->ctxRecon = struct.decodeNullableSerializableElement(descr,34,
                            StringSerializer,ctxRecon)
                        35->date = struct.decodeNullableSerializableElement(descr,35,
                            StringSerializer,date)
                        36->dirFlg = struct.decodeNullableSerializableElement(descr,36,
                            StringSerializer,dirFlg)
                        37->dirGeo = struct.decodeIntElement(descr,37)
                        38->dirLocX = struct.decodeNullableSerializableElement(descr,38,
                            IntSerializer,dirLocX)
                        39->dirTxt = struct.decodeNullableSerializableElement(descr,39,
                            StringSerializer,dirTxt)
                        40->dist = struct.decodeNullableSerializableElement(descr,40,
                            IntSerializer,dist)
                        41->durS = struct.decodeNullableSerializableElement(descr,41,
                            StringSerializer,durS)
                        42->hasImpRem = struct.decodeBooleanElement(descr,42)
                        43->hasUncertainDelay = struct.decodeBooleanElement(descr,43)
                        44->isBase = struct.decodeBooleanElement(descr,44)
                        45->isChangeAssured = struct.decodeNullableSerializableElement(descr,45,
                            BooleanSerializer,isChangeAssured)
                        46->isCncl = struct.decodeBooleanElement(descr,46)
                        47->isDep = struct.decodeBooleanElement(descr,47)
                        48->isDepGeo = struct.decodeBooleanElement(descr,48)
                        49->isFallbackOnRepPos = struct.decodeBooleanElement(descr,49)
                        50->isPartActv = struct.decodeBooleanElement(descr,50)
                        51->isPartCncl = struct.decodeBooleanElement(descr,51)
                        52->isPosRep = struct.decodeBooleanElement(descr,52)
                        // Index 53 writes isRchbl only when the key is present, so the true set at
                        // initialisation survives an absent key.
                        53->isRchbl = struct.decodeBooleanElement(descr,53)
                        54->isRedir = struct.decodeBooleanElement(descr,54)
                        55->isRepLate = struct.decodeBooleanElement(descr,55)
                        56->isRepPosNotOnStopL = struct.decodeBooleanElement(descr,56)
                        57->isWait = struct.decodeBooleanElement(descr,57)
                        58->jid = struct.decodeNullableSerializableElement(descr,58,
                            StringSerializer,jid)
                        59->lPosReport = struct.decodeNullableSerializableElement(descr,59,
                            StringSerializer,lPosReport)
                        // minChgDur here is the local; it reaches the private _minChgDur through
                        // its constructor slot, not through the delegated property.
                        60->minChgDur = struct.decodeIntElement(descr,60)
                        61->mmr = struct.decodeIntElement(descr,61)
                        62->proc = struct.decodeIntElement(descr,62)
                        63->procRT = struct.decodeIntElement(descr,63)
                        64->prodX = struct.decodeNullableSerializableElement(descr,64,
                            IntSerializer,prodX)
                        65->prvX = struct.decodeNullableSerializableElement(descr,65,
                            IntSerializer,prvX)
                        66->resLDrawStyleX = struct.decodeNullableSerializableElement(descr,66,
                            IntSerializer,resLDrawStyleX)
                        67->status = struct.decodeNullableSerializableElement(descr,67,
                            JourneyStatus.serializer(),status)
                        68->stopCntR = struct.decodeNullableSerializableElement(descr,68,
                            IntSerializer,stopCntR)
                        69->stopCntS = struct.decodeNullableSerializableElement(descr,69,
                            IntSerializer,stopCntS)
                        // subscr receives its current value, U unless already read, as the
                        // previous value.
                        70->subscr = struct.decodeSerializableElement(descr,70,
                            HciJourneySubscriptionState.serializer(),subscr)
                        71->sumLDrawStyleX = struct.decodeNullableSerializableElement(descr,71,
                            IntSerializer,sumLDrawStyleX)
                        // After index 72, the -1 case ends the labelled loop and any other index
                        // outside 0 to 72 throws UnknownFieldException carrying that index, so an
                        // unmatched index stops decoding instead of being skipped.
                        72->trainStartDate = struct.decodeNullableSerializableElement(descr,72,
                            StringSerializer,trainStartDate)
                        -1->break@loop
                        else->throw UnknownFieldException(idx)
                    }
                }
            }
            // Runs after either branch to close the composite that beginStructure opened; the
            // object is built only after this call returns.
            struct.endStructure(descr)
            // Arguments are positional and must stay in constructor order; adjacent parameters of
            // equal type, such as chRatingRT and chRatingSoll or prodX and prvX, would swap
            // silently if reordered. Locals for underscore fields fill the private constructor
            // slots, so the delegated public properties see decoded data.
            return HCIJourney(aTrnCmpSX, ani, cfgGrpIdL, childJnyL, combProdL, dTrnCmpSX, destSt, dirL, extUrlL, freq,
                freqRT, himL, imgUrlL, lPassSt, lPassStRT, msgL, origSt, parJnySegL, polyG, pos, prodL, refJnyL, remL,
                sDaysL, segL, stbStop, stopL, tcocXL, transit, userL, approxDelay, chRatingRT, chRatingSoll, chgDurR,
                ctxRecon, date, dirFlg, dirGeo, dirLocX, dirTxt, dist, durS, hasImpRem, hasUncertainDelay, isBase,
                isChangeAssured, isCncl, isDep, isDepGeo, isFallbackOnRepPos, isPartActv, isPartCncl, isPosRep, isRchbl,
                isRedir, isRepLate, isRepPosNotOnStopL, isWait, jid, lPosReport, minChgDur, mmr, proc, procRT, prodX,
                prvX, resLDrawStyleX, status, stopCntR, stopCntS, subscr, sumLDrawStyleX, trainStartDate)
        }

        /**
         * Uses the same descriptor indices as decoding and skips an element when its value equals
         * the default, unless shouldEncodeElementDefault returns true for that index. Private
         * underscore fields are read directly, bypassing the delegated public properties and their
         * version lists.
         */
        override fun serialize(encoder: Encoder, value: HCIJourney) {
            val descr = descriptor
            // Opens the composite encoder; every element write below and the final endStructure go
            // through struct.
            val struct = encoder.beginStructure(descr)
            // Example: a journey built with no arguments has _aTrnCmpSX null, so with defaults off
            // this check fails and index 0 is omitted; once a TrainComposition4 is set, the
            // element is written.
            if(struct.shouldEncodeElementDefault(descr,0) || value._aTrnCmpSX != null) {
                struct.encodeNullableSerializableElement(descr,0,TrainComposition4.serializer(),
                    value._aTrnCmpSX)
            }
            if(struct.shouldEncodeElementDefault(descr,1) || value.ani != null) {
                struct.encodeNullableSerializableElement(descr,1,HCIJourneyPath.serializer(),
                    value.ani)
            }
            // List checks compare against an empty list by equality, so any empty list, whatever
            // its implementation, counts as the default and is skipped.
            if(struct.shouldEncodeElementDefault(descr,2) || value._cfgGrpIdL != emptyList<Int>()) {
                struct.encodeSerializableElement(descr,2,ArrayListSerializer(IntSerializer),value._cfgGrpIdL)
            }
            // childJnyL is written with this same serializer, so serialize recurses once per
            // nested journey, down to the deepest child.
            if(struct.shouldEncodeElementDefault(descr,3) || value.childJnyL != emptyList<HCIJourney>
                    ()) {
                struct.encodeSerializableElement(descr,3,ArrayListSerializer(HCIJourney.serializer()),value.childJnyL)
            }
            if(struct.shouldEncodeElementDefault(descr,4) || value.combProdL != emptyList<CombinedProduct>()) {
                struct.encodeSerializableElement(descr,4,ArrayListSerializer(CombinedProduct.serializer()),value.combProdL)
            }
            if(struct.shouldEncodeElementDefault(descr,5) || value._dTrnCmpSX != null) {
                struct.encodeNullableSerializableElement(descr,5,TrainComposition4.serializer(),
                    value._dTrnCmpSX)
            }
            if(struct.shouldEncodeElementDefault(descr,6) || value.destSt != null) {
                struct.encodeNullableSerializableElement(descr,6,HCIJourneyStop.serializer(),
                    value.destSt)
            }
            if(struct.shouldEncodeElementDefault(descr,7) || value.dirL != emptyList<JourneyDirection>()) {
                struct.encodeSerializableElement(descr,7,ArrayListSerializer(JourneyDirection.serializer()),
                    value.dirL)
            }
            if(struct.shouldEncodeElementDefault(descr,8) || value.extUrlL != emptyList<Int>()) {
                struct.encodeSerializableElement(descr,8,ArrayListSerializer(IntSerializer),value.extUrlL)
            }
            if(struct.shouldEncodeElementDefault(descr,9) || value.freq != null) {
                struct.encodeNullableSerializableElement(descr,9,ServiceDensity.serializer(),
                    value.freq)
            }
            if(struct.shouldEncodeElementDefault(descr,10) || value.freqRT != null) {
                struct.encodeNullableSerializableElement(descr,10,ServiceDensity.serializer(),
                    value.freqRT)
            }
            if(struct.shouldEncodeElementDefault(descr,11) || value.himL != emptyList<HCIJourneyHimMsg>()) {
                struct.encodeSerializableElement(descr,11,ArrayListSerializer(HCIJourneyHimMsg.serializer()),
                    value.himL)
            }
            if(struct.shouldEncodeElementDefault(descr,12) || value.imgUrlL != emptyList<Int>()) {
                struct.encodeSerializableElement(descr,12,ArrayListSerializer(IntSerializer),value.imgUrlL)
            }
            if(struct.shouldEncodeElementDefault(descr,13) || value.lPassSt != null) {
                struct.encodeNullableSerializableElement(descr,13,HCIJourneyStop.serializer(),
                    value.lPassSt)
            }
            if(struct.shouldEncodeElementDefault(descr,14) || value.lPassStRT != null) {
                struct.encodeNullableSerializableElement(descr,14,HCIJourneyStop.serializer(),
                    value.lPassStRT)
            }
            if(struct.shouldEncodeElementDefault(descr,15) || value.msgL != emptyList<HCIMessage>()) {
                struct.encodeSerializableElement(descr,15,ArrayListSerializer(HCIMessage.serializer()),value.msgL)
            }
            if(struct.shouldEncodeElementDefault(descr,16) || value.origSt != null) {
                struct.encodeNullableSerializableElement(descr,16,HCIJourneyStop.serializer(),
                    value.origSt)
            }
            if(struct.shouldEncodeElementDefault(descr,17) || value.parJnySegL != emptyList<ParallelJourneySegment>()) {
                struct.encodeSerializableElement(descr,17,ArrayListSerializer(ParallelJourneySegment.serializer()),
                    value.parJnySegL)
            }
            if(struct.shouldEncodeElementDefault(descr,18) || value.polyG != null) {
                struct.encodeNullableSerializableElement(descr,18,PolyGraph.serializer(),
                    value.polyG)
            }
            if(struct.shouldEncodeElementDefault(descr,19) || value.pos != null) {
                struct.encodeNullableSerializableElement(descr,19,Coord.serializer(),value.pos)
            }
            // As with every list, a non-empty prodL is written through ArrayListSerializer
            // regardless of its size.
            if(struct.shouldEncodeElementDefault(descr,20) || value.prodL != emptyList<JourneyProduct>()) {
                struct.encodeSerializableElement(descr,20,ArrayListSerializer(JourneyProduct.serializer()),
                    value.prodL)
            }
            if(struct.shouldEncodeElementDefault(descr,21) || value.refJnyL != emptyList<JourneyRef>()) {
                struct.encodeSerializableElement(descr,21,ArrayListSerializer(JourneyRef.serializer()),value.refJnyL)
            }
            if(struct.shouldEncodeElementDefault(descr,22) || value.remL != emptyList<JourneyRemark>()) {
                struct.encodeSerializableElement(descr,22,ArrayListSerializer(JourneyRemark.serializer()),
                    value.remL)
            }
            if(struct.shouldEncodeElementDefault(descr,23) || value.sDaysL != emptyList<ServiceDays>()) {
                struct.encodeSerializableElement(descr,23,ArrayListSerializer(ServiceDays.serializer()),
                    value.sDaysL)
            }
            if(struct.shouldEncodeElementDefault(descr,24) || value._segL != emptyList<HCIGisRouteSegment>()) {
                struct.encodeSerializableElement(descr,24,ArrayListSerializer(HCIGisRouteSegment.serializer())
                    ,value._segL)
            }
            if(struct.shouldEncodeElementDefault(descr,25) || value.stbStop != null) {
                struct.encodeNullableSerializableElement(descr,25,HCIJourneyStop.serializer(),
                    value.stbStop)
            }
            if(struct.shouldEncodeElementDefault(descr,26) || value.stopL != emptyList<HCIJourneyStop>()) {
                struct.encodeSerializableElement(descr,26,ArrayListSerializer(HCIJourneyStop.serializer()),
                    value.stopL)
            }
            if(struct.shouldEncodeElementDefault(descr,27) || value.tcocXL != emptyList<Int>()) {
                struct.encodeSerializableElement(descr,27,ArrayListSerializer(IntSerializer),value.tcocXL)
            }
            if(struct.shouldEncodeElementDefault(descr,28) || value.transit != null) {
                struct.encodeNullableSerializableElement(descr,28,Transit.serializer(),value.transit)
            }
            if(struct.shouldEncodeElementDefault(descr,29) || value.userL != emptyList<UserRecord>()) {
                struct.encodeSerializableElement(descr,29,ArrayListSerializer(UserRecord.serializer()),value.userL)
            }
            // False-default booleans are tested by the value itself: true is written, false is
            // skipped unless the encoder wants defaults.
            if(struct.shouldEncodeElementDefault(descr,30) || value._approxDelay) {
                struct.encodeBooleanElement(descr,30,value._approxDelay)
            }
            // Ints compare against their zero default, so chRatingRT = 0 produces no key while 5
            // does.
            if(struct.shouldEncodeElementDefault(descr,31) || value._chRatingRT != 0) {
                struct.encodeIntElement(descr,31,value._chRatingRT)
            }
            if(struct.shouldEncodeElementDefault(descr,32) || value._chRatingSoll != 0) {
                struct.encodeIntElement(descr,32,value._chRatingSoll)
            }
            if(struct.shouldEncodeElementDefault(descr,33) || value.chgDurR != 0) {
                struct.encodeIntElement(descr,33,value.chgDurR)
            }
            if(struct.shouldEncodeElementDefault(descr,34) || value.ctxRecon != null) {
                struct.encodeNullableSerializableElement(descr,34,StringSerializer,value.ctxRecon)
            }
            if(struct.shouldEncodeElementDefault(descr,35) || value.date != null) {
                struct.encodeNullableSerializableElement(descr,35,StringSerializer,value.date)
            }
            if(struct.shouldEncodeElementDefault(descr,36) || value.dirFlg != null) {
                struct.encodeNullableSerializableElement(descr,36,StringSerializer,value.dirFlg)
            }
            if(struct.shouldEncodeElementDefault(descr,37) || value.dirGeo != 0) {
                struct.encodeIntElement(descr,37,value.dirGeo)
            }
            // Nullable ints such as _dirLocX are written whenever non-null, so 0 is still output;
            // only null counts as the default.
            if(struct.shouldEncodeElementDefault(descr,38) || value._dirLocX != null) {
                struct.encodeNullableSerializableElement(descr,38,IntSerializer,value._dirLocX)
            }
            if(struct.shouldEncodeElementDefault(descr,39) || value.dirTxt != null) {
                struct.encodeNullableSerializableElement(descr,39,StringSerializer,value.dirTxt)
            }
            // dist = 0 is encoded as 0 because the test is against null, unlike chgDurR at index
            // 33, where 0 is the default and is omitted.
            if(struct.shouldEncodeElementDefault(descr,40) || value.dist != null) {
                struct.encodeNullableSerializableElement(descr,40,IntSerializer,value.dist)
            }
            if(struct.shouldEncodeElementDefault(descr,41) || value.durS != null) {
                struct.encodeNullableSerializableElement(descr,41,StringSerializer,value.durS)
            }
            if(struct.shouldEncodeElementDefault(descr,42) || value._hasImpRem) {
                struct.encodeBooleanElement(descr,42,value._hasImpRem)
            }
            if(struct.shouldEncodeElementDefault(descr,43) || value.hasUncertainDelay) {
                struct.encodeBooleanElement(descr,43,value.hasUncertainDelay)
            }
            if(struct.shouldEncodeElementDefault(descr,44) || value.isBase) {
                struct.encodeBooleanElement(descr,44,value.isBase)
            }
            // isChangeAssured = false is still written, since the check is against null and false
            // is a real value here.
            if(struct.shouldEncodeElementDefault(descr,45) || value.isChangeAssured != null) {
                struct.encodeNullableSerializableElement(descr,45,BooleanSerializer,value.isChangeAssured
                )
            }
            if(struct.shouldEncodeElementDefault(descr,46) || value.isCncl) {
                struct.encodeBooleanElement(descr,46,value.isCncl)
            }
            if(struct.shouldEncodeElementDefault(descr,47) || value._isDep) {
                struct.encodeBooleanElement(descr,47,value._isDep)
            }
            if(struct.shouldEncodeElementDefault(descr,48) || value._isDepGeo) {
                struct.encodeBooleanElement(descr,48,value._isDepGeo)
            }
            if(struct.shouldEncodeElementDefault(descr,49) || value._isFallbackOnRepPos) {
                struct.encodeBooleanElement(descr,49,value._isFallbackOnRepPos)
            }
            if(struct.shouldEncodeElementDefault(descr,50) || value.isPartActv) {
                struct.encodeBooleanElement(descr,50,value.isPartActv)
            }
            if(struct.shouldEncodeElementDefault(descr,51) || value.isPartCncl) {
                struct.encodeBooleanElement(descr,51,value.isPartCncl)
            }
            if(struct.shouldEncodeElementDefault(descr,52) || value._isPosRep) {
                struct.encodeBooleanElement(descr,52,value._isPosRep)
            }
            // The one inverted check: isRchbl is written when false, because true is its default,
            // and decoding an absent key restores true, so either value survives a round trip.
            if(struct.shouldEncodeElementDefault(descr,53) || value.isRchbl != true) {
                struct.encodeBooleanElement(descr,53,value.isRchbl)
            }
            if(struct.shouldEncodeElementDefault(descr,54) || value.isRedir) {
                struct.encodeBooleanElement(descr,54,value.isRedir)
            }
            if(struct.shouldEncodeElementDefault(descr,55) || value._isRepLate) {
                struct.encodeBooleanElement(descr,55,value._isRepLate)
            }
            if(struct.shouldEncodeElementDefault(descr,56) || value._isRepPosNotOnStopL) {
                struct.encodeBooleanElement(descr,56,value._isRepPosNotOnStopL)
            }
            if(struct.shouldEncodeElementDefault(descr,57) || value.isWait) {
                struct.encodeBooleanElement(descr,57,value.isWait)
            }
            if(struct.shouldEncodeElementDefault(descr,58) || value.jid != null) {
                struct.encodeNullableSerializableElement(descr,58,StringSerializer,value.jid)
            }
            if(struct.shouldEncodeElementDefault(descr,59) || value.lPosReport != null) {
                struct.encodeNullableSerializableElement(descr,59,StringSerializer,value.lPosReport
                )
            }
            // Writes the private _minChgDur, not the delegated minChgDur, at index 60.
            if(struct.shouldEncodeElementDefault(descr,60) || value._minChgDur != 0) {
                struct.encodeIntElement(descr,60,value._minChgDur)
            }
            if(struct.shouldEncodeElementDefault(descr,61) || value.mmr != 0) {
                struct.encodeIntElement(descr,61,value.mmr)
            }
            if(struct.shouldEncodeElementDefault(descr,62) || value.proc != 0) {
                struct.encodeIntElement(descr,62,value.proc)
            }
            if(struct.shouldEncodeElementDefault(descr,63) || value.procRT != 0) {
                struct.encodeIntElement(descr,63,value.procRT)
            }
            if(struct.shouldEncodeElementDefault(descr,64) || value.prodX != null) {
                struct.encodeNullableSerializableElement(descr,64,IntSerializer,value.prodX)
            }
            if(struct.shouldEncodeElementDefault(descr,65) || value.prvX != null) {
                struct.encodeNullableSerializableElement(descr,65,IntSerializer,value.prvX)
            }
            if(struct.shouldEncodeElementDefault(descr,66) || value.resLDrawStyleX != null) {
                struct.encodeNullableSerializableElement(descr,66,IntSerializer,value.resLDrawStyleX
                )
            }
            if(struct.shouldEncodeElementDefault(descr,67) || value.status != null) {
                struct.encodeNullableSerializableElement(descr,67,JourneyStatus.serializer(),
                    value.status)
            }
            if(struct.shouldEncodeElementDefault(descr,68) || value.stopCntR != null) {
                struct.encodeNullableSerializableElement(descr,68,IntSerializer,value.stopCntR)
            }
            if(struct.shouldEncodeElementDefault(descr,69) || value.stopCntS != null) {
                struct.encodeNullableSerializableElement(descr,69,IntSerializer,value.stopCntS)
            }
            // Compared with U, the same default used by the constructor and by deserialize; U
            // itself is omitted unless defaults are requested.
            if(struct.shouldEncodeElementDefault(descr,70) || value.subscr != HciJourneySubscriptionState.U) {
                struct.encodeSerializableElement(descr,70,HciJourneySubscriptionState.serializer(),
                    value.subscr)
            }
            if(struct.shouldEncodeElementDefault(descr,71) || value.sumLDrawStyleX != null) {
                struct.encodeNullableSerializableElement(descr,71,IntSerializer,value.sumLDrawStyleX
                )
            }
            // The last check; the index checks in this method run 0 through 72 in the same order
            // as the descriptor.
            if(struct.shouldEncodeElementDefault(descr,72) || value.trainStartDate != null) {
                struct.encodeNullableSerializableElement(descr,72,StringSerializer,value.trainStartDate
                )
            }
            // Closes the composite encoder opened by beginStructure; no element may be written
            // after this call.
            struct.endStructure(descr)
        }

    }


    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<HCIJourney> by JourneySerializer
}
