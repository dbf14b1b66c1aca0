/*
 * Models a search-on-trip service response as a serializable class with twenty optional fields,
 * and pairs it with a hand-written kotlinx.serialization serializer. Every constructor field has a
 * default of null, an empty list or zero. Three of them (_sotCtxt, _bfATS, _bfIOSTS) are mutable
 * backing fields that the delegated properties sotCtxt, bfATS and bfIOSTS are built on.
 * SearchOnTripSerializer gives each field a fixed element index from 0 to 19, and
 * childSerializers, deserialize and serialize all depend on that same index order. The list
 * elements take their serializers from the companion's serializers array at the matching index, so
 * the array and the descriptor must stay aligned.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable

/**
 * Every parameter has a default, so a response that lacks any key still constructs. serialize
 * compares each value against these same defaults to decide which keys to leave out, so changing a
 * default here also changes what gets written.
 */
@Serializable
class SearchOnTripResult(
    val common: HciCommon? = null,
    val outConGrpSettings: ConnectionScoreGroupSettings? = null,
    val outConL: List<FragmentBase> = listOf(),
    val outGlobMsgL: List<HCIMessage> = listOf(),
    val resultStatus: HCIResultStatus? = null,
    val retConGrpSettings: ConnectionScoreGroupSettings? = null,
    val retConL: List<FragmentBase> = listOf(),
    val retGlobMsgL: List<HCIMessage> = listOf(),
    var _sotCtxt: HCISOTContext? = null,
    val techMsgL: List<String> = listOf(),
    val trfRes: HciTariffResult? = null,
    var _bfATS: Int = 0,
    var _bfIOSTS: Int = 0,
    val fpB: String? = null,
    val fpE: String? = null,
    val outCtxScrB: String? = null,
    val outCtxScrF: String? = null,
    val planrtTS: String? = null,
    val retCtxScrB: String? = null,
    val retCtxScrF: String? = null
) : ServiceResult() {
    // Delegated views on the serialized backing properties, tied to the listed versions
    var sotCtxt: HCISOTContext? by createUnboundProperty(this::_sotCtxt, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a", "DB.VD.2", "DB.VD.3", "DB.VD.4", "DB.VD.5", "DB.VD.6", "DB.VD.7", "DB.VD.8", "DB.VD.9", "DB.VD.10", "DB.VD.11")

    /**
     * Unlike sotCtxt, this delegate is built with createBoundProperty and an explicit 0, which
     * matches the constructor default of _bfATS. It takes a shorter list of version strings than
     * sotCtxt's delegate does.
     */
    var bfATS: Int by createBoundProperty(0, this::_bfATS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    /**
     * Follows the same pattern as bfATS, but over _bfIOSTS. serialize reads _bfIOSTS directly
     * rather than going through this delegate.
     */
    var bfIOSTS: Int by createBoundProperty(0, this::_bfIOSTS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    /**
     * Implements GeneratedSerializer by hand, so nothing keeps the indices in descriptor,
     * childSerializers, deserialize and serialize consistent. Whoever edits one of them must
     * update all four in the same way.
     */
    object SearchOnTripSerializer : GeneratedSerializer<SearchOnTripResult> {
        // Declares twenty elements under this serial name, and the count passed in must equal the
        // number of addElement calls below. Every element is marked optional with true, so input
        // may leave out any key and decoding falls back to the defaults.
        override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_SearchOnTrip", SearchOnTripSerializer, 20).apply {
            addElement("common", true)
            addElement("outConGrpSettings", true)
            addElement("outConL", true)
            addElement("outGlobMsgL", true)
            addElement("resultStatus", true)
            addElement("retConGrpSettings", true)
            addElement("retConL", true)
            addElement("retGlobMsgL", true)
            // The serial key is sotCtxt, while the class stores the value in _sotCtxt. Both
            // serialize and deserialize use the backing field, so the delegate plays no part in
            // the wire format.
            addElement("sotCtxt", true)
            addElement("techMsgL", true)
            addElement("trfRes", true)
            // Elements 11 and 12 carry the keys bfATS and bfIOSTS, and they are filled from and
            // written to _bfATS and _bfIOSTS.
            addElement("bfATS", true)
            addElement("bfIOSTS", true)
            addElement("fpB", true)
            addElement("fpE", true)
            addElement("outCtxScrB", true)
            addElement("outCtxScrF", true)
            addElement("planrtTS", true)
            addElement("retCtxScrB", true)
            addElement("retCtxScrF", true)
        }

        // Returns one serializer per element in descriptor order. Nullable object and string
        // fields get .nullable wrappers, the two Int fields use IntSerializer as is, and the list
        // fields come from the companion array. The !! at indices 2, 3, 6, 7 and 9 only holds
        // because those slots in the array are non-null.
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = serializers
            return arrayOf(
                HciCommon.Serializer.nullable,
                ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer.nullable,
                serializers[2]!!,
                serializers[3]!!,
                HCIResultStatus.Serializer.nullable,
                ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer.nullable,
                serializers[6]!!,
                serializers[7]!!,
                HCISOTContext.Serializer.nullable,
                serializers[9]!!,
                HciTariffResult.Serializer.nullable,
                IntSerializer,
                IntSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable
            )
        }

        // Collects each field into a local variable, then builds the instance with a single
        // constructor call once endStructure has run.
        override fun deserialize(decoder: Decoder): SearchOnTripResult {
            val descriptor = descriptor
            var common: HciCommon? = null
            var outConGrpSettings: ConnectionScoreGroupSettings? = null
            // List locals start as null rather than as empty lists, so the final constructor call
            // can substitute listOf() exactly for the keys that never appeared.
            var outConL: List<FragmentBase>? = null
            var outGlobMsgL: List<HCIMessage>? = null
            var resultStatus: HCIResultStatus? = null
            var retConGrpSettings: ConnectionScoreGroupSettings? = null
            var retConL: List<FragmentBase>? = null
            var retGlobMsgL: List<HCIMessage>? = null
            var sotCtxt: HCISOTContext? = null
            var techMsgL: List<String>? = null
            var trfRes: HciTariffResult? = null
            // Int locals start at 0, matching the constructor defaults, so a missing bfATS or
            // bfIOSTS key yields 0.
            var bfATS = 0
            var bfIOSTS = 0
            var fpB: String? = null
            var fpE: String? = null
            var outCtxScrB: String? = null
            var outCtxScrF: String? = null
            var planrtTS: String? = null
            var retCtxScrB: String? = null
            var retCtxScrF: String? = null

            // This shadows the Decoder parameter with the composite decoder returned by
            // beginStructure. Every element read below goes through it, and endStructure at the
            // end closes it.
            val decoder = decoder.beginStructure(descriptor)
            val serializers = serializers
            // When the format reports sequential decoding, all twenty elements are read in index
            // order without asking for indices. This branch relies on the input holding every
            // element in exactly the descriptor order.
            if (decoder.decodeSequentially()) {
                common = decoder.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, common)
                outConGrpSettings = decoder.decodeNullableSerializableElement(descriptor, 1, ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer, outConGrpSettings)
                outConL = decoder.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<FragmentBase>>, null)
                outGlobMsgL = decoder.decodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<List<HCIMessage>>, null)
                resultStatus = decoder.decodeNullableSerializableElement(descriptor, 4, HCIResultStatus.Serializer, null)
                retConGrpSettings = decoder.decodeNullableSerializableElement(descriptor, 5, ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer, retConGrpSettings)
                retConL = decoder.decodeSerializableElement(descriptor, 6, serializers[6] as KSerializer<List<FragmentBase>>, null)
                retGlobMsgL = decoder.decodeSerializableElement(descriptor, 7, serializers[7] as KSerializer<List<HCIMessage>>, null)
                sotCtxt = decoder.decodeNullableSerializableElement(descriptor, 8, HCISOTContext.Serializer, sotCtxt)
                techMsgL = decoder.decodeSerializableElement(descriptor, 9, serializers[9] as KSerializer<List<String>>, null)
                trfRes = decoder.decodeNullableSerializableElement(descriptor, 10, HciTariffResult.Serializer, trfRes)
                bfATS = decoder.decodeIntElement(descriptor, 11)
                bfIOSTS = decoder.decodeIntElement(descriptor, 12)
                fpB = decoder.decodeNullableSerializableElement(descriptor, 13, StringSerializer, fpB)
                fpE = decoder.decodeNullableSerializableElement(descriptor, 14, StringSerializer, fpE)
                outCtxScrB = decoder.decodeNullableSerializableElement(descriptor, 15, StringSerializer, outCtxScrB)
                outCtxScrF = decoder.decodeNullableSerializableElement(descriptor, 16, StringSerializer, outCtxScrF)
                planrtTS = decoder.decodeNullableSerializableElement(descriptor, 17, StringSerializer, planrtTS)
                retCtxScrB = decoder.decodeNullableSerializableElement(descriptor, 18, StringSerializer, retCtxScrB)
                retCtxScrF = decoder.decodeNullableSerializableElement(descriptor, 19, StringSerializer, retCtxScrF)
            } else {
                // Stays true until decodeElementIndex reports the end of the structure. Elements
                // may arrive in any order or be absent, and an absent element keeps its initial
                // local value.
                var input: Boolean = true
                while (input) {
                    // The index returned by decoder.l selects the field, and -1 ends the loop. Any
                    // index outside 0..19 throws UnknownFieldException with that index, so a descriptor entry
                    // without a case here breaks decoding.
                    when (val element = decoder.decodeElementIndex(descriptor)) {
                        -1 -> input = false
                        0 -> {
                            common = decoder.decodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, common)
                        }

                        1 -> {
                            outConGrpSettings = decoder.decodeNullableSerializableElement(descriptor, 1, ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer, outConGrpSettings)
                        }

                        // The list decoded so far is passed as the previous value, so when a key
                        // repeats, the serializer receives the earlier list instead of null.
                        2 -> {
                            outConL = decoder.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<FragmentBase>>, outConL)
                        }

                        3 -> {
                            outGlobMsgL = decoder.decodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<List<HCIMessage>>, outGlobMsgL)
                        }

                        4 -> {
                            resultStatus = decoder.decodeNullableSerializableElement(descriptor, 4, HCIResultStatus.Serializer, resultStatus)
                        }

                        5 -> {
                            retConGrpSettings = decoder.decodeNullableSerializableElement(descriptor, 5, ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer, retConGrpSettings)
                        }

                        6 -> {
                            retConL = decoder.decodeSerializableElement(descriptor, 6, serializers[6] as KSerializer<List<FragmentBase>>, retConL)
                        }

                        7 -> {
                            retGlobMsgL = decoder.decodeSerializableElement(descriptor, 7, serializers[7] as KSerializer<List<HCIMessage>>, retGlobMsgL)
                        }

                        8 -> {
                            sotCtxt = decoder.decodeNullableSerializableElement(descriptor, 8, HCISOTContext.Serializer, sotCtxt)
                        }

                        9 -> {
                            techMsgL = decoder.decodeSerializableElement(descriptor, 9, serializers[9] as KSerializer<List<String>>, techMsgL)
                        }

                        10 -> {
                            trfRes = decoder.decodeNullableSerializableElement(descriptor, 10, HciTariffResult.Serializer, trfRes)
                        }

                        // Int elements are read with no previous value, so if bfATS appears twice,
                        // the later value is the one kept.
                        11 -> {
                            bfATS = decoder.decodeIntElement(descriptor, 11)
                        }

                        12 -> {
                            bfIOSTS = decoder.decodeIntElement(descriptor, 12)
                        }

                        13 -> {
                            fpB = decoder.decodeNullableSerializableElement(descriptor, 13, StringSerializer, fpB)
                        }

                        14 -> {
                            fpE = decoder.decodeNullableSerializableElement(descriptor, 14, StringSerializer, fpE)
                        }

                        15 -> {
                            outCtxScrB = decoder.decodeNullableSerializableElement(descriptor, 15, StringSerializer, outCtxScrB)
                        }

                        16 -> {
                            outCtxScrF = decoder.decodeNullableSerializableElement(descriptor, 16, StringSerializer, outCtxScrF)
                        }

                        17 -> {
                            planrtTS = decoder.decodeNullableSerializableElement(descriptor, 17, StringSerializer, planrtTS)
                        }

                        18 -> {
                            retCtxScrB = decoder.decodeNullableSerializableElement(descriptor, 18, StringSerializer, retCtxScrB)
                        }

                        19 -> {
                            retCtxScrF = decoder.decodeNullableSerializableElement(descriptor, 19, StringSerializer, retCtxScrF)
                        }

                        else -> throw UnknownFieldException(element)
                    }
                }
            }

            // Must run after the last element has been consumed and before the object is built,
            // because it lets the format finish and close the structure it opened.
            decoder.endStructure(descriptor)

            // Null list locals become empty lists here. For example, input with outConL present
            // and retConL absent produces a decoded outConL and retConL = listOf(), the same value
            // the constructor default would give.
            return SearchOnTripResult(
                common,
                outConGrpSettings,
                outConL ?: listOf(),
                outGlobMsgL ?: listOf(),
                resultStatus,
                retConGrpSettings,
                retConL ?: listOf(),
                retGlobMsgL ?: listOf(),
                sotCtxt,
                techMsgL ?: listOf(),
                trfRes,
                bfATS,
                bfIOSTS,
                fpB,
                fpE,
                outCtxScrB,
                outCtxScrF,
                planrtTS,
                retCtxScrB,
                retCtxScrF
            )
        }

        // A field is written when encoder.shouldEncodeElementDefault(descriptor, i) is true or when the value differs from
        // its constructor default. Otherwise the key is omitted, and deserialize restores the same
        // default for it.
        override fun serialize(encoder: Encoder, value: SearchOnTripResult) {
            val descriptor = descriptor
            // The composite encoder shadows the parameter, in the same way the decoder does in
            // deserialize, and all element writes plus endStructure go through it.
            val encoder = encoder.beginStructure(descriptor)
            val serializers = serializers
            // For example, with common = null and a format that does not force defaults, index 0
            // is skipped and no common key appears. Decoding that output leaves common at null
            // again, so the object round-trips unchanged.
            if (encoder.shouldEncodeElementDefault(descriptor, 0) || value.common != null) {
                encoder.encodeNullableSerializableElement(descriptor, 0, HciCommon.Serializer, value.common)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 1) || value.outConGrpSettings != null) {
                encoder.encodeNullableSerializableElement(descriptor, 1, ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer, value.outConGrpSettings)
            }
            // A list is compared by equality with a fresh empty list, so any empty list, whatever
            // its concrete class, counts as the default and is omitted.
            if (encoder.shouldEncodeElementDefault(descriptor, 2) || value.outConL != listOf<FragmentBase>()) {
                encoder.encodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<FragmentBase>>, value.outConL)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 3) || value.outGlobMsgL != listOf<HCIMessage>()) {
                encoder.encodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<List<HCIMessage>>, value.outGlobMsgL)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 4) || value.resultStatus != null) {
                encoder.encodeNullableSerializableElement(descriptor, 4, HCIResultStatus.Serializer, value.resultStatus)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 5) || value.retConGrpSettings != null) {
                encoder.encodeNullableSerializableElement(descriptor, 5, ConnectionScoreGroupSettings.ConnectionScoreGroupSettingsSerializer, value.retConGrpSettings)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 6) || value.retConL != listOf<FragmentBase>()) {
                encoder.encodeSerializableElement(descriptor, 6, serializers[6] as KSerializer<List<FragmentBase>>, value.retConL)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 7) || value.retGlobMsgL != listOf<HCIMessage>()) {
                encoder.encodeSerializableElement(descriptor, 7, serializers[7] as KSerializer<List<HCIMessage>>, value.retGlobMsgL)
            }
            // Reads _sotCtxt directly rather than the sotCtxt delegate, so the delegate's version
            // strings have no effect on what is written.
            if (encoder.shouldEncodeElementDefault(descriptor, 8) || value._sotCtxt != null) {
                encoder.encodeNullableSerializableElement(descriptor, 8, HCISOTContext.Serializer, value._sotCtxt)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 9) || value.techMsgL != listOf<String>()) {
                encoder.encodeSerializableElement(descriptor, 9, serializers[9] as KSerializer<List<String>>, value.techMsgL)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 10) || value.trfRes != null) {
                encoder.encodeNullableSerializableElement(descriptor, 10, HciTariffResult.Serializer, value.trfRes)
            }
            // For example, _bfATS = 0 is skipped unless the encoder forces defaults, while _bfATS
            // = 5 is written as element 11.
            if (encoder.shouldEncodeElementDefault(descriptor, 11) || value._bfATS != 0) {
                encoder.encodeIntElement(descriptor, 11, value._bfATS)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 12) || value._bfIOSTS != 0) {
                encoder.encodeIntElement(descriptor, 12, value._bfIOSTS)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 13) || value.fpB != null) {
                encoder.encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.fpB)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 14) || value.fpE != null) {
                encoder.encodeNullableSerializableElement(descriptor, 14, StringSerializer, value.fpE)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 15) || value.outCtxScrB != null) {
                encoder.encodeNullableSerializableElement(descriptor, 15, StringSerializer, value.outCtxScrB)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 16) || value.outCtxScrF != null) {
                encoder.encodeNullableSerializableElement(descriptor, 16, StringSerializer, value.outCtxScrF)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 17) || value.planrtTS != null) {
                encoder.encodeNullableSerializableElement(descriptor, 17, StringSerializer, value.planrtTS)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 18) || value.retCtxScrB != null) {
                encoder.encodeNullableSerializableElement(descriptor, 18, StringSerializer, value.retCtxScrB)
            }
            if (encoder.shouldEncodeElementDefault(descriptor, 19) || value.retCtxScrF != null) {
                encoder.encodeNullableSerializableElement(descriptor, 19, StringSerializer, value.retCtxScrF)
            }

            // Closes the structure opened by beginStructure. Every skipped element is simply
            // absent, which deserialize accepts because all twenty elements are optional.
            encoder.endStructure(descriptor)
        }
        
    }

    companion object {
        /**
         * Indexed like the descriptor. Only the five list elements (2, 3, 6, 7 and 9) have
         * entries, and the other slots stay null because their serializers are named directly at
         * each call site.
         */
        private val serializers = arrayOf<KSerializer<*>?>(
            null,
            null,
            ArrayListSerializer(HCIConnection.Serializer),
            ArrayListSerializer(HCIMessage.Serializer),
            null,
            null,
            ArrayListSerializer(HCIConnection.Serializer),
            ArrayListSerializer(HCIMessage.Serializer),
            null,
            ArrayListSerializer(StringSerializer),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )

        /**
         * Returns the single SearchOnTripSerializer object, so every caller shares one descriptor
         * instance.
         */
        fun serializer(): KSerializer<SearchOnTripResult> = SearchOnTripSerializer
    }
}
