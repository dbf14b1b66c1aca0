/*
 * Holds one connection record's fields and converts it to and from any kotlinx.serialization
 * format through the nested HCIConnectionSerializer object, which the companion serializer()
 * returns. Each private underscore var backs a public delegated property made by
 * createUnboundProperty or createBoundProperty with a list of string tags, while the serializer
 * reads and writes the underscore vars themselves. Decoding gathers every element into a local and
 * marks its index in a two-int bitmask. It then passes each decoded value, or for an unmarked
 * index the default the constructor declares. Encoding skips a field equal to that default unless
 * the format asks for defaults, so the descriptor, childSerializers, the when branches, the
 * bitmask and serialize must keep one index order and one set of defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.emptyList

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments, and
 * deserialize passes every parameter by name. Each underscore var gets its wire name from its
 * SerialName, which drops the underscore; for example, _sotCtxt is read and written as sotCtxt.
 * Public vals keep the values they got at construction, while the underscore vars stay mutable
 * behind the delegated properties below.
 */
@Serializable
public class HCIConnection(
    @SerialName("aTrnCmpSX") private var _aTrnCmpSX : HCITrainComposition? = null,
    public val arr : HCIOptimizeJourneyStop? = null,
    public val conStatus : HCIConnectionStatus? = null,
    @SerialName("dTrnCmpSX") private var _dTrnCmpSX : HCITrainComposition? = null,
    @SerialName("dbReiseplanStorageData") private var _dbReiseplanStorageData : HCIDBReiseplanStorageData? = null,
    public val dep : HCIOptimizeJourneyStop? = null,
    public val durFmt : HCIDurationFormat? = null,
    public val eco : HCIEco? = null,
    public val ecoCmpL : List<HCIEco> = emptyList(),
    public val freq : HCIFrequency? = null,
    public val freqRT : HCIFrequency? = null,
    public val msgL : List<HCIMessage> = emptyList(),
    public val ovwTrfRefL : List<HCITariffRef> = emptyList(),
    public val parConL : List<HCIConnection> = emptyList(),
    public val recon : HCIReconstruction? = null,
    public val reliability : HCIReliability? = null,
    public val sDays : HCISDays? = null,
    public val secL : List<HCIConSection> = emptyList(),
    @SerialName("sotCtxt") private var _sotCtxt : HCISOTContext? = null,
    public val tcocXL : List<Int> = emptyList(),
    public val trfRes : HCITariffResult? = null,
    public val userL : List<UserRecord> = emptyList(),
    public val viaL : List<HCIOptimizeJourneyStop> = emptyList(),
    public val badSecRefX : Int? = null,
    public val calBurned : Int? = null,
    @SerialName("chargeStops") private var _chargeStops : Int? = null,
    public val chg : Int? = null,
    public val cid : String? = null,
    public val cksum : String? = null,
    public val cksumDti : String? = null,
    public val cksumSave : String? = null,
    @SerialName("combinedCount") private var _combinedCount : Int = 0,
    @SerialName("combinedMinDuration") private var _combinedMinDuration : String? = null,
    public val conSubscr : HCIConSubscriptionState = HCIConSubscriptionState.UNKNOWN,
    public val date : String? = null,
    public val dist : Int = 0,
    public val dur : String? = null,
    public val durR : String? = null,
    public val durS : String? = null,
    public val ecoEntryUrl : String? = null,
    public val err : HCIConnectionErrorType = HCIConnectionErrorType.OK,
    public val hasAlt : Boolean = false,
    @SerialName("hasImpRem") private var _hasImpRem : Boolean = false,
    public val hasIndividualChangeTimes : Boolean = false,
    public val intvlSubscr : HCIIntervalSubscriptionState = HCIIntervalSubscriptionState.UNKNOWN,
    public val isAlt : Boolean = false,
    public val isNotRdbl : Boolean = false,
    public val isPref : Boolean = false,
    @SerialName("isSotCon") private var _isSotCon : Boolean = false,
    public val originType : HCIOriginType = HCIOriginType.INITIAL,
    public val periodTwinCid : String? = null,
    public val recState : ReservationRecState = ReservationRecState.UNKNOWN,
    @SerialName("resRecommendation") private var _resRecommendation : HCIReservationRecommendation = HCIReservationRecommendation.UNKNOWN,
    @SerialName("resState") private var _resState : HCIReservationState = HCIReservationState.UNKNOWN,
    public val retrySearch : String? = null,
    @SerialName("showARSLink") private var _showARSLink : Boolean = false,
    @SerialName("sotRating") private var _sotRating : Int = 0,
    public val useableTime : Int = -1
) {
    // Delegated accessors for the underscore-prefixed backing properties
    public var aTrnCmpSX : HCITrainComposition? by createUnboundProperty<HCITrainComposition?>(this::_aTrnCmpSX, "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // The delegate gets this::_dTrnCmpSX, a property reference bound to this instance, followed by
    // the tag strings as trailing arguments; unlike the bound factory further down, no default
    // value is passed, and the property type stays nullable.
    public var dTrnCmpSX : HCITrainComposition? by createUnboundProperty<HCITrainComposition?>(this::_dTrnCmpSX, "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // dbReiseplanStorageData wraps _dbReiseplanStorageData, element index 4, whose presence bit
    // during decoding is 0x10 in seen[0].
    public var dbReiseplanStorageData : HCIDBReiseplanStorageData? by createUnboundProperty<HCIDBReiseplanStorageData?>(this::_dbReiseplanStorageData, "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // The serializer bypasses this accessor: it reads value._sotCtxt directly when encoding and
    // passes the decoded value straight to the constructor's _sotCtxt, so whatever the delegate
    // does applies only to code that goes through sotCtxt.
    public var sotCtxt : HCISOTContext? by createUnboundProperty<HCISOTContext?>(this::_sotCtxt, "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a", "DB.VD.2", "DB.VD.3", "DB.VD.4", "DB.VD.5", "DB.VD.6", "DB.VD.7", "DB.VD.8", "DB.VD.9", "DB.VD.10", "DB.VD.11")
    // chargeStops stays null after decoding when the input has no chargeStops element, because
    // index 25 then leaves bit 0x2000000 of seen[0] clear and the constructor receives null.
    public var chargeStops : Int? by createUnboundProperty<Int?>(this::_chargeStops, "VAO.19", "VAO.20")
    // The bound factory receives 0 first, the same value as the constructor default of
    // _combinedCount, the fallback deserialize uses for index 31 and the value serialize compares
    // against; keep all of them equal when changing any one.
    public var combinedCount : Int by createBoundProperty<Int>(0, this::_combinedCount, "SBB.ZPS.1")
    // combinedMinDuration is nullable, so like the other unbound properties it carries no default;
    // serialize writes it at index 32 only when it is non-null, unless the format encodes
    // defaults.
    public var combinedMinDuration : String? by createUnboundProperty<String?>(this::_combinedMinDuration, "SBB.ZPS.1")
    // false here matches the _hasImpRem constructor default, the deserialize fallback for index 42
    // and the value serialize compares against before writing hasImpRem.
    public var hasImpRem : Boolean by createBoundProperty<Boolean>(false, this::_hasImpRem, "SAM.3.0")
    // isSotCon shares its false default with its backing var; decoding writes _isSotCon at index
    // 48, which sets 1 shl 16 = 0x10000 in seen[1].
    public var isSotCon : Boolean by createBoundProperty<Boolean>(false, this::_isSotCon, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // UNKNOWN is passed as the bound default and is also the value for which serialize omits
    // resRecommendation, index 52, when defaults are not encoded.
    public var resRecommendation : HCIReservationRecommendation by createBoundProperty<HCIReservationRecommendation>(HCIReservationRecommendation.UNKNOWN, this::_resRecommendation, "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // resState follows the same pattern with UNKNOWN as its default; it is element index 53, bit
    // 0x200000 of seen[1].
    public var resState : HCIReservationState by createBoundProperty<HCIReservationState>(HCIReservationState.UNKNOWN, this::_resState, "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // showARSLink defaults to false here, in the constructor, in the deserialize fallback for
    // index 55 and in the != false test in serialize.
    public var showARSLink : Boolean by createBoundProperty<Boolean>(false, this::_showARSLink, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // sotRating defaults to 0 in four places that must agree: this delegate, the constructor, the
    // deserialize fallback for index 56 and the != 0 test in serialize.
    public var sotRating : Int by createBoundProperty<Int>(0, this::_sotRating, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object HCIConnectionSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIConnection> {
        // The descriptor is built once when the object initializes, with the class's qualified
        // name and an element count of 58 that must equal the number of addElement calls. Passing
        // this links the descriptor to childSerializers, from which it takes the element
        // descriptors, so the names below and that array must line up index by index.
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIConnection", this, 58).apply {
                // The order of these calls defines the element indices used everywhere else:
                // aTrnCmpSX is 0, arr is 1, and so on up to useableTime at 57, so inserting a name
                // shifts every later index. The true argument marks each element optional, which
                // matches deserialize never requiring any index to be present.
                addElement("aTrnCmpSX", true)
                addElement("arr", true)
                addElement("conStatus", true)
                addElement("dTrnCmpSX", true)
                addElement("dbReiseplanStorageData", true)
                addElement("dep", true)
                addElement("durFmt", true)
                addElement("eco", true)
                addElement("ecoCmpL", true)
                addElement("freq", true)
                addElement("freqRT", true)
                addElement("msgL", true)
                addElement("ovwTrfRefL", true)
                addElement("parConL", true)
                addElement("recon", true)
                addElement("reliability", true)
                addElement("sDays", true)
                addElement("secL", true)
                addElement("sotCtxt", true)
                addElement("tcocXL", true)
                addElement("trfRes", true)
                addElement("userL", true)
                addElement("viaL", true)
                addElement("badSecRefX", true)
                addElement("calBurned", true)
                addElement("chargeStops", true)
                addElement("chg", true)
                addElement("cid", true)
                addElement("cksum", true)
                addElement("cksumDti", true)
                addElement("cksumSave", true)
                // combinedCount is index 31, the last one whose presence bit fits in seen[0]; that
                // bit is the sign bit, 1 shl 31.
                addElement("combinedCount", true)
                // combinedMinDuration is index 32, the first one whose presence bit is kept in
                // seen[1], starting again at 0x1.
                addElement("combinedMinDuration", true)
                addElement("conSubscr", true)
                addElement("date", true)
                addElement("dist", true)
                addElement("dur", true)
                addElement("durR", true)
                addElement("durS", true)
                addElement("ecoEntryUrl", true)
                addElement("err", true)
                addElement("hasAlt", true)
                addElement("hasImpRem", true)
                addElement("hasIndividualChangeTimes", true)
                addElement("intvlSubscr", true)
                addElement("isAlt", true)
                addElement("isNotRdbl", true)
                addElement("isPref", true)
                addElement("isSotCon", true)
                addElement("originType", true)
                addElement("periodTwinCid", true)
                addElement("recState", true)
                addElement("resRecommendation", true)
                addElement("resState", true)
                addElement("retrySearch", true)
                addElement("showARSLink", true)
                addElement("sotRating", true)
                // useableTime is the final element, index 57, which is why the descriptor is
                // created with a count of 58.
                addElement("useableTime", true)
            }

        // The element serializers are listed in index order. A nullable field gets a .nullable
        // wrapper and a list field gets a ListSerializer, while Int, Boolean and enum fields with
        // non-null defaults use the plain serializer. These must be the same serializers
        // deserialize and serialize use for each index. parConL at index 13 refers back to
        // HCIConnection.serializer(), so a connection can hold nested connections of its own type.
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(HCITrainComposition.serializer().nullable, HCIOptimizeJourneyStop.serializer().nullable, HCIConnectionStatus.serializer().nullable, HCITrainComposition.serializer().nullable, HCIDBReiseplanStorageData.serializer().nullable, HCIOptimizeJourneyStop.serializer().nullable, HCIDurationFormat.serializer().nullable, HCIEco.serializer().nullable, ListSerializer(HCIEco.serializer()), HCIFrequency.serializer().nullable, HCIFrequency.serializer().nullable, ListSerializer(HCIMessage.serializer()), ListSerializer(HCITariffRef.serializer()), ListSerializer(HCIConnection.serializer()), HCIReconstruction.serializer().nullable, HCIReliability.serializer().nullable, HCISDays.serializer().nullable, ListSerializer(HCIConSection.serializer()), HCISOTContext.serializer().nullable, ListSerializer(Int.serializer()), HCITariffResult.serializer().nullable, ListSerializer(UserRecord.serializer()), ListSerializer(HCIOptimizeJourneyStop.serializer()), Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer(), String.serializer().nullable, HCIConSubscriptionState.serializer(), String.serializer().nullable, Int.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, HCIConnectionErrorType.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), HCIIntervalSubscriptionState.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), HCIOriginType.serializer(), String.serializer().nullable, ReservationRecState.serializer(), HCIReservationRecommendation.serializer(), HCIReservationState.serializer(), String.serializer().nullable, Boolean.serializer(), Int.serializer(), Int.serializer())

        // Reads one structure in whatever element order the format yields and builds the instance
        // once at the end. No element is required, so an empty structure produces an object with
        // every constructor default.
        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIConnection {
            val desc = descriptor
            // This is the presence bitmask: index i below 32 sets bit i of seen[0], and index i
            // from 32 to 57 sets bit i - 32 of seen[1]; 58 indices need two 32-bit ints. For
            // example, freq at index 9 sets 1 shl 9 = 0x200 in seen[0].
            val seen = IntArray(2)
            // Every local starts as null, even for fields whose type is non-nullable, so the
            // constructor call needs a cast once the presence bit confirms the element was
            // decoded.
            var _aTrnCmpSX: HCITrainComposition? = null
            var arr: HCIOptimizeJourneyStop? = null
            var conStatus: HCIConnectionStatus? = null
            var _dTrnCmpSX: HCITrainComposition? = null
            var _dbReiseplanStorageData: HCIDBReiseplanStorageData? = null
            var dep: HCIOptimizeJourneyStop? = null
            var durFmt: HCIDurationFormat? = null
            var eco: HCIEco? = null
            // List locals are nullable too; if ecoCmpL never arrives, its cast is skipped and
            // emptyList() is passed instead.
            var ecoCmpL: List<HCIEco>? = null
            var freq: HCIFrequency? = null
            var freqRT: HCIFrequency? = null
            var msgL: List<HCIMessage>? = null
            var ovwTrfRefL: List<HCITariffRef>? = null
            var parConL: List<HCIConnection>? = null
            var recon: HCIReconstruction? = null
            var reliability: HCIReliability? = null
            var sDays: HCISDays? = null
            var secL: List<HCIConSection>? = null
            var _sotCtxt: HCISOTContext? = null
            var tcocXL: List<Int>? = null
            var trfRes: HCITariffResult? = null
            var userL: List<UserRecord>? = null
            var viaL: List<HCIOptimizeJourneyStop>? = null
            var badSecRefX: Int? = null
            var calBurned: Int? = null
            var _chargeStops: Int? = null
            var chg: Int? = null
            var cid: String? = null
            var cksum: String? = null
            var cksumDti: String? = null
            var cksumSave: String? = null
            // _combinedCount is Int? here though the field is Int; null only means nothing was
            // read yet, and the constructor never sees that null because it falls back to 0 when
            // bit 31 of seen[0] is clear.
            var _combinedCount: Int? = null
            var _combinedMinDuration: String? = null
            var conSubscr: HCIConSubscriptionState? = null
            var date: String? = null
            var dist: Int? = null
            var dur: String? = null
            var durR: String? = null
            var durS: String? = null
            var ecoEntryUrl: String? = null
            var err: HCIConnectionErrorType? = null
            var hasAlt: Boolean? = null
            var _hasImpRem: Boolean? = null
            var hasIndividualChangeTimes: Boolean? = null
            var intvlSubscr: HCIIntervalSubscriptionState? = null
            var isAlt: Boolean? = null
            var isNotRdbl: Boolean? = null
            var isPref: Boolean? = null
            var _isSotCon: Boolean? = null
            var originType: HCIOriginType? = null
            var periodTwinCid: String? = null
            var recState: ReservationRecState? = null
            var _resRecommendation: HCIReservationRecommendation? = null
            var _resState: HCIReservationState? = null
            var retrySearch: String? = null
            var _showARSLink: Boolean? = null
            var _sotRating: Int? = null
            // useableTime is the last local; when the element is absent, the constructor receives
            // -1, not 0, matching its declared default.
            var useableTime: Int? = null
            // beginStructure opens the object and returns the CompositeDecoder on which every
            // element read inside with runs; endStructure below is called on that same decoder.
            with(decoder.beginStructure(desc)) {
                // The label lets the -1 branch end the loop from inside the when.
                loop@ while (true) {
                    // decodeElementIndex returns the index of the next element present in the
                    // input, or -1 when the structure has no more elements. Any other value, such
                    // as a code for an unrecognised name, reaches the else branch and throws
                    // UnknownFieldException with that value.
                    when (val elementIndex = decodeElementIndex(desc)) {
                        // Each branch decodes with the serializer that childSerializers lists for
                        // that index, passes the current local as previousValue, and ORs in the
                        // index's bit. If the same element appears twice, the local is reassigned
                        // from the second decode and the bit simply stays set.
                        0 -> { _aTrnCmpSX = decodeSerializableElement(desc, 0, HCITrainComposition.serializer().nullable, _aTrnCmpSX); seen[0] = seen[0] or 0x1 }
                        1 -> { arr = decodeSerializableElement(desc, 1, HCIOptimizeJourneyStop.serializer().nullable, arr); seen[0] = seen[0] or 0x2 }
                        2 -> { conStatus = decodeSerializableElement(desc, 2, HCIConnectionStatus.serializer().nullable, conStatus); seen[0] = seen[0] or 0x4 }
                        3 -> { _dTrnCmpSX = decodeSerializableElement(desc, 3, HCITrainComposition.serializer().nullable, _dTrnCmpSX); seen[0] = seen[0] or 0x8 }
                        4 -> { _dbReiseplanStorageData = decodeSerializableElement(desc, 4, HCIDBReiseplanStorageData.serializer().nullable, _dbReiseplanStorageData); seen[0] = seen[0] or 0x10 }
                        5 -> { dep = decodeSerializableElement(desc, 5, HCIOptimizeJourneyStop.serializer().nullable, dep); seen[0] = seen[0] or 0x20 }
                        6 -> { durFmt = decodeSerializableElement(desc, 6, HCIDurationFormat.serializer().nullable, durFmt); seen[0] = seen[0] or 0x40 }
                        7 -> { eco = decodeSerializableElement(desc, 7, HCIEco.serializer().nullable, eco); seen[0] = seen[0] or 0x80 }
                        // A list element arrives whole through ListSerializer; the local remains
                        // null only if this branch never runs.
                        8 -> { ecoCmpL = decodeSerializableElement(desc, 8, ListSerializer(HCIEco.serializer()), ecoCmpL); seen[0] = seen[0] or 0x100 }
                        9 -> { freq = decodeSerializableElement(desc, 9, HCIFrequency.serializer().nullable, freq); seen[0] = seen[0] or 0x200 }
                        10 -> { freqRT = decodeSerializableElement(desc, 10, HCIFrequency.serializer().nullable, freqRT); seen[0] = seen[0] or 0x400 }
                        11 -> { msgL = decodeSerializableElement(desc, 11, ListSerializer(HCIMessage.serializer()), msgL); seen[0] = seen[0] or 0x800 }
                        12 -> { ovwTrfRefL = decodeSerializableElement(desc, 12, ListSerializer(HCITariffRef.serializer()), ovwTrfRefL); seen[0] = seen[0] or 0x1000 }
                        // parConL decodes nested HCIConnection values by recursing into this same
                        // deserialize, once for each nested connection in the input.
                        13 -> { parConL = decodeSerializableElement(desc, 13, ListSerializer(HCIConnection.serializer()), parConL); seen[0] = seen[0] or 0x2000 }
                        14 -> { recon = decodeSerializableElement(desc, 14, HCIReconstruction.serializer().nullable, recon); seen[0] = seen[0] or 0x4000 }
                        15 -> { reliability = decodeSerializableElement(desc, 15, HCIReliability.serializer().nullable, reliability); seen[0] = seen[0] or 0x8000 }
                        16 -> { sDays = decodeSerializableElement(desc, 16, HCISDays.serializer().nullable, sDays); seen[0] = seen[0] or 0x10000 }
                        17 -> { secL = decodeSerializableElement(desc, 17, ListSerializer(HCIConSection.serializer()), secL); seen[0] = seen[0] or 0x20000 }
                        // The decoded value goes straight into the _sotCtxt local, so the sotCtxt
                        // delegate plays no part in decoding.
                        18 -> { _sotCtxt = decodeSerializableElement(desc, 18, HCISOTContext.serializer().nullable, _sotCtxt); seen[0] = seen[0] or 0x40000 }
                        19 -> { tcocXL = decodeSerializableElement(desc, 19, ListSerializer(Int.serializer()), tcocXL); seen[0] = seen[0] or 0x80000 }
                        20 -> { trfRes = decodeSerializableElement(desc, 20, HCITariffResult.serializer().nullable, trfRes); seen[0] = seen[0] or 0x100000 }
                        21 -> { userL = decodeSerializableElement(desc, 21, ListSerializer(UserRecord.serializer()), userL); seen[0] = seen[0] or 0x200000 }
                        22 -> { viaL = decodeSerializableElement(desc, 22, ListSerializer(HCIOptimizeJourneyStop.serializer()), viaL); seen[0] = seen[0] or 0x400000 }
                        // badSecRefX is a nullable Int, so an explicit null in the input still
                        // sets bit 0x800000 and yields null.
                        23 -> { badSecRefX = decodeSerializableElement(desc, 23, Int.serializer().nullable, badSecRefX); seen[0] = seen[0] or 0x800000 }
                        24 -> { calBurned = decodeSerializableElement(desc, 24, Int.serializer().nullable, calBurned); seen[0] = seen[0] or 0x1000000 }
                        25 -> { _chargeStops = decodeSerializableElement(desc, 25, Int.serializer().nullable, _chargeStops); seen[0] = seen[0] or 0x2000000 }
                        26 -> { chg = decodeSerializableElement(desc, 26, Int.serializer().nullable, chg); seen[0] = seen[0] or 0x4000000 }
                        27 -> { cid = decodeSerializableElement(desc, 27, String.serializer().nullable, cid); seen[0] = seen[0] or 0x8000000 }
                        28 -> { cksum = decodeSerializableElement(desc, 28, String.serializer().nullable, cksum); seen[0] = seen[0] or 0x10000000 }
                        29 -> { cksumDti = decodeSerializableElement(desc, 29, String.serializer().nullable, cksumDti); seen[0] = seen[0] or 0x20000000 }
                        // Index 30 uses bit 0x40000000, the highest positive bit of an Int.
                        30 -> { cksumSave = decodeSerializableElement(desc, 30, String.serializer().nullable, cksumSave); seen[0] = seen[0] or 0x40000000 }
                        // Index 31 sets the sign bit. It is written as 1 shl 31 since the
                        // hexadecimal literal 0x80000000 is out of Int range in Kotlin. The later
                        // test with and still works, because it only checks for a nonzero result.
                        31 -> { _combinedCount = decodeSerializableElement(desc, 31, Int.serializer(), _combinedCount); seen[0] = seen[0] or (1 shl 31) }
                        32 -> { _combinedMinDuration = decodeSerializableElement(desc, 32, String.serializer().nullable, _combinedMinDuration); seen[1] = seen[1] or 0x1 }
                        33 -> { conSubscr = decodeSerializableElement(desc, 33, HCIConSubscriptionState.serializer(), conSubscr); seen[1] = seen[1] or 0x2 }
                        34 -> { date = decodeSerializableElement(desc, 34, String.serializer().nullable, date); seen[1] = seen[1] or 0x4 }
                        // dist, index 35, sets bit 35 - 32 = 3, that is 0x8, of seen[1]; when dist
                        // is absent, the constructor gets 0.
                        35 -> { dist = decodeSerializableElement(desc, 35, Int.serializer(), dist); seen[1] = seen[1] or 0x8 }
                        36 -> { dur = decodeSerializableElement(desc, 36, String.serializer().nullable, dur); seen[1] = seen[1] or 0x10 }
                        37 -> { durR = decodeSerializableElement(desc, 37, String.serializer().nullable, durR); seen[1] = seen[1] or 0x20 }
                        38 -> { durS = decodeSerializableElement(desc, 38, String.serializer().nullable, durS); seen[1] = seen[1] or 0x40 }
                        39 -> { ecoEntryUrl = decodeSerializableElement(desc, 39, String.serializer().nullable, ecoEntryUrl); seen[1] = seen[1] or 0x80 }
                        // When this element is absent, err falls back to OK and originType to
                        // INITIAL, while the other enum fields fall back to UNKNOWN.
                        40 -> { err = decodeSerializableElement(desc, 40, HCIConnectionErrorType.serializer(), err); seen[1] = seen[1] or 0x100 }
                        41 -> { hasAlt = decodeSerializableElement(desc, 41, Boolean.serializer(), hasAlt); seen[1] = seen[1] or 0x200 }
                        42 -> { _hasImpRem = decodeSerializableElement(desc, 42, Boolean.serializer(), _hasImpRem); seen[1] = seen[1] or 0x400 }
                        43 -> { hasIndividualChangeTimes = decodeSerializableElement(desc, 43, Boolean.serializer(), hasIndividualChangeTimes); seen[1] = seen[1] or 0x800 }
                        44 -> { intvlSubscr = decodeSerializableElement(desc, 44, HCIIntervalSubscriptionState.serializer(), intvlSubscr); seen[1] = seen[1] or 0x1000 }
                        45 -> { isAlt = decodeSerializableElement(desc, 45, Boolean.serializer(), isAlt); seen[1] = seen[1] or 0x2000 }
                        46 -> { isNotRdbl = decodeSerializableElement(desc, 46, Boolean.serializer(), isNotRdbl); seen[1] = seen[1] or 0x4000 }
                        47 -> { isPref = decodeSerializableElement(desc, 47, Boolean.serializer(), isPref); seen[1] = seen[1] or 0x8000 }
                        48 -> { _isSotCon = decodeSerializableElement(desc, 48, Boolean.serializer(), _isSotCon); seen[1] = seen[1] or 0x10000 }
                        49 -> { originType = decodeSerializableElement(desc, 49, HCIOriginType.serializer(), originType); seen[1] = seen[1] or 0x20000 }
                        50 -> { periodTwinCid = decodeSerializableElement(desc, 50, String.serializer().nullable, periodTwinCid); seen[1] = seen[1] or 0x40000 }
                        51 -> { recState = decodeSerializableElement(desc, 51, ReservationRecState.serializer(), recState); seen[1] = seen[1] or 0x80000 }
                        52 -> { _resRecommendation = decodeSerializableElement(desc, 52, HCIReservationRecommendation.serializer(), _resRecommendation); seen[1] = seen[1] or 0x100000 }
                        53 -> { _resState = decodeSerializableElement(desc, 53, HCIReservationState.serializer(), _resState); seen[1] = seen[1] or 0x200000 }
                        54 -> { retrySearch = decodeSerializableElement(desc, 54, String.serializer().nullable, retrySearch); seen[1] = seen[1] or 0x400000 }
                        55 -> { _showARSLink = decodeSerializableElement(desc, 55, Boolean.serializer(), _showARSLink); seen[1] = seen[1] or 0x800000 }
                        56 -> { _sotRating = decodeSerializableElement(desc, 56, Int.serializer(), _sotRating); seen[1] = seen[1] or 0x1000000 }
                        // useableTime, index 57, sets 1 shl 25 = 0x2000000 in seen[1], the highest
                        // bit any element uses.
                        57 -> { useableTime = decodeSerializableElement(desc, 57, Int.serializer(), useableTime); seen[1] = seen[1] or 0x2000000 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(elementIndex)
                    }
                }
                // Closes the structure opened by beginStructure; the decoder contract expects this
                // call once decodeElementIndex has returned -1.
                endStructure(desc)
            }
            // Each argument is the decoded local when its bit is set, otherwise a literal that
            // repeats the constructor default, so these literals must be edited together with the
            // constructor. The as casts run only for set bits, where the local holds what a
            // non-null serializer returned. An element given explicitly as null for a nullable
            // field sets the bit and yields null, the same result as leaving it out.
            return HCIConnection(
                _aTrnCmpSX = if ((seen[0] and 0x1) != 0) _aTrnCmpSX else null,
                arr = if ((seen[0] and 0x2) != 0) arr else null,
                conStatus = if ((seen[0] and 0x4) != 0) conStatus else null,
                _dTrnCmpSX = if ((seen[0] and 0x8) != 0) _dTrnCmpSX else null,
                _dbReiseplanStorageData = if ((seen[0] and 0x10) != 0) _dbReiseplanStorageData else null,
                dep = if ((seen[0] and 0x20) != 0) dep else null,
                durFmt = if ((seen[0] and 0x40) != 0) durFmt else null,
                eco = if ((seen[0] and 0x80) != 0) eco else null,
                ecoCmpL = if ((seen[0] and 0x100) != 0) ecoCmpL as List<HCIEco> else emptyList(),
                freq = if ((seen[0] and 0x200) != 0) freq else null,
                freqRT = if ((seen[0] and 0x400) != 0) freqRT else null,
                msgL = if ((seen[0] and 0x800) != 0) msgL as List<HCIMessage> else emptyList(),
                ovwTrfRefL = if ((seen[0] and 0x1000) != 0) ovwTrfRefL as List<HCITariffRef> else emptyList(),
                parConL = if ((seen[0] and 0x2000) != 0) parConL as List<HCIConnection> else emptyList(),
                recon = if ((seen[0] and 0x4000) != 0) recon else null,
                reliability = if ((seen[0] and 0x8000) != 0) reliability else null,
                sDays = if ((seen[0] and 0x10000) != 0) sDays else null,
                secL = if ((seen[0] and 0x20000) != 0) secL as List<HCIConSection> else emptyList(),
                _sotCtxt = if ((seen[0] and 0x40000) != 0) _sotCtxt else null,
                tcocXL = if ((seen[0] and 0x80000) != 0) tcocXL as List<Int> else emptyList(),
                trfRes = if ((seen[0] and 0x100000) != 0) trfRes else null,
                userL = if ((seen[0] and 0x200000) != 0) userL as List<UserRecord> else emptyList(),
                viaL = if ((seen[0] and 0x400000) != 0) viaL as List<HCIOptimizeJourneyStop> else emptyList(),
                badSecRefX = if ((seen[0] and 0x800000) != 0) badSecRefX else null,
                calBurned = if ((seen[0] and 0x1000000) != 0) calBurned else null,
                _chargeStops = if ((seen[0] and 0x2000000) != 0) _chargeStops else null,
                chg = if ((seen[0] and 0x4000000) != 0) chg else null,
                cid = if ((seen[0] and 0x8000000) != 0) cid else null,
                cksum = if ((seen[0] and 0x10000000) != 0) cksum else null,
                cksumDti = if ((seen[0] and 0x20000000) != 0) cksumDti else null,
                cksumSave = if ((seen[0] and 0x40000000) != 0) cksumSave else null,
                _combinedCount = if ((seen[0] and (1 shl 31)) != 0) _combinedCount as Int else 0,
                _combinedMinDuration = if ((seen[1] and 0x1) != 0) _combinedMinDuration else null,
                conSubscr = if ((seen[1] and 0x2) != 0) conSubscr as HCIConSubscriptionState else HCIConSubscriptionState.UNKNOWN,
                date = if ((seen[1] and 0x4) != 0) date else null,
                dist = if ((seen[1] and 0x8) != 0) dist as Int else 0,
                dur = if ((seen[1] and 0x10) != 0) dur else null,
                durR = if ((seen[1] and 0x20) != 0) durR else null,
                durS = if ((seen[1] and 0x40) != 0) durS else null,
                ecoEntryUrl = if ((seen[1] and 0x80) != 0) ecoEntryUrl else null,
                err = if ((seen[1] and 0x100) != 0) err as HCIConnectionErrorType else HCIConnectionErrorType.OK,
                hasAlt = if ((seen[1] and 0x200) != 0) hasAlt as Boolean else false,
                _hasImpRem = if ((seen[1] and 0x400) != 0) _hasImpRem as Boolean else false,
                hasIndividualChangeTimes = if ((seen[1] and 0x800) != 0) hasIndividualChangeTimes as Boolean else false,
                intvlSubscr = if ((seen[1] and 0x1000) != 0) intvlSubscr as HCIIntervalSubscriptionState else HCIIntervalSubscriptionState.UNKNOWN,
                isAlt = if ((seen[1] and 0x2000) != 0) isAlt as Boolean else false,
                isNotRdbl = if ((seen[1] and 0x4000) != 0) isNotRdbl as Boolean else false,
                isPref = if ((seen[1] and 0x8000) != 0) isPref as Boolean else false,
                _isSotCon = if ((seen[1] and 0x10000) != 0) _isSotCon as Boolean else false,
                originType = if ((seen[1] and 0x20000) != 0) originType as HCIOriginType else HCIOriginType.INITIAL,
                periodTwinCid = if ((seen[1] and 0x40000) != 0) periodTwinCid else null,
                recState = if ((seen[1] and 0x80000) != 0) recState as ReservationRecState else ReservationRecState.UNKNOWN,
                _resRecommendation = if ((seen[1] and 0x100000) != 0) _resRecommendation as HCIReservationRecommendation else HCIReservationRecommendation.UNKNOWN,
                _resState = if ((seen[1] and 0x200000) != 0) _resState as HCIReservationState else HCIReservationState.UNKNOWN,
                retrySearch = if ((seen[1] and 0x400000) != 0) retrySearch else null,
                _showARSLink = if ((seen[1] and 0x800000) != 0) _showARSLink as Boolean else false,
                _sotRating = if ((seen[1] and 0x1000000) != 0) _sotRating as Int else 0,
                useableTime = if ((seen[1] and 0x2000000) != 0) useableTime as Int else -1
            )
        }

        // Writes the underscore backing vars and the public vals straight from value, not through
        // the delegated properties. An element is written when the format's
        // shouldEncodeElementDefault says so or when its value differs from the default, so with
        // Json's default settings a fresh HCIConnection() encodes as an empty object.
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIConnection) {
            val desc = descriptor
            // The returned CompositeEncoder receives every element write below and the closing
            // endStructure.
            val output = encoder.beginStructure(desc)
            // Nullable fields compare against null: a null _aTrnCmpSX is omitted unless defaults
            // are encoded, and in that case it is written as an explicit null through the nullable
            // serializer.
            if (output.shouldEncodeElementDefault(desc, 0) || value._aTrnCmpSX != null) output.encodeSerializableElement(desc, 0, HCITrainComposition.serializer().nullable, value._aTrnCmpSX)
            if (output.shouldEncodeElementDefault(desc, 1) || value.arr != null) output.encodeSerializableElement(desc, 1, HCIOptimizeJourneyStop.serializer().nullable, value.arr)
            if (output.shouldEncodeElementDefault(desc, 2) || value.conStatus != null) output.encodeSerializableElement(desc, 2, HCIConnectionStatus.serializer().nullable, value.conStatus)
            if (output.shouldEncodeElementDefault(desc, 3) || value._dTrnCmpSX != null) output.encodeSerializableElement(desc, 3, HCITrainComposition.serializer().nullable, value._dTrnCmpSX)
            if (output.shouldEncodeElementDefault(desc, 4) || value._dbReiseplanStorageData != null) output.encodeSerializableElement(desc, 4, HCIDBReiseplanStorageData.serializer().nullable, value._dbReiseplanStorageData)
            if (output.shouldEncodeElementDefault(desc, 5) || value.dep != null) output.encodeSerializableElement(desc, 5, HCIOptimizeJourneyStop.serializer().nullable, value.dep)
            if (output.shouldEncodeElementDefault(desc, 6) || value.durFmt != null) output.encodeSerializableElement(desc, 6, HCIDurationFormat.serializer().nullable, value.durFmt)
            if (output.shouldEncodeElementDefault(desc, 7) || value.eco != null) output.encodeSerializableElement(desc, 7, HCIEco.serializer().nullable, value.eco)
            // Lists compare by content with an empty list, so an empty ecoCmpL of any
            // implementation is omitted and a non-empty one is written; run only produces the
            // emptyList() to compare with.
            if (output.shouldEncodeElementDefault(desc, 8) || value.ecoCmpL != run<List<HCIEco>> { emptyList() }) output.encodeSerializableElement(desc, 8, ListSerializer(HCIEco.serializer()), value.ecoCmpL)
            if (output.shouldEncodeElementDefault(desc, 9) || value.freq != null) output.encodeSerializableElement(desc, 9, HCIFrequency.serializer().nullable, value.freq)
            if (output.shouldEncodeElementDefault(desc, 10) || value.freqRT != null) output.encodeSerializableElement(desc, 10, HCIFrequency.serializer().nullable, value.freqRT)
            if (output.shouldEncodeElementDefault(desc, 11) || value.msgL != run<List<HCIMessage>> { emptyList() }) output.encodeSerializableElement(desc, 11, ListSerializer(HCIMessage.serializer()), value.msgL)
            if (output.shouldEncodeElementDefault(desc, 12) || value.ovwTrfRefL != run<List<HCITariffRef>> { emptyList() }) output.encodeSerializableElement(desc, 12, ListSerializer(HCITariffRef.serializer()), value.ovwTrfRefL)
            // parConL recurses into serialize for each nested connection, applying the same
            // default-skipping rules at every level.
            if (output.shouldEncodeElementDefault(desc, 13) || value.parConL != run<List<HCIConnection>> { emptyList() }) output.encodeSerializableElement(desc, 13, ListSerializer(HCIConnection.serializer()), value.parConL)
            if (output.shouldEncodeElementDefault(desc, 14) || value.recon != null) output.encodeSerializableElement(desc, 14, HCIReconstruction.serializer().nullable, value.recon)
            if (output.shouldEncodeElementDefault(desc, 15) || value.reliability != null) output.encodeSerializableElement(desc, 15, HCIReliability.serializer().nullable, value.reliability)
            if (output.shouldEncodeElementDefault(desc, 16) || value.sDays != null) output.encodeSerializableElement(desc, 16, HCISDays.serializer().nullable, value.sDays)
            if (output.shouldEncodeElementDefault(desc, 17) || value.secL != run<List<HCIConSection>> { emptyList() }) output.encodeSerializableElement(desc, 17, ListSerializer(HCIConSection.serializer()), value.secL)
            if (output.shouldEncodeElementDefault(desc, 18) || value._sotCtxt != null) output.encodeSerializableElement(desc, 18, HCISOTContext.serializer().nullable, value._sotCtxt)
            if (output.shouldEncodeElementDefault(desc, 19) || value.tcocXL != run<List<Int>> { emptyList() }) output.encodeSerializableElement(desc, 19, ListSerializer(Int.serializer()), value.tcocXL)
            if (output.shouldEncodeElementDefault(desc, 20) || value.trfRes != null) output.encodeSerializableElement(desc, 20, HCITariffResult.serializer().nullable, value.trfRes)
            if (output.shouldEncodeElementDefault(desc, 21) || value.userL != run<List<UserRecord>> { emptyList() }) output.encodeSerializableElement(desc, 21, ListSerializer(UserRecord.serializer()), value.userL)
            if (output.shouldEncodeElementDefault(desc, 22) || value.viaL != run<List<HCIOptimizeJourneyStop>> { emptyList() }) output.encodeSerializableElement(desc, 22, ListSerializer(HCIOptimizeJourneyStop.serializer()), value.viaL)
            if (output.shouldEncodeElementDefault(desc, 23) || value.badSecRefX != null) output.encodeSerializableElement(desc, 23, Int.serializer().nullable, value.badSecRefX)
            if (output.shouldEncodeElementDefault(desc, 24) || value.calBurned != null) output.encodeSerializableElement(desc, 24, Int.serializer().nullable, value.calBurned)
            if (output.shouldEncodeElementDefault(desc, 25) || value._chargeStops != null) output.encodeSerializableElement(desc, 25, Int.serializer().nullable, value._chargeStops)
            if (output.shouldEncodeElementDefault(desc, 26) || value.chg != null) output.encodeSerializableElement(desc, 26, Int.serializer().nullable, value.chg)
            if (output.shouldEncodeElementDefault(desc, 27) || value.cid != null) output.encodeSerializableElement(desc, 27, String.serializer().nullable, value.cid)
            if (output.shouldEncodeElementDefault(desc, 28) || value.cksum != null) output.encodeSerializableElement(desc, 28, String.serializer().nullable, value.cksum)
            if (output.shouldEncodeElementDefault(desc, 29) || value.cksumDti != null) output.encodeSerializableElement(desc, 29, String.serializer().nullable, value.cksumDti)
            if (output.shouldEncodeElementDefault(desc, 30) || value.cksumSave != null) output.encodeSerializableElement(desc, 30, String.serializer().nullable, value.cksumSave)
            // Ints compare with their declared default; for example, a _combinedCount of 3 is
            // written and 0 is not.
            if (output.shouldEncodeElementDefault(desc, 31) || value._combinedCount != 0) output.encodeSerializableElement(desc, 31, Int.serializer(), value._combinedCount)
            if (output.shouldEncodeElementDefault(desc, 32) || value._combinedMinDuration != null) output.encodeSerializableElement(desc, 32, String.serializer().nullable, value._combinedMinDuration)
            if (output.shouldEncodeElementDefault(desc, 33) || value.conSubscr != HCIConSubscriptionState.UNKNOWN) output.encodeSerializableElement(desc, 33, HCIConSubscriptionState.serializer(), value.conSubscr)
            if (output.shouldEncodeElementDefault(desc, 34) || value.date != null) output.encodeSerializableElement(desc, 34, String.serializer().nullable, value.date)
            if (output.shouldEncodeElementDefault(desc, 35) || value.dist != 0) output.encodeSerializableElement(desc, 35, Int.serializer(), value.dist)
            if (output.shouldEncodeElementDefault(desc, 36) || value.dur != null) output.encodeSerializableElement(desc, 36, String.serializer().nullable, value.dur)
            if (output.shouldEncodeElementDefault(desc, 37) || value.durR != null) output.encodeSerializableElement(desc, 37, String.serializer().nullable, value.durR)
            if (output.shouldEncodeElementDefault(desc, 38) || value.durS != null) output.encodeSerializableElement(desc, 38, String.serializer().nullable, value.durS)
            if (output.shouldEncodeElementDefault(desc, 39) || value.ecoEntryUrl != null) output.encodeSerializableElement(desc, 39, String.serializer().nullable, value.ecoEntryUrl)
            // err is omitted when it is OK, its constructor default, so err appears in the output
            // only with a non-OK value unless defaults are encoded.
            if (output.shouldEncodeElementDefault(desc, 40) || value.err != HCIConnectionErrorType.OK) output.encodeSerializableElement(desc, 40, HCIConnectionErrorType.serializer(), value.err)
            if (output.shouldEncodeElementDefault(desc, 41) || value.hasAlt != false) output.encodeSerializableElement(desc, 41, Boolean.serializer(), value.hasAlt)
            if (output.shouldEncodeElementDefault(desc, 42) || value._hasImpRem != false) output.encodeSerializableElement(desc, 42, Boolean.serializer(), value._hasImpRem)
            if (output.shouldEncodeElementDefault(desc, 43) || value.hasIndividualChangeTimes != false) output.encodeSerializableElement(desc, 43, Boolean.serializer(), value.hasIndividualChangeTimes)
            if (output.shouldEncodeElementDefault(desc, 44) || value.intvlSubscr != HCIIntervalSubscriptionState.UNKNOWN) output.encodeSerializableElement(desc, 44, HCIIntervalSubscriptionState.serializer(), value.intvlSubscr)
            if (output.shouldEncodeElementDefault(desc, 45) || value.isAlt != false) output.encodeSerializableElement(desc, 45, Boolean.serializer(), value.isAlt)
            if (output.shouldEncodeElementDefault(desc, 46) || value.isNotRdbl != false) output.encodeSerializableElement(desc, 46, Boolean.serializer(), value.isNotRdbl)
            if (output.shouldEncodeElementDefault(desc, 47) || value.isPref != false) output.encodeSerializableElement(desc, 47, Boolean.serializer(), value.isPref)
            if (output.shouldEncodeElementDefault(desc, 48) || value._isSotCon != false) output.encodeSerializableElement(desc, 48, Boolean.serializer(), value._isSotCon)
            if (output.shouldEncodeElementDefault(desc, 49) || value.originType != HCIOriginType.INITIAL) output.encodeSerializableElement(desc, 49, HCIOriginType.serializer(), value.originType)
            if (output.shouldEncodeElementDefault(desc, 50) || value.periodTwinCid != null) output.encodeSerializableElement(desc, 50, String.serializer().nullable, value.periodTwinCid)
            if (output.shouldEncodeElementDefault(desc, 51) || value.recState != ReservationRecState.UNKNOWN) output.encodeSerializableElement(desc, 51, ReservationRecState.serializer(), value.recState)
            if (output.shouldEncodeElementDefault(desc, 52) || value._resRecommendation != HCIReservationRecommendation.UNKNOWN) output.encodeSerializableElement(desc, 52, HCIReservationRecommendation.serializer(), value._resRecommendation)
            if (output.shouldEncodeElementDefault(desc, 53) || value._resState != HCIReservationState.UNKNOWN) output.encodeSerializableElement(desc, 53, HCIReservationState.serializer(), value._resState)
            if (output.shouldEncodeElementDefault(desc, 54) || value.retrySearch != null) output.encodeSerializableElement(desc, 54, String.serializer().nullable, value.retrySearch)
            if (output.shouldEncodeElementDefault(desc, 55) || value._showARSLink != false) output.encodeSerializableElement(desc, 55, Boolean.serializer(), value._showARSLink)
            if (output.shouldEncodeElementDefault(desc, 56) || value._sotRating != 0) output.encodeSerializableElement(desc, 56, Int.serializer(), value._sotRating)
            // useableTime is omitted at -1; a value of 0 differs from the default and is written,
            // so it survives a round trip as 0 instead of turning into -1.
            if (output.shouldEncodeElementDefault(desc, 57) || value.useableTime != -1) output.encodeSerializableElement(desc, 57, Int.serializer(), value.useableTime)
            // Closes the structure after the element writes, which go in index order 0 to 57, the
            // same order as the descriptor.
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<HCIConnection> by HCIConnectionSerializer

    // The companion exposes serializer(), the entry point other code reaches through
    // HCIConnection.serializer(), including the ListSerializer used for parConL.
    companion object {
        /**
         * Returns the nested object itself, so every call yields the same instance and no new
         * serializer is built per call.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HCIConnection> = HCIConnectionSerializer
    }
}
