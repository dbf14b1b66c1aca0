/*
 * Models one journey stop as a flat set of arrival, departure and stop-level fields, and converts
 * it to and from a keyed structure through a hand-written kotlinx.serialization serializer. The
 * Serializer object declares 66 optional elements whose short wire keys map by position to the
 * constructor parameters. The descriptor, childSerializers, both decode branches, the constructor
 * call and serialize all depend on that one index order. Decoding fills locals seeded with the
 * constructor defaults and builds the object once at the end. Encoding skips any element equal to
 * its default unless the format asks for defaults, and a few var fields are also bound into
 * delegated properties built by the addExtensions helpers.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import talnolor.addExtensions
import talnolor.addExtensionsOrDefault
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Points kotlinx.serialization at the hand-written Serializer object, so this type is read and
 * written by that object instead of a plugin-generated one. The defaults declared in this
 * constructor must stay identical to the seed values in deserialize and to the absent-value checks
 * in serialize. Most flags start false, arrCancelSource and depCancelSource start at -1,
 * arrOutSched and depInSched start at true, and object fields start null, with messages as an
 * empty list.
 */
@Serializable(with = HciJourneyStop.Serializer::class)
class HciJourneyStop(
    val arrPlatformRt: HciPlatform? = null,
    val arrPlatformSched: HciPlatform? = null,
    val arrTimeFcCh: TimeFormat? = null,
    val arrTimeFcRt: TimeFormat? = null,
    val arrTimeFcSched: TimeFormat? = null,
    val arrTrainCmp: TrainComposition4? = null,
    val depPlatformRt: HciPlatform? = null,
    val depPlatformSched: HciPlatform? = null,
    val depTimeFcCh: TimeFormat? = null,
    val depTimeFcRt: TimeFormat? = null,
    val depTimeFcSched: TimeFormat? = null,
    val depTrainCmp: TrainComposition4? = null,
    val matchData: MatchData? = null,
    val messages: List<HCIMessage> = emptyList(),
    val arrCapacity: Boolean = false,
    val arrCancelled: Boolean = false,
    val arrCancelSource: Int = -1,
    val arrDirFlag: String? = null,
    val arrDirGeo: Int = 0,
    val arrDirText: String? = null,
    val arrUncertainDelay: Boolean = false,
    val arrHidden: Boolean = false,
    var arrIconRt: Int? = null,
    val arrLoc: Int? = null,
    val arrOutRt: Boolean? = null,
    val arrOutSched: Boolean = true,
    val arrPlatformChg: Boolean = false,
    val arrProduct: Int? = null,
    val arrProgType: HCIJourneyProgType? = null,
    var arrSecOffsetRt: Int = 0,
    var arrSecOffsetSched: Int = 0,
    val arrTzOffset: Int? = null,
    val arrTimeRt: String? = null,
    val arrTimeSched: String? = null,
    val arrTimeSchedCh: Boolean = false,
    val border: Boolean = false,
    val depCapacity: Boolean = false,
    val depCancelled: Boolean = false,
    val depCancelSource: Int = -1,
    val depDirFlag: String? = null,
    val depDirGeo: Int = 0,
    val depDirText: String? = null,
    val depUncertainDelay: Boolean = false,
    val depHidden: Boolean = false,
    var depIconRt: Int? = null,
    val depInRt: Boolean? = null,
    val depInSched: Boolean = true,
    val depLoc: Int? = null,
    val depPlatformChg: Boolean = false,
    val depProduct: Int? = null,
    val depProgType: HCIJourneyProgType? = null,
    var depSecOffsetRt: Int = 0,
    var depSecOffsetSched: Int = 0,
    val depTzOffset: Int? = null,
    val depTimeRt: String? = null,
    val depTimeSched: String? = null,
    val depTimeSchedCh: Boolean = false,
    val index: Int? = null,
    val isAdd: Boolean = false,
    val isImp: Boolean = false,
    val isLastContImp: Boolean = false,
    val isTurningPoint: Boolean = false,
    val loc: Int? = null,
    val psCtxArr: String? = null,
    val psCtxDep: String? = null,
    val stopType: StopType? = null
) {
    // Delegates aIconRX through addExtensions on a bound reference to arrIconRt, so the delegate
    // is tied to this instance's mutable property rather than to its value at construction; the
    // string keys are passed as given. The serializer does not touch aIconRX: wire key aIconRX at
    // index 22 is read into and written from arrIconRt.
    val aIconRX by(::arrIconRt).addExtensions("ZVV.1", "ZVV.2", "ZVV.3", "ZVV.4", "ZVV.5", "ZVV.6",
        "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
        "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    // Private delegate built by addExtensionsOrDefault with fallback 0 and a bound reference to
    // arrSecOffsetRt; 0 is also the constructor default and the value serialize treats as absent
    // for index 29.
    private val aSecOffsetR by addExtensionsOrDefault(0, ::arrSecOffsetRt, "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
    // Same construction for arrSecOffsetSched, whose wire key aSecOffsetS sits at index 30.
    private val aSecOffsetS by addExtensionsOrDefault(0, ::arrSecOffsetSched, "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")

    // Departure counterpart of aIconRX, bound to the mutable depIconRt; the serializer reads and
    // writes depIconRt at index 44 directly.
    val dIconRX by(::depIconRt).addExtensions("ZVV.1", "ZVV.2", "ZVV.3", "ZVV.4", "ZVV.5", "ZVV.6",
        "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a",
        "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    // Departure counterpart of aSecOffsetR, bound to depSecOffsetRt, which is element 51 on the
    // wire.
    private val dSecOffsetR by addExtensionsOrDefault(0, ::depSecOffsetRt, "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
    // Departure counterpart of aSecOffsetS, bound to depSecOffsetSched, which is element 52 on the
    // wire.
    private val dSecOffsetS by addExtensionsOrDefault(0, ::depSecOffsetSched, "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")

    // Implements GeneratedSerializer by hand, so the descriptor, child serializers and element
    // order are written out explicitly. The contract is positional: element n in the descriptor,
    // entry n in childSerializers, case n in deserialize, the nth constructor argument and the nth
    // block in serialize all describe the same property. Adding a field means inserting it at the
    // same position in all five places and raising the element count.
    object Serializer : GeneratedSerializer<HciJourneyStop> {
        // The serial name string is used exactly as written; it differs in letter case from the
        // Kotlin class name. Passing this as the generated serializer lets the descriptor take its
        // element descriptors from childSerializers(). The count 66 must equal the number of
        // addElement calls below, which cover indexes 0 through 65.
        override val descriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIJourneyStop",
            this,
            66
        ).apply {
            // Each element is marked optional, so an input may omit any key and the matching local
            // in deserialize keeps its seed default. The name given here is the wire key; index 0,
            // aPltfR, fills arrPlatformRt.
            addElement("aPltfR", isOptional = true)
            addElement("aPltfS", isOptional = true)
            // aTimeFC, aTimeFR and aTimeFS fill arrTimeFcCh, arrTimeFcRt and arrTimeFcSched in
            // that order, as indexes 2 to 4.
            addElement("aTimeFC", isOptional = true)
            addElement("aTimeFR", isOptional = true)
            addElement("aTimeFS", isOptional = true)
            // aTrnCmpSX at index 5 carries arrTrainCmp; indexes 6 to 11 repeat the same six shapes
            // for departure under a d prefix.
            addElement("aTrnCmpSX", isOptional = true)
            addElement("dPltfR", isOptional = true)
            addElement("dPltfS", isOptional = true)
            addElement("dTimeFC", isOptional = true)
            addElement("dTimeFR", isOptional = true)
            addElement("dTimeFS", isOptional = true)
            addElement("dTrnCmpSX", isOptional = true)
            // matchData and msgL, indexes 12 and 13, are the last object-typed entries before the
            // scalar run begins.
            addElement("matchData", isOptional = true)
            addElement("msgL", isOptional = true)
            // From index 14 to the end the wire keys are in ASCII order, so uppercase letters sort
            // before lowercase; for example aTZOffset at 31 comes before aTimeR at 32. The first
            // keys in this run map aCaS to arrCapacity, aCncl to arrCancelled and aCnclRtSrcX to
            // arrCancelSource.
            addElement("aCaS", isOptional = true)
            addElement("aCncl", isOptional = true)
            addElement("aCnclRtSrcX", isOptional = true)
            addElement("aDirFlg", isOptional = true)
            addElement("aDirGeo", isOptional = true)
            addElement("aDirTxt", isOptional = true)
            addElement("aHasUncertainDelay", isOptional = true)
            addElement("aHide", isOptional = true)
            // aIconRX here is the wire key for the constructor field arrIconRt, not the delegated
            // property of the same name.
            addElement("aIconRX", isOptional = true)
            addElement("aLocX", isOptional = true)
            addElement("aOutR", isOptional = true)
            addElement("aOutS", isOptional = true)
            addElement("aPlatfCh", isOptional = true)
            addElement("aProdX", isOptional = true)
            addElement("aProgType", isOptional = true)
            // aSecOffsetR and aSecOffsetS, indexes 29 and 30, carry the mutable arrSecOffsetRt and
            // arrSecOffsetSched.
            addElement("aSecOffsetR", isOptional = true)
            addElement("aSecOffsetS", isOptional = true)
            addElement("aTZOffset", isOptional = true)
            addElement("aTimeR", isOptional = true)
            addElement("aTimeS", isOptional = true)
            addElement("aTimeSCh", isOptional = true)
            // border at index 35 is the one stop-level flag between the 21-entry arrival run (14
            // to 34) and the 21-entry departure run (36 to 56).
            addElement("border", isOptional = true)
            addElement("dCaS", isOptional = true)
            addElement("dCncl", isOptional = true)
            addElement("dCnclRtSrcX", isOptional = true)
            addElement("dDirFlg", isOptional = true)
            addElement("dDirGeo", isOptional = true)
            addElement("dDirTxt", isOptional = true)
            addElement("dHasUncertainDelay", isOptional = true)
            addElement("dHide", isOptional = true)
            addElement("dIconRX", isOptional = true)
            // The two runs are not index-for-index parallel. dInR and dInS sort before dLocX,
            // while aOutR and aOutS sort after aLocX, so arrLoc is at 23 = 14 + 9 but depLoc is at
            // 47 = 36 + 11.
            addElement("dInR", isOptional = true)
            addElement("dInS", isOptional = true)
            addElement("dLocX", isOptional = true)
            addElement("dPlatfCh", isOptional = true)
            addElement("dProdX", isOptional = true)
            addElement("dProgType", isOptional = true)
            addElement("dSecOffsetR", isOptional = true)
            addElement("dSecOffsetS", isOptional = true)
            addElement("dTZOffset", isOptional = true)
            addElement("dTimeR", isOptional = true)
            addElement("dTimeS", isOptional = true)
            addElement("dTimeSCh", isOptional = true)
            // Indexes 57 to 65 are stop-level fields; idx fills index, locX fills loc and type
            // fills stopType.
            addElement("idx", isOptional = true)
            addElement("isAdd", isOptional = true)
            addElement("isImp", isOptional = true)
            addElement("isLastContImp", isOptional = true)
            addElement("isTurningPoint", isOptional = true)
            addElement("locX", isOptional = true)
            // psCtxArrE and psCtxDepL fill psCtxArr and psCtxDep, and their suffix letters appear
            // only in the wire keys.
            addElement("psCtxArrE", isOptional = true)
            addElement("psCtxDepL", isOptional = true)
            addElement("type", isOptional = true)
        }

        // Gives one serializer per element index, and the library pairs entry n with element n of
        // the descriptor. Nullable properties are wrapped with .nullable so null is an accepted
        // value. Non-null primitives and the message list are not wrapped, so these serializers do
        // not declare null as a legal value in those slots.
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            HciPlatform.serializer().nullable,
            HciPlatform.serializer().nullable,
            TimeFormat.serializer().nullable,
            TimeFormat.serializer().nullable,
            TimeFormat.serializer().nullable,
            TrainComposition4.serializer().nullable,
            HciPlatform.serializer().nullable,
            HciPlatform.serializer().nullable,
            TimeFormat.serializer().nullable,
            TimeFormat.serializer().nullable,
            TimeFormat.serializer().nullable,
            TrainComposition4.serializer().nullable,
            MatchData.serializer().nullable,
            ListSerializer(HCIMessage.serializer()),
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            String.serializer().nullable,
            Int.serializer(),
            String.serializer().nullable,
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer().nullable,
            Int.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer().nullable,
            HCIJourneyProgType.serializer().nullable,
            Int.serializer(),
            Int.serializer(),
            Int.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            String.serializer().nullable,
            Int.serializer(),
            String.serializer().nullable,
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer(),
            Int.serializer().nullable,
            Boolean.serializer(),
            Int.serializer().nullable,
            HCIJourneyProgType.serializer().nullable,
            Int.serializer(),
            Int.serializer(),
            Int.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            Int.serializer().nullable,
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            StopType.serializer().nullable,
        )

        // Rebuilds a stop in two phases: decode element values into locals, then call the
        // constructor once with all 66 arguments. Each local is seeded with the same default as
        // its constructor parameter, so an omitted key yields that default. For example, input
        // without aCnclRtSrcX leaves arrCancelSource at -1, and input without aOutS leaves
        // arrOutSched true.
        override fun deserialize(decoder: Decoder): HciJourneyStop {
            // Reads the descriptor property once into a local that every decode call below uses.
            val descriptor = descriptor
            // Opens the stop's structure; it is paired with endStructure after both branches, and
            // everything decoded in between belongs to this one stop.
            val composite = decoder.beginStructure(descriptor)
            // Object-typed locals start as null, matching the constructor defaults, and stay null
            // when their key is absent.
            var arrPlatformRt: HciPlatform? = null
            var arrPlatformSched: HciPlatform? = null
            var arrTimeFcCh: TimeFormat? = null
            var arrTimeFcRt: TimeFormat? = null
            var arrTimeFcSched: TimeFormat? = null
            var arrTrainCmp: TrainComposition4? = null
            var depPlatformRt: HciPlatform? = null
            var depPlatformSched: HciPlatform? = null
            var depTimeFcCh: TimeFormat? = null
            var depTimeFcRt: TimeFormat? = null
            var depTimeFcSched: TimeFormat? = null
            var depTrainCmp: TrainComposition4? = null
            var matchData: MatchData? = null
            // messages starts as an empty list rather than null because both the property and its
            // element serializer are non-nullable.
            var messages: List<HCIMessage> = emptyList()
            var arrCapacity = false
            var arrCancelled = false
            // The cancel source seeds at -1, not 0, matching the constructor default and the
            // absent-value test in serialize.
            var arrCancelSource = -1
            var arrDirFlag: String? = null
            var arrDirGeo = 0
            var arrDirText: String? = null
            var arrUncertainDelay = false
            var arrHidden = false
            var arrIconRt: Int? = null
            var arrLoc: Int? = null
            var arrOutRt: Boolean? = null
            // arrOutSched seeds true; only this flag and depInSched start true, all other Boolean
            // locals start false.
            var arrOutSched = true
            var arrPlatformChg = false
            var arrProduct: Int? = null
            var arrProgType: HCIJourneyProgType? = null
            // The seconds offsets seed 0, the same value the private delegates use as their
            // fallback.
            var arrSecOffsetRt = 0
            var arrSecOffsetSched = 0
            // arrTzOffset is nullable and starts null, unlike the second offsets just above, so an
            // absent time zone offset stays distinguishable from a zero one.
            var arrTzOffset: Int? = null
            var arrTimeRt: String? = null
            var arrTimeSched: String? = null
            var arrTimeSchedCh = false
            var border = false
            var depCapacity = false
            var depCancelled = false
            // depCancelSource seeds -1, mirroring arrCancelSource.
            var depCancelSource = -1
            var depDirFlag: String? = null
            var depDirGeo = 0
            var depDirText: String? = null
            var depUncertainDelay = false
            var depHidden = false
            var depIconRt: Int? = null
            var depInRt: Boolean? = null
            // depInSched seeds true, mirroring arrOutSched on the arrival side.
            var depInSched = true
            var depLoc: Int? = null
            var depPlatformChg = false
            var depProduct: Int? = null
            var depProgType: HCIJourneyProgType? = null
            var depSecOffsetRt = 0
            var depSecOffsetSched = 0
            var depTzOffset: Int? = null
            var depTimeRt: String? = null
            var depTimeSched: String? = null
            var depTimeSchedCh = false
            // index and loc stay null when absent; unlike arrDirGeo or the second offsets they
            // have no numeric default.
            var index: Int? = null
            var isAdd = false
            var isImp = false
            var isLastContImp = false
            var isTurningPoint = false
            var loc: Int? = null
            var psCtxArr: String? = null
            var psCtxDep: String? = null
            var stopType: StopType? = null
            // Formats that decode sequentially deliver every element in declaration order
            if (composite.decodeSequentially()) {
                // null is passed as the previous value because each element is read exactly once
                // in this branch.
                arrPlatformRt = composite.decodeNullableSerializableElement(descriptor, 0, HciPlatform.serializer(), null)
                arrPlatformSched =
                    composite.decodeNullableSerializableElement(descriptor, 1, HciPlatform.serializer(), null)
                arrTimeFcCh = composite.decodeNullableSerializableElement(descriptor, 2, TimeFormat.serializer(), null)
                arrTimeFcRt = composite.decodeNullableSerializableElement(descriptor, 3, TimeFormat.serializer(), null)
                arrTimeFcSched = composite.decodeNullableSerializableElement(descriptor, 4, TimeFormat.serializer(), null)
                arrTrainCmp =
                    composite.decodeNullableSerializableElement(descriptor, 5, TrainComposition4.serializer(), null)
                depPlatformRt = composite.decodeNullableSerializableElement(descriptor, 6, HciPlatform.serializer(), null)
                depPlatformSched =
                    composite.decodeNullableSerializableElement(descriptor, 7, HciPlatform.serializer(), null)
                depTimeFcCh = composite.decodeNullableSerializableElement(descriptor, 8, TimeFormat.serializer(), null)
                depTimeFcRt = composite.decodeNullableSerializableElement(descriptor, 9, TimeFormat.serializer(), null)
                depTimeFcSched = composite.decodeNullableSerializableElement(descriptor, 10, TimeFormat.serializer(), null)
                depTrainCmp =
                    composite.decodeNullableSerializableElement(descriptor, 11, TrainComposition4.serializer(), null)
                matchData = composite.decodeNullableSerializableElement(descriptor, 12, MatchData.serializer(), null)
                // messages is read with decodeSerializableElement, the non-null variant, in both
                // branches, matching its unwrapped entry in childSerializers.
                messages = composite.decodeSerializableElement(descriptor, 13, ListSerializer(HCIMessage.serializer()), null)
                // Primitive elements use the typed decode calls, which take no previous value and
                // return the value directly.
                arrCapacity = composite.decodeBooleanElement(descriptor, 14)
                arrCancelled = composite.decodeBooleanElement(descriptor, 15)
                arrCancelSource = composite.decodeIntElement(descriptor, 16)
                arrDirFlag = composite.decodeNullableSerializableElement(descriptor, 17, String.serializer(), null)
                arrDirGeo = composite.decodeIntElement(descriptor, 18)
                arrDirText = composite.decodeNullableSerializableElement(descriptor, 19, String.serializer(), null)
                arrUncertainDelay = composite.decodeBooleanElement(descriptor, 20)
                arrHidden = composite.decodeBooleanElement(descriptor, 21)
                // arrIconRt is read as a nullable Int through a serializer, not with
                // decodeIntElement, because the field may be null.
                arrIconRt = composite.decodeNullableSerializableElement(descriptor, 22, Int.serializer(), null)
                arrLoc = composite.decodeNullableSerializableElement(descriptor, 23, Int.serializer(), null)
                arrOutRt = composite.decodeNullableSerializableElement(descriptor, 24, Boolean.serializer(), null)
                arrOutSched = composite.decodeBooleanElement(descriptor, 25)
                arrPlatformChg = composite.decodeBooleanElement(descriptor, 26)
                arrProduct = composite.decodeNullableSerializableElement(descriptor, 27, Int.serializer(), null)
                arrProgType =
                    composite.decodeNullableSerializableElement(descriptor, 28, HCIJourneyProgType.serializer(), null)
                // Non-null Int fields such as the second offsets use decodeIntElement, so the
                // element must hold a number.
                arrSecOffsetRt = composite.decodeIntElement(descriptor, 29)
                arrSecOffsetSched = composite.decodeIntElement(descriptor, 30)
                arrTzOffset = composite.decodeNullableSerializableElement(descriptor, 31, Int.serializer(), null)
                arrTimeRt = composite.decodeNullableSerializableElement(descriptor, 32, String.serializer(), null)
                arrTimeSched = composite.decodeNullableSerializableElement(descriptor, 33, String.serializer(), null)
                arrTimeSchedCh = composite.decodeBooleanElement(descriptor, 34)
                border = composite.decodeBooleanElement(descriptor, 35)
                depCapacity = composite.decodeBooleanElement(descriptor, 36)
                depCancelled = composite.decodeBooleanElement(descriptor, 37)
                depCancelSource = composite.decodeIntElement(descriptor, 38)
                depDirFlag = composite.decodeNullableSerializableElement(descriptor, 39, String.serializer(), null)
                depDirGeo = composite.decodeIntElement(descriptor, 40)
                depDirText = composite.decodeNullableSerializableElement(descriptor, 41, String.serializer(), null)
                depUncertainDelay = composite.decodeBooleanElement(descriptor, 42)
                depHidden = composite.decodeBooleanElement(descriptor, 43)
                depIconRt = composite.decodeNullableSerializableElement(descriptor, 44, Int.serializer(), null)
                depInRt = composite.decodeNullableSerializableElement(descriptor, 45, Boolean.serializer(), null)
                depInSched = composite.decodeBooleanElement(descriptor, 46)
                depLoc = composite.decodeNullableSerializableElement(descriptor, 47, Int.serializer(), null)
                depPlatformChg = composite.decodeBooleanElement(descriptor, 48)
                depProduct = composite.decodeNullableSerializableElement(descriptor, 49, Int.serializer(), null)
                depProgType =
                    composite.decodeNullableSerializableElement(descriptor, 50, HCIJourneyProgType.serializer(), null)
                depSecOffsetRt = composite.decodeIntElement(descriptor, 51)
                depSecOffsetSched = composite.decodeIntElement(descriptor, 52)
                depTzOffset = composite.decodeNullableSerializableElement(descriptor, 53, Int.serializer(), null)
                depTimeRt = composite.decodeNullableSerializableElement(descriptor, 54, String.serializer(), null)
                depTimeSched = composite.decodeNullableSerializableElement(descriptor, 55, String.serializer(), null)
                depTimeSchedCh = composite.decodeBooleanElement(descriptor, 56)
                // index at 57 is nullable, so it is read through Int.serializer() like the other
                // optional integers.
                index = composite.decodeNullableSerializableElement(descriptor, 57, Int.serializer(), null)
                isAdd = composite.decodeBooleanElement(descriptor, 58)
                isImp = composite.decodeBooleanElement(descriptor, 59)
                isLastContImp = composite.decodeBooleanElement(descriptor, 60)
                isTurningPoint = composite.decodeBooleanElement(descriptor, 61)
                loc = composite.decodeNullableSerializableElement(descriptor, 62, Int.serializer(), null)
                psCtxArr = composite.decodeNullableSerializableElement(descriptor, 63, String.serializer(), null)
                psCtxDep = composite.decodeNullableSerializableElement(descriptor, 64, String.serializer(), null)
                // Index 65 is the last element; after it control goes straight to endStructure.
                stopType = composite.decodeNullableSerializableElement(descriptor, 65, StopType.serializer(), null)
            } else {
                // Keyed formats report only the keys present, in any order, so the loop dispatches
                // on each returned index until the decoder reports -1 for the end of the
                // structure.
                loop@ while (true) {
                    // i is the descriptor index of the next key, resolved from the names
                    // registered with addElement; -1 leaves the labelled loop.
                    when (val i = composite.decodeElementIndex(descriptor)) {
                        -1 -> break@loop
                        // The local's current value is passed as previousValue, so if a key
                        // repeats, the element serializer is handed the value from the earlier
                        // occurrence; on first sight it is the seed null.
                        0 -> arrPlatformRt = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            HciPlatform.serializer(),
                            arrPlatformRt
                        )
                        // Cases 1 to 12 follow the same pattern, each pairing its index with the
                        // serializer used at that position in childSerializers.
                        1 -> arrPlatformSched = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            HciPlatform.serializer(),
                            arrPlatformSched
                        )
                        2 -> arrTimeFcCh = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            TimeFormat.serializer(),
                            arrTimeFcCh
                        )
                        3 -> arrTimeFcRt = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            TimeFormat.serializer(),
                            arrTimeFcRt
                        )
                        4 -> arrTimeFcSched = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            TimeFormat.serializer(),
                            arrTimeFcSched
                        )
                        5 -> arrTrainCmp = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            TrainComposition4.serializer(),
                            arrTrainCmp
                        )
                        6 -> depPlatformRt = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            HciPlatform.serializer(),
                            depPlatformRt
                        )
                        7 -> depPlatformSched = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            HciPlatform.serializer(),
                            depPlatformSched
                        )
                        8 -> depTimeFcCh = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            TimeFormat.serializer(),
                            depTimeFcCh
                        )
                        9 -> depTimeFcRt = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            TimeFormat.serializer(),
                            depTimeFcRt
                        )
                        10 -> depTimeFcSched = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            TimeFormat.serializer(),
                            depTimeFcSched
                        )
                        11 -> depTrainCmp = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            TrainComposition4.serializer(),
                            depTrainCmp
                        )
                        // matchData, like the other objects, passes its current local so a
                        // repeated key gives the element serializer the earlier value.
                        12 -> matchData = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            MatchData.serializer(),
                            matchData
                        )
                        // messages passes its current value, which is the empty seed list until a
                        // msgL key has been read.
                        13 -> messages = composite.decodeSerializableElement(
                            descriptor,
                            i,
                            ListSerializer(HCIMessage.serializer()),
                            messages
                        )
                        // Scalar cases overwrite the local, so a repeated key keeps its last
                        // value.
                        14 -> arrCapacity = composite.decodeBooleanElement(descriptor, i)
                        15 -> arrCancelled = composite.decodeBooleanElement(descriptor, i)
                        // arrCancelSource is set only when aCnclRtSrcX is present; otherwise the
                        // -1 seed reaches the constructor.
                        16 -> arrCancelSource = composite.decodeIntElement(descriptor, i)
                        17 -> arrDirFlag =
                            composite.decodeNullableSerializableElement(descriptor, i, String.serializer(), arrDirFlag)
                        // arrDirGeo is a non-null Int that keeps 0 when absent.
                        18 -> arrDirGeo = composite.decodeIntElement(descriptor, i)
                        19 -> arrDirText =
                            composite.decodeNullableSerializableElement(descriptor, i, String.serializer(), arrDirText)
                        20 -> arrUncertainDelay = composite.decodeBooleanElement(descriptor, i)
                        21 -> arrHidden = composite.decodeBooleanElement(descriptor, i)
                        22 -> arrIconRt =
                            composite.decodeNullableSerializableElement(descriptor, i, Int.serializer(), arrIconRt)
                        23 -> arrLoc =
                            composite.decodeNullableSerializableElement(descriptor, i, Int.serializer(), arrLoc)
                        24 -> arrOutRt =
                            composite.decodeNullableSerializableElement(descriptor, i, Boolean.serializer(), arrOutRt)
                        25 -> arrOutSched = composite.decodeBooleanElement(descriptor, i)
                        26 -> arrPlatformChg = composite.decodeBooleanElement(descriptor, i)
                        27 -> arrProduct =
                            composite.decodeNullableSerializableElement(descriptor, i, Int.serializer(), arrProduct)
                        // Enum-like and object fields such as arrProgType decode through their own
                        // serializer with the current local as previous value.
                        28 -> arrProgType = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            HCIJourneyProgType.serializer(),
                            arrProgType
                        )
                        // Writes into the var-backed offset locals; the constructor then stores
                        // these into the mutable fields that the delegates are bound to.
                        29 -> arrSecOffsetRt = composite.decodeIntElement(descriptor, i)
                        30 -> arrSecOffsetSched = composite.decodeIntElement(descriptor, i)
                        // arrTzOffset keeps null when absent, so callers can tell a missing offset
                        // from one set to 0.
                        31 -> arrTzOffset =
                            composite.decodeNullableSerializableElement(descriptor, i, Int.serializer(), arrTzOffset)
                        32 -> arrTimeRt =
                            composite.decodeNullableSerializableElement(descriptor, i, String.serializer(), arrTimeRt)
                        33 -> arrTimeSched =
                            composite.decodeNullableSerializableElement(descriptor, i, String.serializer(), arrTimeSched)
                        34 -> arrTimeSchedCh = composite.decodeBooleanElement(descriptor, i)
                        35 -> border = composite.decodeBooleanElement(descriptor, i)
                        36 -> depCapacity = composite.decodeBooleanElement(descriptor, i)
                        37 -> depCancelled = composite.decodeBooleanElement(descriptor, i)
                        // depCancelSource is replaced only when dCnclRtSrcX is present.
                        38 -> depCancelSource = composite.decodeIntElement(descriptor, i)
                        39 -> depDirFlag =
                            composite.decodeNullableSerializableElement(descriptor, i, String.serializer(), depDirFlag)
                        40 -> depDirGeo = composite.decodeIntElement(descriptor, i)
                        41 -> depDirText =
                            composite.decodeNullableSerializableElement(descriptor, i, String.serializer(), depDirText)
                        42 -> depUncertainDelay = composite.decodeBooleanElement(descriptor, i)
                        43 -> depHidden = composite.decodeBooleanElement(descriptor, i)
                        44 -> depIconRt =
                            composite.decodeNullableSerializableElement(descriptor, i, Int.serializer(), depIconRt)
                        45 -> depInRt =
                            composite.decodeNullableSerializableElement(descriptor, i, Boolean.serializer(), depInRt)
                        46 -> depInSched = composite.decodeBooleanElement(descriptor, i)
                        47 -> depLoc =
                            composite.decodeNullableSerializableElement(descriptor, i, Int.serializer(), depLoc)
                        48 -> depPlatformChg = composite.decodeBooleanElement(descriptor, i)
                        49 -> depProduct =
                            composite.decodeNullableSerializableElement(descriptor, i, Int.serializer(), depProduct)
                        50 -> depProgType = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            HCIJourneyProgType.serializer(),
                            depProgType
                        )
                        // Departure offsets at 51 and 52 mirror the arrival offsets at 29 and 30.
                        51 -> depSecOffsetRt = composite.decodeIntElement(descriptor, i)
                        52 -> depSecOffsetSched = composite.decodeIntElement(descriptor, i)
                        53 -> depTzOffset =
                            composite.decodeNullableSerializableElement(descriptor, i, Int.serializer(), depTzOffset)
                        54 -> depTimeRt =
                            composite.decodeNullableSerializableElement(descriptor, i, String.serializer(), depTimeRt)
                        55 -> depTimeSched =
                            composite.decodeNullableSerializableElement(descriptor, i, String.serializer(), depTimeSched)
                        56 -> depTimeSchedCh = composite.decodeBooleanElement(descriptor, i)
                        // index is filled from the idx key; the local name and the wire key
                        // differ.
                        57 -> index =
                            composite.decodeNullableSerializableElement(descriptor, i, Int.serializer(), index)
                        58 -> isAdd = composite.decodeBooleanElement(descriptor, i)
                        59 -> isImp = composite.decodeBooleanElement(descriptor, i)
                        60 -> isLastContImp = composite.decodeBooleanElement(descriptor, i)
                        61 -> isTurningPoint = composite.decodeBooleanElement(descriptor, i)
                        // loc at 62 is the stop-level location, separate from arrLoc at 23 and
                        // depLoc at 47.
                        62 -> loc = composite.decodeNullableSerializableElement(descriptor, i, Int.serializer(), loc)
                        63 -> psCtxArr =
                            composite.decodeNullableSerializableElement(descriptor, i, String.serializer(), psCtxArr)
                        64 -> psCtxDep =
                            composite.decodeNullableSerializableElement(descriptor, i, String.serializer(), psCtxDep)
                        // stopType at 65 is the last known case. Any index outside 0..65 falls to
                        // the else branch and throws UnknownFieldException carrying that index.
                        65 -> stopType = composite.decodeNullableSerializableElement(
                            descriptor,
                            i,
                            StopType.serializer(),
                            stopType
                        )
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // Closes the structure before the object is built; if the decoder fails here, the
            // constructor is never reached.
            composite.endStructure(descriptor)
            // Arguments are positional in constructor declaration order, which is also descriptor
            // order. Swapping two neighbours of the same type, such as arrSecOffsetRt and
            // arrSecOffsetSched, would still compile but would exchange their values.
            return HciJourneyStop(
                arrPlatformRt,
                arrPlatformSched,
                arrTimeFcCh,
                arrTimeFcRt,
                arrTimeFcSched,
                arrTrainCmp,
                depPlatformRt,
                depPlatformSched,
                depTimeFcCh,
                depTimeFcRt,
                depTimeFcSched,
                depTrainCmp,
                matchData,
                messages,
                arrCapacity,
                arrCancelled,
                arrCancelSource,
                arrDirFlag,
                arrDirGeo,
                arrDirText,
                arrUncertainDelay,
                arrHidden,
                arrIconRt,
                arrLoc,
                arrOutRt,
                arrOutSched,
                arrPlatformChg,
                arrProduct,
                arrProgType,
                arrSecOffsetRt,
                arrSecOffsetSched,
                arrTzOffset,
                arrTimeRt,
                arrTimeSched,
                arrTimeSchedCh,
                border,
                depCapacity,
                depCancelled,
                depCancelSource,
                depDirFlag,
                depDirGeo,
                depDirText,
                depUncertainDelay,
                depHidden,
                depIconRt,
                depInRt,
                depInSched,
                depLoc,
                depPlatformChg,
                depProduct,
                depProgType,
                depSecOffsetRt,
                depSecOffsetSched,
                depTzOffset,
                depTimeRt,
                depTimeSched,
                depTimeSchedCh,
                index,
                isAdd,
                isImp,
                isLastContImp,
                isTurningPoint,
                loc,
                psCtxArr,
                psCtxDep,
                stopType
            )
        }

        // Writes each element only when it differs from its constructor default, or when the
        // encoder's shouldEncodeElementDefault asks for defaults at that index. Object fields are
        // written when non-null, messages when not equal to an empty list, and false-default
        // Booleans when true. arrOutSched and depInSched are written when false, cancel sources
        // when not -1, and zero-default Ints when non-zero.
        override fun serialize(encoder: Encoder, value: HciJourneyStop) {
            val descriptor = descriptor
            // All writes below go through this composite using the same indexes that deserialize
            // dispatches on.
            val composite = encoder.beginStructure(descriptor)
            // shouldEncodeElementDefault is evaluated first, so when defaults are requested a null
            // arrPlatformRt is still written as an explicit null.
            if (composite.shouldEncodeElementDefault(descriptor, 0) || value.arrPlatformRt != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    HciPlatform.serializer(),
                    value.arrPlatformRt
                )
            // Each nullable object block repeats this test: write if defaults are wanted,
            // otherwise only when a value is present.
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.arrPlatformSched != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    1,
                    HciPlatform.serializer(),
                    value.arrPlatformSched
                )
            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.arrTimeFcCh != null)
                composite.encodeNullableSerializableElement(
                    descriptor, 2,
                    TimeFormat.serializer(),
                    value.arrTimeFcCh
                )
            if (composite.shouldEncodeElementDefault(descriptor, 3) || value.arrTimeFcRt != null)
                composite.encodeNullableSerializableElement(
                    descriptor, 3,
                    TimeFormat.serializer(),
                    value.arrTimeFcRt
                )
            if (composite.shouldEncodeElementDefault(descriptor, 4) || value.arrTimeFcSched != null)
                composite.encodeNullableSerializableElement(
                    descriptor, 4,
                    TimeFormat.serializer(),
                    value.arrTimeFcSched
                )
            if (composite.shouldEncodeElementDefault(descriptor, 5) || value.arrTrainCmp != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    5,
                    TrainComposition4.serializer(),
                    value.arrTrainCmp
                )
            // Departure platform blocks at 6 and 7 mirror the arrival blocks at 0 and 1.
            if (composite.shouldEncodeElementDefault(descriptor, 6) || value.depPlatformRt != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    6,
                    HciPlatform.serializer(),
                    value.depPlatformRt
                )
            if (composite.shouldEncodeElementDefault(descriptor, 7) || value.depPlatformSched != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    7,
                    HciPlatform.serializer(),
                    value.depPlatformSched
                )
            if (composite.shouldEncodeElementDefault(descriptor, 8) || value.depTimeFcCh != null)
                composite.encodeNullableSerializableElement(
                    descriptor, 8,
                    TimeFormat.serializer(),
                    value.depTimeFcCh
                )
            if (composite.shouldEncodeElementDefault(descriptor, 9) || value.depTimeFcRt != null)
                composite.encodeNullableSerializableElement(
                    descriptor, 9,
                    TimeFormat.serializer(),
                    value.depTimeFcRt
                )
            if (composite.shouldEncodeElementDefault(descriptor, 10) || value.depTimeFcSched != null)
                composite.encodeNullableSerializableElement(
                    descriptor, 10,
                    TimeFormat.serializer(),
                    value.depTimeFcSched
                )
            if (composite.shouldEncodeElementDefault(descriptor, 11) || value.depTrainCmp != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    11,
                    TrainComposition4.serializer(),
                    value.depTrainCmp
                )
            // matchData is skipped when null unless defaults are requested.
            if (composite.shouldEncodeElementDefault(descriptor, 12) || value.matchData != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    12,
                    MatchData.serializer(),
                    value.matchData
                )
            // The comparison is structural list equality, so any empty list, not only the
            // emptyList() instance, is skipped by default.
            if (composite.shouldEncodeElementDefault(descriptor, 13) || value.messages != emptyList<HCIMessage>())
                composite.encodeSerializableElement(descriptor, 13, ListSerializer(HCIMessage.serializer()), value.messages)
            // A false arrCapacity is omitted by default, and a true one is written every time.
            if (composite.shouldEncodeElementDefault(descriptor, 14) || value.arrCapacity)
                composite.encodeBooleanElement(descriptor, 14, value.arrCapacity)
            if (composite.shouldEncodeElementDefault(descriptor, 15) || value.arrCancelled)
                composite.encodeBooleanElement(descriptor, 15, value.arrCancelled)
            // Example: with defaults not requested, arrCancelSource -1 is left out, while 0 or 3
            // is written, since only -1 matches the seed in deserialize.
            if (composite.shouldEncodeElementDefault(descriptor, 16) || value.arrCancelSource != -1)
                composite.encodeIntElement(descriptor, 16, value.arrCancelSource)
            if (composite.shouldEncodeElementDefault(descriptor, 17) || value.arrDirFlag != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    17,
                    String.serializer(),
                    value.arrDirFlag
                )
            // arrDirGeo 0 is omitted and decodes back as 0; any other value, negative ones
            // included, is written.
            if (composite.shouldEncodeElementDefault(descriptor, 18) || value.arrDirGeo != 0)
                composite.encodeIntElement(descriptor, 18, value.arrDirGeo)
            if (composite.shouldEncodeElementDefault(descriptor, 19) || value.arrDirText != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    19,
                    String.serializer(),
                    value.arrDirText
                )
            if (composite.shouldEncodeElementDefault(descriptor, 20) || value.arrUncertainDelay)
                composite.encodeBooleanElement(descriptor, 20, value.arrUncertainDelay)
            if (composite.shouldEncodeElementDefault(descriptor, 21) || value.arrHidden)
                composite.encodeBooleanElement(descriptor, 21, value.arrHidden)
            // arrIconRt is a var, so the value written is whatever the field holds at encode time,
            // including changes made after construction.
            if (composite.shouldEncodeElementDefault(descriptor, 22) || value.arrIconRt != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    22,
                    Int.serializer(),
                    value.arrIconRt
                )
            if (composite.shouldEncodeElementDefault(descriptor, 23) || value.arrLoc != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    23,
                    Int.serializer(),
                    value.arrLoc
                )
            // arrOutRt is a nullable Boolean, so it is tested against null, not against false; an
            // explicit false is written.
            if (composite.shouldEncodeElementDefault(descriptor, 24) || value.arrOutRt != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    24,
                    Boolean.serializer(),
                    value.arrOutRt
                )
            // The check is inverted because arrOutSched defaults to true, so it is written only
            // when false or when defaults are requested.
            if (composite.shouldEncodeElementDefault(descriptor, 25) || !value.arrOutSched)
                composite.encodeBooleanElement(descriptor, 25, value.arrOutSched)
            if (composite.shouldEncodeElementDefault(descriptor, 26) || value.arrPlatformChg)
                composite.encodeBooleanElement(descriptor, 26, value.arrPlatformChg)
            if (composite.shouldEncodeElementDefault(
                    descriptor,
                    27
                ) || value.arrProduct != null
            ) composite.encodeNullableSerializableElement(
                descriptor,
                27,
                Int.serializer(),
                value.arrProduct
            )
            if (composite.shouldEncodeElementDefault(
                    descriptor,
                    28
                ) || value.arrProgType != null
            ) composite.encodeNullableSerializableElement(
                descriptor,
                28,
                HCIJourneyProgType.serializer(),
                value.arrProgType
            )
            // arrSecOffsetRt is mutable; a value set back to 0 is omitted and decodes back as 0.
            if (composite.shouldEncodeElementDefault(
                    descriptor,
                    29
                ) || value.arrSecOffsetRt != 0
            ) composite.encodeIntElement(descriptor, 29, value.arrSecOffsetRt)
            if (composite.shouldEncodeElementDefault(
                    descriptor,
                    30
                ) || value.arrSecOffsetSched != 0
            ) composite.encodeIntElement(descriptor, 30, value.arrSecOffsetSched)
            // arrTzOffset is written whenever it is non-null, so an explicit 0 survives a round
            // trip, unlike the second offsets.
            if (composite.shouldEncodeElementDefault(descriptor, 31) || value.arrTzOffset != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    31,
                    Int.serializer(),
                    value.arrTzOffset
                )
            // Arrival time strings at 32 and 33 are written when non-null; an empty string counts
            // as present.
            if (composite.shouldEncodeElementDefault(
                    descriptor,
                    32
                ) || value.arrTimeRt != null
            ) composite.encodeNullableSerializableElement(
                descriptor,
                32,
                String.serializer(),
                value.arrTimeRt
            )
            if (composite.shouldEncodeElementDefault(
                    descriptor,
                    33
                ) || value.arrTimeSched != null
            ) composite.encodeNullableSerializableElement(
                descriptor,
                33,
                String.serializer(),
                value.arrTimeSched
            )
            // arrTimeSchedCh and border follow the false-default rule.
            if (composite.shouldEncodeElementDefault(descriptor, 34) || value.arrTimeSchedCh)
                composite.encodeBooleanElement(descriptor, 34, value.arrTimeSchedCh)
            if (composite.shouldEncodeElementDefault(descriptor, 35) || value.border)
                composite.encodeBooleanElement(descriptor, 35, value.border)
            if (composite.shouldEncodeElementDefault(descriptor, 36) || value.depCapacity)
                composite.encodeBooleanElement(descriptor, 36, value.depCapacity)
            if (composite.shouldEncodeElementDefault(descriptor, 37) || value.depCancelled)
                composite.encodeBooleanElement(descriptor, 37, value.depCancelled)
            // depCancelSource uses the same -1 test as arrCancelSource.
            if (composite.shouldEncodeElementDefault(descriptor, 38) || value.depCancelSource != -1)
                composite.encodeIntElement(descriptor, 38, value.depCancelSource)
            if (composite.shouldEncodeElementDefault(descriptor, 39) || value.depDirFlag != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    39,
                    String.serializer(),
                    value.depDirFlag
                )
            // depDirGeo mirrors arrDirGeo, with 0 treated as absent.
            if (composite.shouldEncodeElementDefault(descriptor, 40) || value.depDirGeo != 0)
                composite.encodeIntElement(descriptor, 40, value.depDirGeo)
            if (composite.shouldEncodeElementDefault(descriptor, 41) || value.depDirText != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    41,
                    String.serializer(),
                    value.depDirText
                )
            if (composite.shouldEncodeElementDefault(descriptor, 42) || value.depUncertainDelay)
                composite.encodeBooleanElement(descriptor, 42, value.depUncertainDelay)
            if (composite.shouldEncodeElementDefault(descriptor, 43) || value.depHidden)
                composite.encodeBooleanElement(descriptor, 43, value.depHidden)
            // depIconRt is read from the mutable field at encode time, like arrIconRt.
            if (composite.shouldEncodeElementDefault(descriptor, 44) || value.depIconRt != null)
                composite.encodeNullableSerializableElement(
                    descriptor, 44,
                    Int.serializer(),
                    value.depIconRt
                )
            // depInRt, like arrOutRt, is tested against null, so an explicit false is written.
            if (composite.shouldEncodeElementDefault(descriptor, 45) || value.depInRt != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    45,
                    Boolean.serializer(),
                    value.depInRt
                )
            // Same inverted test as arrOutSched, because depInSched also defaults to true.
            if (composite.shouldEncodeElementDefault(descriptor, 46) || !value.depInSched)
                composite.encodeBooleanElement(descriptor, 46, value.depInSched)
            if (composite.shouldEncodeElementDefault(descriptor, 47) || value.depLoc != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    47,
                    Int.serializer(),
                    value.depLoc
                )
            if (composite.shouldEncodeElementDefault(descriptor, 48) || value.depPlatformChg)
                composite.encodeBooleanElement(descriptor, 48, value.depPlatformChg)
            if (composite.shouldEncodeElementDefault(
                    descriptor,
                    49
                ) || value.depProduct != null
            ) composite.encodeNullableSerializableElement(
                descriptor,
                49,
                Int.serializer(),
                value.depProduct
            )
            if (composite.shouldEncodeElementDefault(
                    descriptor,
                    50
                ) || value.depProgType != null
            ) composite.encodeNullableSerializableElement(
                descriptor,
                50,
                HCIJourneyProgType.serializer(),
                value.depProgType
            )
            // Departure second offsets at 51 and 52 follow the zero-default rule of the arrival
            // offsets.
            if (composite.shouldEncodeElementDefault(
                    descriptor,
                    51
                ) || value.depSecOffsetRt != 0
            ) composite.encodeIntElement(descriptor, 51, value.depSecOffsetRt)
            if (composite.shouldEncodeElementDefault(
                    descriptor,
                    52
                ) || value.depSecOffsetSched != 0
            ) composite.encodeIntElement(descriptor, 52, value.depSecOffsetSched)
            // depTzOffset is written whenever non-null, including 0.
            if (composite.shouldEncodeElementDefault(descriptor, 53) || value.depTzOffset != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    53,
                    Int.serializer(),
                    value.depTzOffset
                )
            // Departure time strings at 54 and 55 mirror the arrival ones at 32 and 33.
            if (composite.shouldEncodeElementDefault(
                    descriptor,
                    54
                ) || value.depTimeRt != null
            ) composite.encodeNullableSerializableElement(
                descriptor, 54,
                String.serializer(),
                value.depTimeRt
            )
            if (composite.shouldEncodeElementDefault(
                    descriptor,
                    55
                ) || value.depTimeSched != null
            ) composite.encodeNullableSerializableElement(
                descriptor, 55,
                String.serializer(),
                value.depTimeSched
            )
            if (composite.shouldEncodeElementDefault(descriptor, 56) || value.depTimeSchedCh)
                composite.encodeBooleanElement(descriptor, 56, value.depTimeSchedCh)
            // index is written under the wire key idx at 57, only when non-null unless defaults
            // are requested.
            if (composite.shouldEncodeElementDefault(descriptor, 57) || value.index != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    57,
                    Int.serializer(),
                    value.index
                )
            // The four stop-level flags at 58 to 61 are written only when true by default.
            if (composite.shouldEncodeElementDefault(descriptor, 58) || value.isAdd)
                composite.encodeBooleanElement(descriptor, 58, value.isAdd)
            if (composite.shouldEncodeElementDefault(descriptor, 59) || value.isImp)
                composite.encodeBooleanElement(descriptor, 59, value.isImp)
            if (composite.shouldEncodeElementDefault(descriptor, 60) || value.isLastContImp)
                composite.encodeBooleanElement(descriptor, 60, value.isLastContImp)
            if (composite.shouldEncodeElementDefault(descriptor, 61) || value.isTurningPoint)
                composite.encodeBooleanElement(descriptor, 61, value.isTurningPoint)
            // loc is written under locX when non-null.
            if (composite.shouldEncodeElementDefault(descriptor, 62) || value.loc != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    62,
                    Int.serializer(),
                    value.loc
                )
            // psCtxArr and psCtxDep are written under psCtxArrE and psCtxDepL when non-null.
            if (composite.shouldEncodeElementDefault(descriptor, 63) || value.psCtxArr != null)
                composite.encodeNullableSerializableElement(
                    descriptor, 63,
                    String.serializer(),
                    value.psCtxArr
                )
            if (composite.shouldEncodeElementDefault(descriptor, 64) || value.psCtxDep != null)
                composite.encodeNullableSerializableElement(
                    descriptor, 64,
                    String.serializer(),
                    value.psCtxDep
                )
            // stopType at index 65 is the last element written.
            if (composite.shouldEncodeElementDefault(descriptor, 65) || value.stopType != null)
                composite.encodeNullableSerializableElement(
                    descriptor,
                    65,
                    StopType.serializer(),
                    value.stopType
                )
            // Closes the structure after all 66 conditional writes, so every element that is
            // written appears inside this one object.
            composite.endStructure(descriptor)
        }

    }

    // Exposes serializer() returning the Serializer object, so other code can call
    // HciJourneyStop.serializer() the same way this file calls HciPlatform.serializer() and the
    // other nested types.
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HciJourneyStop> = Serializer
    }
}
