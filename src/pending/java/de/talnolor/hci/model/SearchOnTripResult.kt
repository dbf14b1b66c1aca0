package de.talnolor.hci.model

import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import talnolor.dv2
import talnolor.e16
import talnolor.fl5
import talnolor.fy
import talnolor.jn4
import talnolor.k23
import talnolor.m91
import talnolor.np6
import talnolor.qj
import talnolor.sb2
import talnolor.xr1

/**
 * Result of the search-on-trip service. Every constructor parameter has a default, so any subset
 * of keys decodes: absent lists become empty, absent ints 0, everything else null.
 */
@fl5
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
     * Backed by _bfATS with 0 as first argument. Its version list ends at DB.R22.08.a and has none
     * of the DB.VD entries that sotCtxt lists.
     */
    var bfATS: Int by createBoundProperty(0, this::_bfATS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    var bfIOSTS: Int by createBoundProperty(0, this::_bfIOSTS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")

    object SearchOnTripSerializer : sb2<SearchOnTripResult> {
        // Registered under "HCIServiceResult_SearchOnTrip", not the class name. The count 20 must
        // equal the number of l entries below. Each entry's position is the index used in
        // childSerializers, deserialize, serialize and the companion array.
        override val descriptor = jn4("de.talnolor.hci.model.HCIServiceResult_SearchOnTrip", SearchOnTripSerializer, 20).apply {
            l("common", true)
            l("outConGrpSettings", true)
            l("outConL", true)
            l("outGlobMsgL", true)
            l("resultStatus", true)
            l("retConGrpSettings", true)
            l("retConL", true)
            l("retGlobMsgL", true)
            l("sotCtxt", true)
            l("techMsgL", true)
            l("trfRes", true)
            l("bfATS", true)
            l("bfIOSTS", true)
            l("fpB", true)
            l("fpE", true)
            l("outCtxScrB", true)
            l("outCtxScrF", true)
            l("planrtTS", true)
            l("retCtxScrB", true)
            l("retCtxScrF", true)
        }

        override fun childSerializers(): Array<k23<*>> {
            // Slots 2, 3, 6, 7 and 9 are the only non-null entries of the companion array. The !!
            // throws if a list field is added or moved without a matching entry there.
            val serializers = serializers
            return arrayOf(
                fy.u(HciCommon.Serializer),
                fy.u(ConnectionScoreGroupSettings.Serializer),
                serializers[2]!!,
                serializers[3]!!,
                fy.u(HCIResultStatus.Serializer),
                fy.u(ConnectionScoreGroupSettings.Serializer),
                serializers[6]!!,
                serializers[7]!!,
                fy.u(HCISOTContext.Serializer),
                serializers[9]!!,
                fy.u(HciTariffResult.Serializer),
                dv2,
                dv2,
                fy.u(e16),
                fy.u(e16),
                fy.u(e16),
                fy.u(e16),
                fy.u(e16),
                fy.u(e16),
                fy.u(e16)
            )
        }

        override fun deserialize(decoder: m91): SearchOnTripResult {
            val descriptor = descriptor
            var common: HciCommon? = null
            var outConGrpSettings: ConnectionScoreGroupSettings? = null
            var outConL: List<FragmentBase>? = null
            var outGlobMsgL: List<HCIMessage>? = null
            var resultStatus: HCIResultStatus? = null
            var retConGrpSettings: ConnectionScoreGroupSettings? = null
            var retConL: List<FragmentBase>? = null
            var retGlobMsgL: List<HCIMessage>? = null
            var sotCtxt: HCISOTContext? = null
            var techMsgL: List<String>? = null
            var trfRes: HciTariffResult? = null
            // Ints start at 0, the same as the constructor default, so an absent key yields the
            // same value as a default-constructed result.
            var bfATS = 0
            var bfIOSTS = 0
            var fpB: String? = null
            var fpE: String? = null
            var outCtxScrB: String? = null
            var outCtxScrF: String? = null
            var planrtTS: String? = null
            var retCtxScrB: String? = null
            var retCtxScrF: String? = null

            val decoder = decoder.b(descriptor)
            val serializers = serializers
            // This branch reads indices 0 to 19 once each, in declaration order, without asking
            // for the next index. The loop below accepts keys in any order and any subset.
            if (decoder.z()) {
                common = decoder.A(descriptor, 0, HciCommon.Serializer, common)
                outConGrpSettings = decoder.A(descriptor, 1, ConnectionScoreGroupSettings.Serializer, outConGrpSettings)
                outConL = decoder.D(descriptor, 2, serializers[2] as k23<List<FragmentBase>>, null)
                outGlobMsgL = decoder.D(descriptor, 3, serializers[3] as k23<List<HCIMessage>>, null)
                resultStatus = decoder.A(descriptor, 4, HCIResultStatus.Serializer, null)
                retConGrpSettings = decoder.A(descriptor, 5, ConnectionScoreGroupSettings.Serializer, retConGrpSettings)
                retConL = decoder.D(descriptor, 6, serializers[6] as k23<List<FragmentBase>>, null)
                retGlobMsgL = decoder.D(descriptor, 7, serializers[7] as k23<List<HCIMessage>>, null)
                sotCtxt = decoder.A(descriptor, 8, HCISOTContext.Serializer, sotCtxt)
                techMsgL = decoder.D(descriptor, 9, serializers[9] as k23<List<String>>, null)
                trfRes = decoder.A(descriptor, 10, HciTariffResult.Serializer, trfRes)
                bfATS = decoder.F(descriptor, 11)
                bfIOSTS = decoder.F(descriptor, 12)
                fpB = decoder.A(descriptor, 13, e16, fpB)
                fpE = decoder.A(descriptor, 14, e16, fpE)
                outCtxScrB = decoder.A(descriptor, 15, e16, outCtxScrB)
                outCtxScrF = decoder.A(descriptor, 16, e16, outCtxScrF)
                planrtTS = decoder.A(descriptor, 17, e16, planrtTS)
                retCtxScrB = decoder.A(descriptor, 18, e16, retCtxScrB)
                retCtxScrF = decoder.A(descriptor, 19, e16, retCtxScrF)
            } else {
                var input: Boolean = true
                while (input) {
                    // The index returned by decoder.l selects the field, and -1 ends the loop. Any
                    // index outside 0..19 throws np6 with that index, so a descriptor entry
                    // without a case here breaks decoding.
                    when (val element = decoder.l(descriptor)) {
                        -1 -> input = false
                        0 -> {
                            common = decoder.A(descriptor, 0, HciCommon.Serializer, common)
                        }

                        1 -> {
                            outConGrpSettings = decoder.A(descriptor, 1, ConnectionScoreGroupSettings.Serializer, outConGrpSettings)
                        }

                        2 -> {
                            outConL = decoder.D(descriptor, 2, serializers[2] as k23<List<FragmentBase>>, outConL)
                        }

                        3 -> {
                            outGlobMsgL = decoder.D(descriptor, 3, serializers[3] as k23<List<HCIMessage>>, outGlobMsgL)
                        }

                        4 -> {
                            resultStatus = decoder.A(descriptor, 4, HCIResultStatus.Serializer, resultStatus)
                        }

                        5 -> {
                            retConGrpSettings = decoder.A(descriptor, 5, ConnectionScoreGroupSettings.Serializer, retConGrpSettings)
                        }

                        6 -> {
                            retConL = decoder.D(descriptor, 6, serializers[6] as k23<List<FragmentBase>>, retConL)
                        }

                        7 -> {
                            retGlobMsgL = decoder.D(descriptor, 7, serializers[7] as k23<List<HCIMessage>>, retGlobMsgL)
                        }

                        8 -> {
                            sotCtxt = decoder.A(descriptor, 8, HCISOTContext.Serializer, sotCtxt)
                        }

                        9 -> {
                            techMsgL = decoder.D(descriptor, 9, serializers[9] as k23<List<String>>, techMsgL)
                        }

                        10 -> {
                            trfRes = decoder.A(descriptor, 10, HciTariffResult.Serializer, trfRes)
                        }

                        11 -> {
                            // F takes no previous value, so if the key repeats, the last
                            // occurrence wins.
                            bfATS = decoder.F(descriptor, 11)
                        }

                        12 -> {
                            bfIOSTS = decoder.F(descriptor, 12)
                        }

                        13 -> {
                            fpB = decoder.A(descriptor, 13, e16, fpB)
                        }

                        14 -> {
                            fpE = decoder.A(descriptor, 14, e16, fpE)
                        }

                        15 -> {
                            outCtxScrB = decoder.A(descriptor, 15, e16, outCtxScrB)
                        }

                        16 -> {
                            outCtxScrF = decoder.A(descriptor, 16, e16, outCtxScrF)
                        }

                        17 -> {
                            planrtTS = decoder.A(descriptor, 17, e16, planrtTS)
                        }

                        18 -> {
                            retCtxScrB = decoder.A(descriptor, 18, e16, retCtxScrB)
                        }

                        19 -> {
                            retCtxScrF = decoder.A(descriptor, 19, e16, retCtxScrF)
                        }

                        else -> throw np6(element)
                    }
                }
            }

            // Runs after either branch, so c is called once on the object that b returned.
            decoder.c(descriptor)

            // Arguments are positional and must follow the constructor order. Neighbours sharing a
            // type (fpB/fpE, the seven String? fields, the two ints, outConL/retConL) would still
            // compile if swapped. Lists fall back to the same empty default the constructor uses.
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

        // A field is written when encoder.m(descriptor, i) is true or when the value differs from
        // its constructor default. Otherwise the key is omitted, and deserialize restores the same
        // default for it.
        override fun serialize(encoder: xr1, value: SearchOnTripResult) {
            val descriptor = descriptor
            val encoder = encoder.b(descriptor)
            val serializers = serializers
            if (encoder.m(descriptor, 0) || value.common != null) {
                encoder.i(descriptor, 0, HciCommon.Serializer, value.common)
            }
            if (encoder.m(descriptor, 1) || value.outConGrpSettings != null) {
                encoder.i(descriptor, 1, ConnectionScoreGroupSettings.Serializer, value.outConGrpSettings)
            }
            // This uses list equality against an empty list, so an empty list is skipped and any
            // non-empty list is written.
            if (encoder.m(descriptor, 2) || value.outConL != listOf<FragmentBase>()) {
                encoder.n(descriptor, 2, serializers[2] as k23<List<FragmentBase>>, value.outConL)
            }
            if (encoder.m(descriptor, 3) || value.outGlobMsgL != listOf<HCIMessage>()) {
                encoder.n(descriptor, 3, serializers[3] as k23<List<HCIMessage>>, value.outGlobMsgL)
            }
            if (encoder.m(descriptor, 4) || value.resultStatus != null) {
                encoder.i(descriptor, 4, HCIResultStatus.Serializer, value.resultStatus)
            }
            if (encoder.m(descriptor, 5) || value.retConGrpSettings != null) {
                encoder.i(descriptor, 5, ConnectionScoreGroupSettings.Serializer, value.retConGrpSettings)
            }
            if (encoder.m(descriptor, 6) || value.retConL != listOf<FragmentBase>()) {
                encoder.n(descriptor, 6, serializers[6] as k23<List<FragmentBase>>, value.retConL)
            }
            if (encoder.m(descriptor, 7) || value.retGlobMsgL != listOf<HCIMessage>()) {
                encoder.n(descriptor, 7, serializers[7] as k23<List<HCIMessage>>, value.retGlobMsgL)
            }
            // The backing field _sotCtxt is encoded directly. The sotCtxt view and its version
            // list are not consulted here; the same holds for _bfATS and _bfIOSTS below.
            if (encoder.m(descriptor, 8) || value._sotCtxt != null) {
                encoder.i(descriptor, 8, HCISOTContext.Serializer, value._sotCtxt)
            }
            if (encoder.m(descriptor, 9) || value.techMsgL != listOf<String>()) {
                encoder.n(descriptor, 9, serializers[9] as k23<List<String>>, value.techMsgL)
            }
            if (encoder.m(descriptor, 10) || value.trfRes != null) {
                encoder.i(descriptor, 10, HciTariffResult.Serializer, value.trfRes)
            }
            // 0 is the default, so an actual 0 is only written when encoder.m returns true.
            if (encoder.m(descriptor, 11) || value._bfATS != 0) {
                encoder.E(descriptor, 11, value._bfATS)
            }
            if (encoder.m(descriptor, 12) || value._bfIOSTS != 0) {
                encoder.E(descriptor, 12, value._bfIOSTS)
            }
            if (encoder.m(descriptor, 13) || value.fpB != null) {
                encoder.i(descriptor, 13, e16, value.fpB)
            }
            if (encoder.m(descriptor, 14) || value.fpE != null) {
                encoder.i(descriptor, 14, e16, value.fpE)
            }
            if (encoder.m(descriptor, 15) || value.outCtxScrB != null) {
                encoder.i(descriptor, 15, e16, value.outCtxScrB)
            }
            if (encoder.m(descriptor, 16) || value.outCtxScrF != null) {
                encoder.i(descriptor, 16, e16, value.outCtxScrF)
            }
            if (encoder.m(descriptor, 17) || value.planrtTS != null) {
                encoder.i(descriptor, 17, e16, value.planrtTS)
            }
            if (encoder.m(descriptor, 18) || value.retCtxScrB != null) {
                encoder.i(descriptor, 18, e16, value.retCtxScrB)
            }
            if (encoder.m(descriptor, 19) || value.retCtxScrF != null) {
                encoder.i(descriptor, 19, e16, value.retCtxScrF)
            }

            encoder.c(descriptor)
        }
        
    }

    companion object {
        /**
         * Indexed by descriptor position. Only the list fields (2, 3, 6, 7, 9) have entries, each
         * wrapping its element serializer. childSerializers, deserialize and serialize all read
         * these same slots.
         */
        private val serializers = arrayOf<k23<*>?>(
            null,
            null,
            qj(FragmentBase.Serializer),
            qj(HCIMessage.Serializer),
            null,
            null,
            qj(FragmentBase.Serializer),
            qj(HCIMessage.Serializer),
            null,
            qj(e16),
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
         * Always returns the single SearchOnTripSerializer object.
         */
        fun serializer(): k23<SearchOnTripResult> = SearchOnTripSerializer
    }
}
