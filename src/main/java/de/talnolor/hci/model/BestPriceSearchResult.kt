/*
 * Converts a best-price search response to and from kotlinx.serialization formats through a
 * hand-written serializer. The constructor holds twenty-four values. Some of them sit in
 * underscore-prefixed backing fields, and public accessors delegate to those fields through
 * versionedProperty or nullableVersionedProperty with a list of labels.
 * BestPriceSearchResultSerializer describes the same twenty-four elements by index. Its
 * deserialize fills locals, records which elements were seen in a bit mask and builds the object
 * positionally, while serialize writes each element only when it differs from its default or the
 * format asks for defaults. The file-level suppressions and opt-ins let it use the
 * kotlinx.serialization internal classes imported below, and the companion array, descriptor,
 * childSerializers and both methods must all keep one element order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package de.talnolor.hci.model

import talnolor.nullableVersionedProperty
import talnolor.versionedProperty
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Serializable
class BestPriceSearchResult
/**
 * The positional constructor call at the end of deserialize passes all twenty-four arguments
 * without names and relies on this parameter order. Swapping two parameters of the same type, such
 * as fpB and fpE or the two TbpState ints, would still compile but silently exchange their values.
 * Each default (empty list, null or 0) matches what deserialize supplies when the element is
 * missing from the input. The underscore-prefixed vars are the stored values that serialize reads
 * and that the accessors below are bound to.
 */
constructor(
    val common: HciCommon? = null, 
    val outConGrpSettings: ConnectionScoreGroupSettings? = null, 
    val outConL: List<FragmentBase> = emptyList(), 
    var _outDaySegL : List<DaySegment> = emptyList(),
    val outGlobMsgL: List<HCIMessage> = emptyList(), 
    val resultStatus: ResultStatus? = null, 
    val retConGrpSettings: ConnectionScoreGroupSettings? = null, 
    val retConL: List<FragmentBase> = emptyList(), 
    var _retDaySegL : List<DaySegment> = emptyList(),
    val retGlobMsgL: List<HCIMessage> = emptyList(), 
    var _sotCtxt: HCISOTContext? = null, 
    val techMsgL: List<String> = emptyList(), 
    val trfRes: HciTariffResult? = null, 
    var _bfATS : Int = 0,
    var _bfIOSTS : Int = 0,
    val fpB: String? = null,
    val fpE: String? = null,
    val outCtxScrB: String? = null,
    val outCtxScrF: String? = null,
    var _outTbpState : Int = 0,
    val planrtTS: String? = null,
    val retCtxScrB: String? = null,
    val retCtxScrF: String? = null,
    var _retTbpState : Int = 0,

) : ServiceResult() {
    // Accessors bound to the backing fields above, tied to the listed versions
    var outDaySegL: List<DaySegment> by versionedProperty(emptyList(), this::_outDaySegL, "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a")
    // Uses the same default and the same label list as outDaySegL above. Serialize does not go
    // through this accessor and writes _retDaySegL directly.
    var retDaySegL: List<DaySegment> by versionedProperty(emptyList(), this::_retDaySegL, "DB.R20.08.a", "DB.R20.08.b",
        "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a",
        "DB.R22.08.a")
    // Uses the nullable variant, which takes no default argument. Its label list also contains the
    // "DB.VD." entries that none of the other accessors' lists include.
    var sotCtxt: HCISOTContext? by nullableVersionedProperty(this::_sotCtxt, "DB.R15.04.a", "DB.R15.06.a",
        "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a",
        "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a",
        "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b",
        "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a", "DB.VD.2", "DB.VD.3", "DB.VD.4", "DB.VD.5",
        "DB.VD.6", "DB.VD.7", "DB.VD.8", "DB.VD.9", "DB.VD.10", "DB.VD.11")
    // The default 0 matches the constructor default of _bfATS and the value that serialize treats
    // as absent.
    var bfATS: Int by versionedProperty(0, this::_bfATS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
        "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a",
        "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a",
        "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a",
        "DB.R22.04.a", "DB.R22.08.a")
    // Carries the same default and label list as bfATS.
    var bfIOSTS: Int by versionedProperty(0, this::_bfIOSTS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a",
        "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a",
        "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a",
        "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a",
        "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // This list begins at "DB.R20.08.b", so unlike the DaySeg accessors it does not include
    // "DB.R20.08.a".
    var outTbpState: Int by versionedProperty(0, this::_outTbpState, "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b",
        "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    // Paired with outTbpState and given the same default and labels.
    var retTbpState: Int by versionedProperty(0, this::_retTbpState, "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b",
        "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    companion object {
        // Indexed by element position in the descriptor. A non-null entry is the serializer for
        // that list element. A null entry means the element's serializer is named directly in
        // childSerializers, deserialize and serialize. Entries 2, 3, 4, 7, 8, 9 and 11 are read
        // with !!, so moving a list element without moving its entry here either throws a
        // NullPointerException or feeds the wrong type into an unchecked cast. Both connection
        // lists use HCIConnection.Serializer for their elements while the properties are typed
        // List<FragmentBase>.
        val serializers = arrayOf<KSerializer<*>?>(
            null, //common
            null, //outConGrpSettings
            ArrayListSerializer(HCIConnection.Serializer), // outConL
            ArrayListSerializer(DaySegment.DaySegmentSerializer), // outDaySegL
            ArrayListSerializer(HCIMessage.Serializer), // outGlobMsgL
            null, //resultStatus
            null, //retConGrpSettings
            ArrayListSerializer(HCIConnection.Serializer), //retConL
            ArrayListSerializer(DaySegment.DaySegmentSerializer), //retDaySegL
            ArrayListSerializer(HCIMessage.Serializer), // retGlobMsgL
            null, //sotCtxt
            ArrayListSerializer(StringSerializer), // techMsgL
            null, //trfRes
            null, //bfATS
            null, //bfIOSTS
            null, //fpB
            null, //fpE
            null, //outCtxScrB
            null, //outCtxScrF
            null, //outTbpState
            null, //planrtTS
            null, //retCtxScrB
            null, //retCtxScrF
            null, //retTbpState
        )

        // Callers that ask the companion for serializer() receive the hand-written object below.
        fun serializer(): KSerializer<BestPriceSearchResult> {
            return BestPriceSearchResultSerializer
        }
    }

    // Holds no per-call state: every decode and encode keeps its values in locals and reads only
    // the fixed descriptor and the companion array.
    object BestPriceSearchResultSerializer : GeneratedSerializer<BestPriceSearchResult> {
        /**
         * The serial name differs from the Kotlin class name. kotlinx.serialization uses the
         * serial name, for example as the class discriminator in polymorphic JSON, so renaming the
         * class leaves it unchanged but editing this string does not. The count 24 must equal the
         * number of addElement calls.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_BestPriceSearch", this, 24).apply {
                // The second argument marks the element optional, so any element may be missing
                // from the input, and deserialize then falls back to null, 0 or an empty list.
                // Each element's index is its position in this sequence and is the same index used
                // in every other method.
                addElement("common", true)
                addElement("outConGrpSettings", true)
                addElement("outConL", true)
                addElement("outDaySegL", true)
                addElement("outGlobMsgL", true)
                addElement("resultStatus", true)
                addElement("retConGrpSettings", true)
                addElement("retConL", true)
                addElement("retDaySegL", true)
                addElement("retGlobMsgL", true)
                addElement("sotCtxt", true)
                addElement("techMsgL", true)
                addElement("trfRes", true)
                addElement("bfATS", true)
                addElement("bfIOSTS", true)
                addElement("fpB", true)
                addElement("fpE", true)
                addElement("outCtxScrB", true)
                addElement("outCtxScrF", true)
                addElement("outTbpState", true)
                addElement("planrtTS", true)
                addElement("retCtxScrB", true)
                addElement("retCtxScrF", true)
                addElement("retTbpState", true)
            }


        /**
         * Returns one serializer per element in descriptor order. Object and String fields are
         * wrapped with .nullable, and list fields reuse the companion array. Int fields use plain
         * IntSerializer because they default to 0 rather than null.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                HciCommon.Serializer.nullable,  //common
                ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer.nullable,  //outConGrpSettings
                serializers[2]!!,  //outConL
                serializers[3]!!,  //outDaySegL
                serializers[4]!!,  //outGlobMsgL
                ResultStatus.Serializer.nullable,  //resultStatus
                ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer.nullable,  //retConGrpSettings
                serializers[7]!!,  //retConL
                serializers[8]!!,  //retDaySegL
                serializers[9]!!,  //retGlobMsgL
                HCISOTContext.ContextSerializer.nullable,  //sotCtxt
                serializers[11]!!,  //techMsgL
                HciTariffResult.HciTariffResultSerializer.nullable,  //trfRes
                IntSerializer, //bfATS
                IntSerializer, //bfIOSTS
                StringSerializer.nullable, //fpB
                StringSerializer.nullable, //fpE
                StringSerializer.nullable, //outCtxScrB
                StringSerializer.nullable, //outCtxScrF
                IntSerializer, //outTbpState
                StringSerializer.nullable, //planrtTS
                StringSerializer.nullable, //retCtxScrB
                StringSerializer.nullable, //retCtxScrF
                IntSerializer, //retTbpState
            )
        }

        /**
         * The suppression covers casting untyped decoded values to their concrete List types.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): BestPriceSearchResult {
            val desc = descriptor
            // Opens the object in the decoder; the matching endStructure below must run on the
            // same decoder after all elements are read.
            val input = decoder.beginStructure(desc)
            // Each local starts at the value used when its element is absent: null for objects and
            // strings, 0 for ints. List locals start null and are replaced with emptyList at
            // construction unless their bit is set.
            var common: HciCommon? = null
            var outConGrpSettings: ConnectionScoreGroupSettings? = null
            var outConL: List<FragmentBase>? = null
            var outDaySegL: List<DaySegment>? = null
            var outGlobMsgL: List<HCIMessage>? = null
            var resultStatus: ResultStatus? = null
            var retConGrpSettings: ConnectionScoreGroupSettings? = null
            var retConL: List<FragmentBase>? = null
            var retDaySegL: List<DaySegment>? = null
            var retGlobMsgL: List<HCIMessage>? = null
            var sotCtxt: HCISOTContext? = null
            var techMsgL: List<String>? = null
            var trfRes: HciTariffResult? = null
            var bfATS: Int = 0
            var bfIOSTS: Int = 0
            var fpB: String? = null
            var fpE: String? = null
            var outCtxScrB: String? = null
            var outCtxScrF: String? = null
            var outTbpState: Int = 0
            var planrtTS: String? = null
            var retCtxScrB: String? = null
            var retCtxScrF: String? = null
            var retTbpState: Int = 0

            // Bit n is set once element n has been decoded; n runs from 0 to 23, so all bits fit
            // in one Int. Only bits 2, 3, 4, 7, 8, 9 and 11 are checked later, because only the
            // list locals need a substitute when absent. Example: input holding only outConL and
            // bfATS gives 4 or 8192 = 8196. Bit 3 is clear, so outDaySegL becomes emptyList.
            var bitMask0 = 0
            var done = false

            // A true result means the format guarantees every element in descriptor order with
            // none skipped, so elements are read by position instead of asking for each index.
            if (input.decodeSequentially()) {
                // i steps from 0 to 23 in step with the descriptor, so reordering these lines
                // would decode values into the wrong locals.
                var i = 0
                // Null is passed as previousValue because on this path no earlier value exists.
                common = input.decodeNullableSerializableElement(desc, i++, HciCommon.Serializer, null)
                outConGrpSettings = input.decodeNullableSerializableElement(desc, i++, ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer, null)
                outConL = input.decodeSerializableElement(desc, i++, serializers[2]!!,null) as List<FragmentBase>
                outDaySegL = input.decodeSerializableElement(desc, i++, serializers[3]!!,null) as List<DaySegment>
                outGlobMsgL = input.decodeSerializableElement(desc, i++, serializers[4]!!,null) as List<HCIMessage>
                resultStatus = input.decodeNullableSerializableElement(desc, i++, ResultStatus.Serializer, null)
                retConGrpSettings = input.decodeNullableSerializableElement(desc, i++, ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer, null)
                retConL = input.decodeSerializableElement(desc, i++, serializers[7]!!,null) as List<FragmentBase>
                retDaySegL = input.decodeSerializableElement(desc, i++, serializers[8]!!,null) as List<DaySegment>
                retGlobMsgL = input.decodeSerializableElement(desc, i++, serializers[9]!!,null) as List<HCIMessage>
                sotCtxt = input.decodeNullableSerializableElement(desc, i++, HCISOTContext.ContextSerializer, null)
                techMsgL = input.decodeSerializableElement(desc, i++, serializers[11]!!,null) as List<String>
                trfRes = input.decodeNullableSerializableElement(desc, i++, HciTariffResult.HciTariffResultSerializer, null)
                // Int elements are read with decodeIntElement and are never null.
                bfATS = input.decodeIntElement(desc, i++)
                bfIOSTS = input.decodeIntElement(desc, i++)
                fpB = input.decodeNullableSerializableElement(desc, i++, StringSerializer,null)
                fpE = input.decodeNullableSerializableElement(desc, i++, StringSerializer,null)
                outCtxScrB = input.decodeNullableSerializableElement(desc, i++, StringSerializer,null)
                outCtxScrF = input.decodeNullableSerializableElement(desc, i++, StringSerializer,null)
                outTbpState = input.decodeIntElement(desc, i++)
                planrtTS = input.decodeNullableSerializableElement(desc, i++, StringSerializer,null)
                retCtxScrB = input.decodeNullableSerializableElement(desc, i++, StringSerializer,null)
                retCtxScrF = input.decodeNullableSerializableElement(desc, i++, StringSerializer,null)
                retTbpState = input.decodeIntElement(desc, i++)
                // 0xFFFFFF sets the low 24 bits, one per element. Every element was read on this
                // path, so every list local is non-null when the !! checks at construction run.
                bitMask0 = 0xFFFFFF
            } else {
                // Here the format reports indices in whatever order the keys appear and may skip
                // some, until it returns DECODE_DONE.
                while (!done) {
                    // Any index that is neither DECODE_DONE nor in 0..23 falls to the else branch
                    // and throws UnknownFieldException.
                    when (val idx = input.decodeElementIndex(desc)) {
                        // Elements that were never reported keep the start values of their locals.
                        CompositeDecoder.DECODE_DONE -> done = true
                        // Each branch decodes element idx, passes the value decoded so far as
                        // previousValue, stores the returned value and sets bit idx. If an index
                        // repeats, the local holds whatever the later call returns.
                        0 -> {
                            common = input.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, common)
                            bitMask0 = bitMask0 or (1 shl 0)
                        }
                        1 -> {
                            outConGrpSettings = input.decodeNullableSerializableElement(desc, 1, ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer, outConGrpSettings)
                            bitMask0 = bitMask0 or (1 shl 1)
                        }
                        2 -> {
                            // The cast is needed because the companion array holds KSerializer<*>,
                            // so the decoded list comes back untyped.
                            outConL = input.decodeSerializableElement(desc, 2, serializers[2]!!,outConL) as List<FragmentBase>
                            bitMask0 = bitMask0 or (1 shl 2)
                        }
                        3 -> {
                            outDaySegL = input.decodeSerializableElement(desc, 3, serializers[3]!!,outDaySegL) as List<DaySegment>
                            bitMask0 = bitMask0 or (1 shl 3)
                        }
                        4 -> {
                            outGlobMsgL = input.decodeSerializableElement(desc, 4, serializers[4]!!,outGlobMsgL) as List<HCIMessage>
                            bitMask0 = bitMask0 or (1 shl 4)
                        }
                        5 -> {
                            resultStatus = input.decodeNullableSerializableElement(desc, 5, ResultStatus.Serializer, resultStatus)
                            bitMask0 = bitMask0 or (1 shl 5)
                        }
                        6 -> {
                            retConGrpSettings = input.decodeNullableSerializableElement(desc, 6, ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer, retConGrpSettings)
                            bitMask0 = bitMask0 or (1 shl 6)
                        }
                        7 -> {
                            retConL = input.decodeSerializableElement(desc, 7, serializers[7]!!,retConL) as List<FragmentBase>
                            bitMask0 = bitMask0 or (1 shl 7)
                        }
                        8 -> {
                            retDaySegL = input.decodeSerializableElement(desc, 8, serializers[8]!!,retDaySegL) as List<DaySegment>
                            bitMask0 = bitMask0 or (1 shl 8)
                        }
                        9 -> {
                            retGlobMsgL = input.decodeSerializableElement(desc, 9, serializers[9]!!,retGlobMsgL) as List<HCIMessage>
                            bitMask0 = bitMask0 or (1 shl 9)
                        }
                        10 -> {
                            sotCtxt = input.decodeNullableSerializableElement(desc, 10, HCISOTContext.ContextSerializer, sotCtxt)
                            bitMask0 = bitMask0 or (1 shl 10)
                        }
                        11 -> {
                            techMsgL = input.decodeSerializableElement(desc, 11, serializers[11]!!,techMsgL) as List<String>
                            bitMask0 = bitMask0 or (1 shl 11)
                        }
                        12 -> {
                            trfRes = input.decodeNullableSerializableElement(desc, 12, HciTariffResult.HciTariffResultSerializer, trfRes)
                            bitMask0 = bitMask0 or (1 shl 12)
                        }
                        13 -> {
                            // No previousValue applies to ints, so a repeated index simply
                            // overwrites the earlier value.
                            bfATS = input.decodeIntElement(desc, 13)
                            bitMask0 = bitMask0 or (1 shl 13)
                        }
                        14 -> {
                            bfIOSTS = input.decodeIntElement(desc, 14)
                            bitMask0 = bitMask0 or (1 shl 14)
                        }
                        15 -> {
                            fpB = input.decodeNullableSerializableElement(desc, 15, StringSerializer, fpB)
                            bitMask0 = bitMask0 or (1 shl 15)
                        }
                        16 -> {
                            fpE = input.decodeNullableSerializableElement(desc, 16, StringSerializer, fpE)
                            bitMask0 = bitMask0 or (1 shl 16)
                        }
                        17 -> {
                            outCtxScrB = input.decodeNullableSerializableElement(desc, 17, StringSerializer, outCtxScrB)
                            bitMask0 = bitMask0 or (1 shl 17)
                        }
                        18 -> {
                            outCtxScrF = input.decodeNullableSerializableElement(desc, 18, StringSerializer, outCtxScrF)
                            bitMask0 = bitMask0 or (1 shl 18)
                        }
                        19 -> {
                            outTbpState = input.decodeIntElement(desc, 19)
                            bitMask0 = bitMask0 or (1 shl 19)
                        }
                        20 -> {
                            planrtTS = input.decodeNullableSerializableElement(desc, 20, StringSerializer, planrtTS)
                            bitMask0 = bitMask0 or (1 shl 20)
                        }
                        21 -> {
                            retCtxScrB = input.decodeNullableSerializableElement(desc, 21, StringSerializer, retCtxScrB)
                            bitMask0 = bitMask0 or (1 shl 21)
                        }
                        22 -> {
                            retCtxScrF = input.decodeNullableSerializableElement(desc, 22, StringSerializer, retCtxScrF)
                            bitMask0 = bitMask0 or (1 shl 22)
                        }
                        23 -> {
                            retTbpState = input.decodeIntElement(desc, 23)
                            bitMask0 = bitMask0 or (1 shl 23)
                        }
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }

            // Runs after both paths so the decoder leaves this object before the instance is
            // constructed.
            input.endStructure(desc)

            // Lists absent from the input fall back to their empty defaults
            return BestPriceSearchResult(
                common,
                outConGrpSettings,
                if ((bitMask0 and (1 shl 2)) != 0) outConL!! else emptyList(),
                if ((bitMask0 and (1 shl 3)) != 0) outDaySegL!! else emptyList(),
                if ((bitMask0 and (1 shl 4)) != 0) outGlobMsgL!! else emptyList(),
                resultStatus,
                retConGrpSettings,
                if ((bitMask0 and (1 shl 7)) != 0) retConL!! else emptyList(),
                if ((bitMask0 and (1 shl 8)) != 0) retDaySegL!! else emptyList(),
                if ((bitMask0 and (1 shl 9)) != 0) retGlobMsgL!! else emptyList(),
                sotCtxt,
                if ((bitMask0 and (1 shl 11)) != 0) techMsgL!! else emptyList(),
                trfRes,
                bfATS,
                bfIOSTS,
                fpB,
                fpE,
                outCtxScrB,
                outCtxScrF,
                outTbpState,
                planrtTS,
                retCtxScrB,
                retCtxScrF,
                retTbpState
            )
        }

        /**
         * The suppression covers casting companion entries to KSerializer<Any?> so that
         * encodeSerializableElement accepts the list values.
         */
        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: BestPriceSearchResult) {
            val desc = descriptor
            // Opened here and closed by endStructure at the end of this method.
            val output = encoder.beginStructure(desc)

            // An element is written when shouldEncodeElementDefault reports that the format wants
            // defaults, or when its value differs from its default. With Json's encodeDefaults
            // turned off, a null common is left out entirely instead of being written as null.
            if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) {
                output.encodeNullableSerializableElement(desc, 0, HciCommon.Serializer, value.common)
            }

            if (output.shouldEncodeElementDefault(desc, 1) || value.outConGrpSettings != null) {
                output.encodeNullableSerializableElement(desc, 1, ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer, value.outConGrpSettings)
            }

            // The check uses structural equality, so any empty list counts as the default and is
            // skipped, not only the emptyList() instance.
            if (output.shouldEncodeElementDefault(desc, 2) || value.outConL != emptyList<FragmentBase>()) {
                output.encodeSerializableElement(desc, 2, serializers[2] as KSerializer<Any?>, value.outConL)
            }

            // Reads the backing field _outDaySegL instead of the outDaySegL accessor, so the
            // stored value is written whatever the accessor does. The same applies to _retDaySegL,
            // _sotCtxt and the underscore-prefixed ints.
            if (output.shouldEncodeElementDefault(desc, 3) || value._outDaySegL != emptyList<DaySegment>()) {
                output.encodeSerializableElement(desc, 3, serializers[3] as KSerializer<Any?>, value._outDaySegL)
            }

            if (output.shouldEncodeElementDefault(desc, 4) || value.outGlobMsgL != emptyList<HCIMessage>()) {
                output.encodeSerializableElement(desc, 4, serializers[4] as KSerializer<Any?>, value.outGlobMsgL)
            }

            if (output.shouldEncodeElementDefault(desc, 5) || value.resultStatus != null) {
                output.encodeNullableSerializableElement(desc, 5, ResultStatus.Serializer, value.resultStatus)
            }

            if (output.shouldEncodeElementDefault(desc, 6) || value.retConGrpSettings != null) {
                output.encodeNullableSerializableElement(desc, 6, ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer, value.retConGrpSettings)
            }

            if (output.shouldEncodeElementDefault(desc, 7) || value.retConL != emptyList<FragmentBase>()) {
                output.encodeSerializableElement(desc, 7, serializers[7] as KSerializer<Any?>, value.retConL)
            }

            if (output.shouldEncodeElementDefault(desc, 8) || value._retDaySegL != emptyList<DaySegment>()) {
                output.encodeSerializableElement(desc, 8, serializers[8] as KSerializer<Any?>, value._retDaySegL)
            }

            if (output.shouldEncodeElementDefault(desc, 9) || value.retGlobMsgL != emptyList<HCIMessage>()) {
                output.encodeSerializableElement(desc, 9, serializers[9] as KSerializer<Any?>, value.retGlobMsgL)
            }

            // Uses the stored _sotCtxt directly; null is its default and is skipped unless
            // defaults are requested.
            if (output.shouldEncodeElementDefault(desc, 10) || value._sotCtxt != null) {
                output.encodeNullableSerializableElement(desc, 10, HCISOTContext.ContextSerializer, value._sotCtxt)
            }

            // The list entry at index 11 is the String list serializer from the companion array.
            if (output.shouldEncodeElementDefault(desc, 11) || value.techMsgL != emptyList<String>()) {
                output.encodeSerializableElement(desc, 11, serializers[11] as KSerializer<Any?>, value.techMsgL)
            }

            if (output.shouldEncodeElementDefault(desc, 12) || value.trfRes != null) {
                output.encodeNullableSerializableElement(desc, 12, HciTariffResult.HciTariffResultSerializer, value.trfRes)
            }

            // Zero is the Int default, so a zero bfATS is omitted unless defaults are requested.
            // Decoding then restores 0 from the local's start value.
            if (output.shouldEncodeElementDefault(desc, 13) || value._bfATS != 0) {
                output.encodeIntElement(desc, 13, value._bfATS)
            }

            if (output.shouldEncodeElementDefault(desc, 14) || value._bfIOSTS != 0) {
                output.encodeIntElement(desc, 14, value._bfIOSTS)
            }

            if (output.shouldEncodeElementDefault(desc, 15) || value.fpB    != null) {
                output.encodeNullableSerializableElement(desc, 15, StringSerializer, value.fpB)
            }

            if (output.shouldEncodeElementDefault(desc, 16) || value.fpE != null) {
                output.encodeNullableSerializableElement(desc, 16, StringSerializer, value.fpE)
            }

            if (output.shouldEncodeElementDefault(desc, 17) || value.outCtxScrB != null) {
                output.encodeNullableSerializableElement(desc, 17, StringSerializer, value.outCtxScrB)
            }

            if (output.shouldEncodeElementDefault(desc, 18) || value.outCtxScrF != null) {
                output.encodeNullableSerializableElement(desc, 18, StringSerializer, value.outCtxScrF)
            }

            // The same zero rule applies to _outTbpState, and to _retTbpState further down.
            if (output.shouldEncodeElementDefault(desc, 19) || value._outTbpState != 0) {
                output.encodeIntElement(desc, 19, value._outTbpState)
            }

            if (output.shouldEncodeElementDefault(desc, 20) || value.planrtTS != null) {
                output.encodeNullableSerializableElement(desc, 20, StringSerializer, value.planrtTS)
            }

            if (output.shouldEncodeElementDefault(desc, 21) || value.retCtxScrB != null) {
                output.encodeNullableSerializableElement(desc, 21, StringSerializer, value.retCtxScrB)
            }

            if (output.shouldEncodeElementDefault(desc, 22) || value.retCtxScrF != null) {
                output.encodeNullableSerializableElement(desc, 22, StringSerializer, value.retCtxScrF)
            }

            if (output.shouldEncodeElementDefault(desc, 23) || value._retTbpState != 0) {
                output.encodeIntElement(desc, 23, value._retTbpState)
            }

            // This call runs whether or not any element above was written; an instance with every
            // field at its default still produces an opened and closed structure.
            output.endStructure(desc)
        }

    }
}
