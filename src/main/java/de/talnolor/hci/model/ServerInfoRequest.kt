/*
 * Holds 29 optional request settings (three string lists, two nullable strings, one
 * OperatorInfoType and 23 booleans) and converts them to and from a structured encoded form
 * through a nested serializer object. Decoding reads elements by index into local variables and
 * records each one read as a bit in an Int mask. It then hands the locals and the mask to the
 * secondary constructor, which puts the declared default in place for every unset bit. Encoding
 * writes an element only when the format asks for defaults or the value differs from its default.
 * The companion's fieldSerializers array is shared by both directions and must keep the
 * descriptor's index order.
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
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.SerializationEncoder
import talnolor.makeNullable

/**
 * Every constructor parameter has a default, so callers may give any subset. Four defaults are
 * true (getEncoding, getPlanrtTS, getServerDateTime, getTimeTablePeriod) and getOperatorInfo
 * defaults to OperatorInfoType.NONE. The serializer below repeats each of these defaults, both in
 * the secondary constructor's branches and in the skip checks of serialize. Changing a default
 * here therefore means changing both places, or decoded and encoded values will disagree.
 */
@Serializable
class ServerInfoRequest(
    val getJnyAttributes: List<String> =
        emptyList(),
    var getProperties: List<String> = emptyList(),
    val getRealtimeSource: List<String> = emptyList(),
    val atReq: String? = null, val getAppHint: Boolean = false, var getClientFilter: Boolean = false,
    var getConGroups: Boolean = false, var getContentStyleTpl: Boolean = false, val getEncoding: Boolean = true,
    val getEnrichmentProxyInfo: Boolean = false, val getEuSpiritRegions: Boolean = false,
    var getEventGroups: Boolean = false, val getGroupLists: Boolean = false, val getInfotext: String? = null,
    var getMapLayerConfig: Boolean = false, val getMsps: Boolean = false, var getNetworkMaps: Boolean = false,
    var getNewsFeed: Boolean = false, val getOperatorInfo: OperatorInfoType = OperatorInfoType.NONE,
    val getPlanrtTS: Boolean = true, val getPoolInfo: Boolean = false, var getRegions: Boolean = false,
    val getReqParams: Boolean = false, val getServerDateTime: Boolean = true, val getServerInfo: Boolean = false,
    val getTariffInfo: Boolean = false, val getTimeTablePeriod: Boolean = true, val getVersionInfo: Boolean = false,
    val getWeatherConfig: Boolean = false
) : HCIServiceRequest() {

    // Used by the serializer: every field whose bit is unset in [seen] takes its default.
    constructor(
        seen: Int, getJnyAttributes: List<String>?, getProperties: List<String>?,
        getRealtimeSource: List<String>?, atReq: String?, getAppHint: Boolean, getClientFilter: Boolean,
        getConGroups: Boolean, getContentStyleTpl: Boolean, getEncoding: Boolean,
        getEnrichmentProxyInfo: Boolean, getEuSpiritRegions: Boolean, getEventGroups: Boolean,
        getGroupLists: Boolean, getInfotext: String?, getMapLayerConfig: Boolean, getMsps: Boolean,
        getNetworkMaps: Boolean, getNewsFeed: Boolean, getOperatorInfo: OperatorInfoType?,
        getPlanrtTS: Boolean, getPoolInfo: Boolean, getRegions: Boolean, getReqParams: Boolean,
        getServerDateTime: Boolean, getServerInfo: Boolean, getTariffInfo: Boolean,
        getTimeTablePeriod: Boolean, getVersionInfo: Boolean, getWeatherConfig: Boolean
    ) : this(
        if ((seen and 0x1) == 0) emptyList() else getJnyAttributes!!,
        if ((seen and 0x2) == 0) emptyList() else getProperties!!,
        if ((seen and 0x4) == 0) emptyList() else getRealtimeSource!!,
        if ((seen and 0x8) == 0) null else atReq,
        if ((seen and 0x10) == 0) false else getAppHint,
        if ((seen and 0x20) == 0) false else getClientFilter,
        if ((seen and 0x40) == 0) false else getConGroups,
        if ((seen and 0x80) == 0) false else getContentStyleTpl,
        if ((seen and 0x100) == 0) true else getEncoding,
        if ((seen and 0x200) == 0) false else getEnrichmentProxyInfo,
        if ((seen and 0x400) == 0) false else getEuSpiritRegions,
        if ((seen and 0x800) == 0) false else getEventGroups,
        if ((seen and 0x1000) == 0) false else getGroupLists,
        if ((seen and 0x2000) == 0) null else getInfotext,
        if ((seen and 0x4000) == 0) false else getMapLayerConfig,
        if ((seen and 0x8000) == 0) false else getMsps,
        if ((seen and 0x10000) == 0) false else getNetworkMaps,
        if ((seen and 0x20000) == 0) false else getNewsFeed,
        if ((seen and 0x40000) == 0) OperatorInfoType.NONE else getOperatorInfo!!,
        if ((seen and 0x80000) == 0) true else getPlanrtTS,
        if ((seen and 0x100000) == 0) false else getPoolInfo,
        if ((seen and 0x200000) == 0) false else getRegions,
        if ((seen and 0x400000) == 0) false else getReqParams,
        if ((seen and 0x800000) == 0) true else getServerDateTime,
        if ((seen and 0x1000000) == 0) false else getServerInfo,
        if ((seen and 0x2000000) == 0) false else getTariffInfo,
        if ((seen and 0x4000000) == 0) true else getTimeTablePeriod,
        if ((seen and 0x8000000) == 0) false else getVersionInfo,
        if ((seen and 0x10000000) == 0) false else getWeatherConfig
    )

    /**
     * Maps ServerInfoRequest to a structure of 29 elements whose indexes 0 to 28 follow the
     * primary constructor's parameter order. An element's index is also its bit position in the
     * mask given to the secondary constructor; for example index 8 (getEncoding) is bit 0x100.
     */
    object ServerInfoRequestSerializer : GeneratedSerializer<ServerInfoRequest> {
        // The first argument is the structure's serial name in the encoded form, not the Kotlin
        // class name. The 29 is the element count and must equal the number of addElement calls
        // below.
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_ServerInfo",
                ServerInfoRequestSerializer, 29).apply {
                // The second argument true marks each element as optional, so input that omits it
                // still decodes and the field gets its default. The order of these calls fixes the
                // indexes used by childSerializers, deserialize, serialize and fieldSerializers.
                addElement("getJnyAttributes", true)
                addElement("getProperties", true)
                addElement("getRealtimeSource", true)
                addElement("atReq", true)
                addElement("getAppHint", true)
                addElement("getClientFilter", true)
                addElement("getConGroups", true)
                addElement("getContentStyleTpl", true)
                addElement("getEncoding", true)
                addElement("getEnrichmentProxyInfo", true)
                addElement("getEuSpiritRegions", true)
                addElement("getEventGroups", true)
                addElement("getGroupLists", true)
                addElement("getInfotext", true)
                addElement("getMapLayerConfig", true)
                addElement("getMsps", true)
                addElement("getNetworkMaps", true)
                addElement("getNewsFeed", true)
                // Index 18 is the only element that is not a list, a string or a boolean; its
                // serializer is taken from fieldSerializers[18] in every direction.
                addElement("getOperatorInfo", true)
                addElement("getPlanrtTS", true)
                addElement("getPoolInfo", true)
                addElement("getRegions", true)
                addElement("getReqParams", true)
                addElement("getServerDateTime", true)
                addElement("getServerInfo", true)
                addElement("getTariffInfo", true)
                addElement("getTimeTablePeriod", true)
                addElement("getVersionInfo", true)
                // Last element, index 28, whose mask bit is 0x10000000, the highest of the 29
                // bits.
                addElement("getWeatherConfig", true)
            }

        // Returns one serializer per element in index order. Entries 0, 1, 2 and 18 come from the
        // companion's fieldSerializers and are asserted non-null, so those slots must stay filled.
        // The strings at 3 and 13 are wrapped with makeNullable, and every other slot uses
        // BooleanSerializer.
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
            fieldSerializers[0]!!, fieldSerializers[1]!!, fieldSerializers[2]!!,
            makeNullable(StringSerializer), BooleanSerializer, BooleanSerializer, BooleanSerializer,
            BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer,
            BooleanSerializer, makeNullable(StringSerializer), BooleanSerializer,
            BooleanSerializer, BooleanSerializer, BooleanSerializer, fieldSerializers[18]!!, BooleanSerializer,
            BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer,
            BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer
        )

        // Reads the structure in one of two modes and calls endStructure before building the
        // result on every path that does not throw.
        override fun deserialize(decoder: Decoder): ServerInfoRequest {
            return decoder.beginStructure(descriptor).run {
                // Locals start at false or null whatever the field's declared default is. A local
                // only reaches the object when its bit in flag is set. For example, input missing
                // getEncoding leaves encoding false and bit 0x100 clear, so the secondary
                // constructor yields true instead.
                var appHint = false
                var serverDateTime = false
                var serverInfo = false
                var tariffInfo = false
                var timeTablePeriod = false
                var versionInfo = false
                var weatherConfig = false
                var planrtTS = false
                var msps = false
                var networkMaps = false
                var newsFeed = false
                var poolInfo = false
                var regions = false
                var reqParams = false
                var eventGroups = false
                var groupLists = false
                // Mask of elements actually read: bit i is set once element index i has been
                // decoded.
                var flag = 0
                var mapLayerConfig = false
                var clientFilter = false
                var conGroups = false
                var contentStyleTpl = false
                var encoding = false
                var enrichmentProxyInfo = false
                var euSpiritRegions = false
                // Object-typed locals start null; the secondary constructor asserts them non-null
                // only when their bit is set, otherwise it substitutes the default.
                var jnyAttributes: List<String>? = null
                var infotext: String? = null
                var operatorInfo: OperatorInfoType? = null
                var atReq: String? = null
                var properties: List<String>? = null
                var realtimeSource: List<String>? = null
                // In sequential mode all 29 elements are read once in index order, with no index
                // lookup. A null previous value is passed because nothing was read before.
                if (decodeSequentially()) {
                    jnyAttributes =
                        decodeSerializableElement(descriptor, 0, (fieldSerializers[0]) as KSerializer<List<String>?>, null)
                    properties =
                        decodeSerializableElement(descriptor, 1, (fieldSerializers[1]) as KSerializer<List<String>?>, null)
                    realtimeSource =
                        decodeSerializableElement(descriptor, 2, (fieldSerializers[2]) as KSerializer<List<String>?>, null)
                    // Element 3 is read with the nullable call, so an explicit null in the input
                    // is accepted here.
                    atReq = decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
                    appHint = decodeBooleanElement(descriptor, 4)
                    clientFilter = decodeBooleanElement(descriptor, 5)
                    conGroups = decodeBooleanElement(descriptor, 6)
                    contentStyleTpl = decodeBooleanElement(descriptor, 7)
                    encoding = decodeBooleanElement(descriptor, 8)
                    enrichmentProxyInfo = decodeBooleanElement(descriptor, 9)
                    euSpiritRegions = decodeBooleanElement(descriptor, 10)
                    eventGroups = decodeBooleanElement(descriptor, 11)
                    groupLists = decodeBooleanElement(descriptor, 12)
                    infotext = decodeNullableSerializableElement(descriptor, 13, StringSerializer, null)
                    mapLayerConfig = decodeBooleanElement(descriptor, 14)
                    msps = decodeBooleanElement(descriptor, 15)
                    networkMaps = decodeBooleanElement(descriptor, 16)
                    newsFeed = decodeBooleanElement(descriptor, 17)
                    // The cast only adjusts the static type; the serializer instance is the
                    // OperatorInfoType one stored at index 18.
                    operatorInfo = decodeSerializableElement(descriptor, 18, (fieldSerializers[18]) as KSerializer<OperatorInfoType?>, null)
                    planrtTS = decodeBooleanElement(descriptor, 19)
                    poolInfo = decodeBooleanElement(descriptor, 20)
                    regions = decodeBooleanElement(descriptor, 21)
                    reqParams = decodeBooleanElement(descriptor, 22)
                    serverDateTime = decodeBooleanElement(descriptor, 23)
                    serverInfo = decodeBooleanElement(descriptor, 24)
                    tariffInfo = decodeBooleanElement(descriptor, 25)
                    timeTablePeriod = decodeBooleanElement(descriptor, 26)
                    versionInfo = decodeBooleanElement(descriptor, 27)
                    weatherConfig = decodeBooleanElement(descriptor, 28)
                    // 536870911 is 2^29 - 1, every one of the 29 bits set, because this mode read
                    // each element. The secondary constructor therefore keeps every decoded value
                    // and applies no defaults.
                    flag = 536870911
                } else {
                    // Otherwise the decoder chooses the order: it returns element indexes until
                    // -1. Elements may come in any order, may be absent, or may appear more than
                    // once.
                    var reading = true
                    while (reading) {
                        // The index returned here selects both the branch that decodes the element
                        // and the bit that is set for it.
                        val length = decodeElementIndex(descriptor)
                        when (length) {
                            -1 -> reading = false
                            0 -> {
                                // The value decoded so far is passed as the previous value, so a
                                // repeated element is decoded with the earlier result available.
                                // The bit is ORed in, so a repeat leaves the mask unchanged.
                                jnyAttributes =
                                    decodeSerializableElement(descriptor, length, (fieldSerializers[length]) as KSerializer<List<String>?>, jnyAttributes)
                                flag = flag or 1
                            }
                            1 -> {
                                properties =
                                    decodeSerializableElement(descriptor, length, (fieldSerializers[length]) as KSerializer<List<String>?>, properties)
                                flag = flag or 2
                            }
                            2 -> {
                                realtimeSource =
                                    decodeSerializableElement(descriptor, length, (fieldSerializers[length]) as KSerializer<List<String>?>, realtimeSource)
                                flag = flag or 4
                            }
                            3 -> {
                                // An explicit null still sets bit 8, and the secondary constructor
                                // then keeps that null, which matches the default.
                                atReq = decodeNullableSerializableElement(descriptor, length, StringSerializer, atReq)
                                flag = flag or 8
                            }
                            4 -> {
                                // Boolean elements take no previous value; if the index repeats,
                                // the last value read wins.
                                appHint = decodeBooleanElement(descriptor, length)
                                flag = flag or 16
                            }
                            5 -> {
                                clientFilter = decodeBooleanElement(descriptor, length)
                                flag = flag or 32
                            }
                            6 -> {
                                conGroups = decodeBooleanElement(descriptor, length)
                                flag = flag or 64
                            }
                            7 -> {
                                contentStyleTpl = decodeBooleanElement(descriptor, length)
                                flag = flag or 128
                            }
                            8 -> {
                                // getEncoding defaults to true, so a decoded false matters. Input
                                // false sets bit 256, and the constructor keeps false; if the
                                // element is absent, the result is true.
                                encoding = decodeBooleanElement(descriptor, length)
                                flag = flag or 256
                            }
                            9 -> {
                                enrichmentProxyInfo = decodeBooleanElement(descriptor, length)
                                flag = flag or 512
                            }
                            10 -> {
                                euSpiritRegions = decodeBooleanElement(descriptor, length)
                                flag = flag or 1024
                            }
                            11 -> {
                                eventGroups = decodeBooleanElement(descriptor, length)
                                flag = flag or 2048
                            }
                            12 -> {
                                groupLists = decodeBooleanElement(descriptor, length)
                                flag = flag or 4096
                            }
                            13 -> {
                                // Same pattern as atReq: a null read here sets bit 8192, and null
                                // is kept.
                                infotext = decodeNullableSerializableElement(descriptor, length, StringSerializer, infotext)
                                flag = flag or 8192
                            }
                            14 -> {
                                mapLayerConfig = decodeBooleanElement(descriptor, length)
                                flag = flag or 16384
                            }
                            15 -> {
                                msps = decodeBooleanElement(descriptor, length)
                                flag = flag or 32768
                            }
                            16 -> {
                                networkMaps = decodeBooleanElement(descriptor, length)
                                flag = flag or 65536
                            }
                            17 -> {
                                newsFeed = decodeBooleanElement(descriptor, length)
                                flag = flag or 131072
                            }
                            18 -> {
                                // The previous operatorInfo, null on first sight, is handed to the
                                // element serializer in the same way as for the lists.
                                operatorInfo = decodeSerializableElement(descriptor, length, (fieldSerializers[length]) as KSerializer<OperatorInfoType?>, operatorInfo)
                                flag = flag or 262144
                            }
                            19 -> {
                                planrtTS = decodeBooleanElement(descriptor, length)
                                flag = flag or 524288
                            }
                            20 -> {
                                poolInfo = decodeBooleanElement(descriptor, length)
                                flag = flag or 1048576
                            }
                            21 -> {
                                regions = decodeBooleanElement(descriptor, length)
                                flag = flag or 2097152
                            }
                            22 -> {
                                reqParams = decodeBooleanElement(descriptor, length)
                                flag = flag or 4194304
                            }
                            23 -> {
                                serverDateTime = decodeBooleanElement(descriptor, length)
                                flag = flag or 8388608
                            }
                            24 -> {
                                serverInfo = decodeBooleanElement(descriptor, length)
                                flag = flag or 16777216
                            }
                            25 -> {
                                tariffInfo = decodeBooleanElement(descriptor, length)
                                flag = flag or 33554432
                            }
                            26 -> {
                                timeTablePeriod = decodeBooleanElement(descriptor, length)
                                flag = flag or 67108864
                            }
                            27 -> {
                                versionInfo = decodeBooleanElement(descriptor, length)
                                flag = flag or 134217728
                            }
                            28 -> {
                                weatherConfig = decodeBooleanElement(descriptor, length)
                                // 268435456 is 0x10000000, the top bit of the 29. Any index above
                                // 28, or any negative index other than -1, falls to the else
                                // branch and throws UnknownFieldException.
                                flag = flag or 268435456
                            }
                            else -> throw UnknownFieldException(length)
                        }
                    }
                }
                // Closes the structure before the object is built. A throw inside the loop skips
                // this call.
                endStructure(descriptor)
                // The return leaves deserialize itself from inside the run block. Arguments are
                // positional after flag and must follow the secondary constructor's parameter
                // order exactly; swapping two booleans would compile and silently mix up fields.
                return ServerInfoRequest(flag, jnyAttributes, properties, realtimeSource,
                    atReq, appHint, clientFilter, conGroups, contentStyleTpl, encoding,
                    enrichmentProxyInfo, euSpiritRegions, eventGroups, groupLists, infotext,
                    mapLayerConfig, msps, networkMaps, newsFeed, operatorInfo, planrtTS,
                    poolInfo, regions, reqParams, serverDateTime, serverInfo, tariffInfo,
                    timeTablePeriod, versionInfo, weatherConfig
                )
            }
        }

        // Writes only the elements that are needed. When shouldEncodeElementDefault returns true
        // for an index, that element is always written. Otherwise it is skipped when its value
        // equals the declared default.
        override fun serialize(encoder: SerializationEncoder, value: ServerInfoRequest) {
            encoder.beginStructure(descriptor).apply {
                // Lists are compared with !=, which compares contents, so any empty list, not only
                // the emptyList() instance, counts as the default and is left out.
                if (shouldEncodeElementDefault(descriptor, 0) || (value.getJnyAttributes != emptyList<Nothing>()))
                    encodeSerializableElement(descriptor, 0, (fieldSerializers[0]) as KSerializer<List<String>>, value.getJnyAttributes)
                if (shouldEncodeElementDefault(descriptor, 1) || (value.getProperties != emptyList<Nothing>()))
                    encodeSerializableElement(descriptor, 1, (fieldSerializers[1]) as KSerializer<List<String>>, value.getProperties)
                if (shouldEncodeElementDefault(descriptor, 2) || (value.getRealtimeSource != emptyList<Nothing>()))
                    encodeSerializableElement(descriptor, 2, (fieldSerializers[2]) as KSerializer<List<String>>, value.getRealtimeSource)
                // A null atReq equals the default and is skipped. When it is written, the nullable
                // call is used so that a forced default of null can still be encoded.
                if (shouldEncodeElementDefault(descriptor, 3) || (value.atReq != null))
                    encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.atReq)
                // For booleans that default to false, the value itself is the condition: true is
                // written, and false is skipped unless defaults are forced.
                if (shouldEncodeElementDefault(descriptor, 4) || value.getAppHint) encodeBooleanElement(descriptor, 4, value.getAppHint)
                if (shouldEncodeElementDefault(descriptor, 5) || value.getClientFilter) encodeBooleanElement(descriptor, 5, value.getClientFilter)
                if (shouldEncodeElementDefault(descriptor, 6) || value.getConGroups) encodeBooleanElement(descriptor, 6, value.getConGroups)
                if (shouldEncodeElementDefault(descriptor, 7) || value.getContentStyleTpl) encodeBooleanElement(descriptor, 7, value.getContentStyleTpl)
                // getEncoding defaults to true, so the test is negated: false is written, and true
                // is omitted. Indexes 19, 23 and 26 follow the same inverted rule.
                if (shouldEncodeElementDefault(descriptor, 8) || !value.getEncoding) encodeBooleanElement(descriptor, 8, value.getEncoding)
                if (shouldEncodeElementDefault(descriptor, 9) || value.getEnrichmentProxyInfo) encodeBooleanElement(descriptor, 9, value.getEnrichmentProxyInfo)
                if (shouldEncodeElementDefault(descriptor, 10) || value.getEuSpiritRegions) encodeBooleanElement(descriptor, 10, value.getEuSpiritRegions)
                if (shouldEncodeElementDefault(descriptor, 11) || value.getEventGroups) encodeBooleanElement(descriptor, 11, value.getEventGroups)
                if (shouldEncodeElementDefault(descriptor, 12) || value.getGroupLists) encodeBooleanElement(descriptor, 12, value.getGroupLists)
                if (shouldEncodeElementDefault(descriptor, 13) || (value.getInfotext != null))
                    encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.getInfotext)
                if (shouldEncodeElementDefault(descriptor, 14) || value.getMapLayerConfig) encodeBooleanElement(descriptor, 14, value.getMapLayerConfig)
                if (shouldEncodeElementDefault(descriptor, 15) || value.getMsps) encodeBooleanElement(descriptor, 15, value.getMsps)
                if (shouldEncodeElementDefault(descriptor, 16) || value.getNetworkMaps) encodeBooleanElement(descriptor, 16, value.getNetworkMaps)
                if (shouldEncodeElementDefault(descriptor, 17) || value.getNewsFeed) encodeBooleanElement(descriptor, 17, value.getNewsFeed)
                // Skipped when equal to OperatorInfoType.NONE, the declared default; != decides
                // equality.
                if (shouldEncodeElementDefault(descriptor, 18) || (value.getOperatorInfo != OperatorInfoType.NONE))
                    encodeSerializableElement(descriptor, 18, (fieldSerializers[18]) as KSerializer<OperatorInfoType>, value.getOperatorInfo)
                if (shouldEncodeElementDefault(descriptor, 19) || !value.getPlanrtTS) encodeBooleanElement(descriptor, 19, value.getPlanrtTS)
                if (shouldEncodeElementDefault(descriptor, 20) || value.getPoolInfo) encodeBooleanElement(descriptor, 20, value.getPoolInfo)
                if (shouldEncodeElementDefault(descriptor, 21) || value.getRegions) encodeBooleanElement(descriptor, 21, value.getRegions)
                if (shouldEncodeElementDefault(descriptor, 22) || value.getReqParams) encodeBooleanElement(descriptor, 22, value.getReqParams)
                if (shouldEncodeElementDefault(descriptor, 23) || !value.getServerDateTime) encodeBooleanElement(descriptor, 23, value.getServerDateTime)
                if (shouldEncodeElementDefault(descriptor, 24) || value.getServerInfo) encodeBooleanElement(descriptor, 24, value.getServerInfo)
                if (shouldEncodeElementDefault(descriptor, 25) || value.getTariffInfo) encodeBooleanElement(descriptor, 25, value.getTariffInfo)
                if (shouldEncodeElementDefault(descriptor, 26) || !value.getTimeTablePeriod) encodeBooleanElement(descriptor, 26, value.getTimeTablePeriod)
                if (shouldEncodeElementDefault(descriptor, 27) || value.getVersionInfo) encodeBooleanElement(descriptor, 27, value.getVersionInfo)
                if (shouldEncodeElementDefault(descriptor, 28) || value.getWeatherConfig) encodeBooleanElement(descriptor, 28, value.getWeatherConfig)
                // Runs after all 29 checks. Nothing returns early, so every element is considered
                // in index order before the structure is closed.
                endStructure(descriptor)
            }
        }
    }

    companion object {
        /**
         * Per-index serializers shared by childSerializers, deserialize and serialize. Only
         * indexes 0, 1 and 2 (string lists) and 18 (OperatorInfoType) are filled. The other slots
         * stay null because those elements use StringSerializer or the boolean element calls
         * directly. The array length must stay 29 so that the indexes line up with the descriptor.
         */
        val fieldSerializers = arrayOf<KSerializer<*>?>(ArrayListSerializer(StringSerializer),
            ArrayListSerializer(StringSerializer), ArrayListSerializer(StringSerializer),
            null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null,
            OperatorInfoType.serializer(), null, null, null, null, null, null, null, null, null, null)
        /**
         * Returns the single serializer object used to encode and decode this class.
         */
        fun serializer(): KSerializer<ServerInfoRequest> = ServerInfoRequestSerializer
    }
}
