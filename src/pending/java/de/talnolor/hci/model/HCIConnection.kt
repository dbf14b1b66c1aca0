package de.talnolor.hci.model

import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.collections.emptyList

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
    // Takes exactly the same tag list as aTrnCmpSX; a change to one list should be checked against
    // the other.
    public var dTrnCmpSX : HCITrainComposition? by createUnboundProperty<HCITrainComposition?>(this::_dTrnCmpSX, "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // Unbound delegates wrap nullable fields and take no default value, so null is left to mean
    // the field was absent.
    public var dbReiseplanStorageData : HCIDBReiseplanStorageData? by createUnboundProperty<HCIDBReiseplanStorageData?>(this::_dbReiseplanStorageData, "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // This is the only list here that also includes the DB.VD tags. Its DB.R tags start one later
    // than those of isSotCon, so the two lists are not interchangeable.
    public var sotCtxt : HCISOTContext? by createUnboundProperty<HCISOTContext?>(this::_sotCtxt, "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a", "DB.VD.2", "DB.VD.3", "DB.VD.4", "DB.VD.5", "DB.VD.6", "DB.VD.7", "DB.VD.8", "DB.VD.9", "DB.VD.10", "DB.VD.11")
    // Kept as Int? rather than defaulting to 0, so that an absent value stays distinct from zero
    // charge stops.
    public var chargeStops : Int? by createUnboundProperty<Int?>(this::_chargeStops, "VAO.19", "VAO.20")
    // The default passed here (0) matches the constructor default of _combinedCount; change both
    // together, or a decoded object and the delegate may disagree on the empty value.
    public var combinedCount : Int by createBoundProperty<Int>(0, this::_combinedCount, "SBB.ZPS.1")
    // Uses the same single tag as combinedCount.
    public var combinedMinDuration : String? by createUnboundProperty<String?>(this::_combinedMinDuration, "SBB.ZPS.1")
    // The false default mirrors the constructor default of _hasImpRem.
    public var hasImpRem : Boolean by createBoundProperty<Boolean>(false, this::_hasImpRem, "SAM.3.0")
    public var isSotCon : Boolean by createBoundProperty<Boolean>(false, this::_isSotCon, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // UNKNOWN here must stay equal to the constructor default of _resRecommendation.
    public var resRecommendation : HCIReservationRecommendation by createBoundProperty<HCIReservationRecommendation>(HCIReservationRecommendation.UNKNOWN, this::_resRecommendation, "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // UNKNOWN here must stay equal to the constructor default of _resState.
    public var resState : HCIReservationState by createBoundProperty<HCIReservationState>(HCIReservationState.UNKNOWN, this::_resState, "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    public var showARSLink : Boolean by createBoundProperty<Boolean>(false, this::_showARSLink, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // The 0 default mirrors _sotRating; isSotCon, showARSLink and sotRating share one tag list.
    public var sotRating : Int by createBoundProperty<Int>(0, this::_sotRating, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
}
