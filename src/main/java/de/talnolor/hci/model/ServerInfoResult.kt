/*
 * Converts a record of thirty-five optional elements to and from any kotlinx.serialization format,
 * omitting elements that hold their default value. The class keeps the values in read-only fields.
 * ServerInfoResultSerializer fixes one index for each element in its descriptor. It encodes in
 * index order using the companion's index-aligned elementSerializers table, and decodes either in
 * one sequential pass or element by element. While decoding it records which indices arrived in
 * two bit masks, seen0 for elements 0–31 and seen1 for 32–34, and passes them to the mask
 * constructor, which supplies an empty list, null or EncodingType.UNKNOWN for anything that did
 * not arrive.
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
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

/**
 * The companion's serializer() returns ServerInfoResultSerializer. The mask constructor passes
 * seen0 on to ServiceResult's constructor, while the value constructor calls ServiceResult's
 * no-argument constructor.
 */
@Serializable
class ServerInfoResult : ServiceResult {

    /**
     * Element 0, recorded by bit 1 of seen0. It is an empty list when the element is absent, and
     * every non-nullable list field below uses the same empty-list default.
     */
    val cFilterActionL: List<ClientFilterAction>

    /**
     * Element 1, bit 2. Its entry in elementSerializers is an ArrayListSerializer over
     * IntSerializer.
     */
    val cFltrRefL: List<Int>

    /**
     * Element 2, bit 4. It is a nullable nested object, null when absent, and is written with
     * encodeNullableSerializableElement, so its slot in elementSerializers is null.
     */
    val common: HciCommon?

    val conGrpSettings: ConnectionScoreGroupSettings?

    val contentStyleTplL: List<ContentStyleTemplate2>

    /**
     * Element 5. For indices below 32 the mask bit is 1 shl index, so index 5 gives 32 (0x20), the
     * value the decoder ORs into seen0.
     */
    val euspRegL: List<EuspReg>

    /**
     * Element 6, bit 64 (0x40).
     */
    val eventGroupL: List<EventGroup>

    /**
     * Element 7, bit 128 (0x80). It holds one nullable GroupInfo rather than a list, so its
     * default is null and slot 7 of elementSerializers is null.
     */
    val groupL: GroupInfo?

    val it: List<String>

    /**
     * Element 9, bit 512 (0x200). Like cFltrRefL it is a list of Ints, but its table slot builds
     * its own ArrayListSerializer(IntSerializer).
     */
    val jnyRemarkL: List<Int>

    /**
     * Element 10, bit 1024 (0x400).
     */
    val mapLayerConfL: List<MapLayerConfig>

    /**
     * Element 11, bit 2048 (0x800). It is a list that defaults to empty.
     */
    val msps: List<ServerMsp>

    /**
     * Element 12, bit 4096 (0x1000).
     */
    val netMapGrpL: List<HCINetworkMapGroup>

    /**
     * Element 13, bit 8192 (0x2000). It is a nullable nested object whose serializer comes
     * straight from NewsFeed.serializer().
     */
    val newsFeed: NewsFeed?

    val opL: List<Operator>

    /**
     * Element 15, bit 32768 (0x8000).
     */
    val poolInfoL: List<HCIPoolInfo>

    /**
     * Element 16, bit 65536 (0x10000).
     */
    val propL: List<HCIPropertyPair>

    /**
     * Element 17, bit 131072 (0x20000).
     */
    val regL: List<HCIRegion>

    /**
     * Element 18, bit 262144 (0x40000).
     */
    val reqParamGrpL: List<RequestParamGroup>

    /**
     * Element 19, bit 524288 (0x80000). It is the last of the consecutive list elements; index 20
     * is a nullable object.
     */
    val rtSources: List<RealtimeDataSource>

    /**
     * Element 20, bit 1048576 (0x100000). It is nullable and defaults to null.
     */
    val serverInfo: ServerInfo?

    val techMsgL: List<String>

    /**
     * Element 22, bit 0x400000. It is the last nested-object field. From element 23 onward every
     * field is a nullable String except enc at 26.
     */
    val weatherConfig: HCIWeatherConfig?

    val appHintFtr: String?

    val atRes: String?

    val clientVersion: String?

    val enc: EncodingType

    /**
     * Element 27, bit 0x8000000. It is a nullable String read and written with StringSerializer,
     * as are all String fields from index 23 on except enc.
     */
    val enrichmentProxyInfo: String?

    val fpB: String?

    val fpE: String?

    val hciVersion: String?

    val planrtTS: String?

    val sD: String?

    val sT: String?

    val serverVersion: String?

    constructor() : this(
        emptyList(), emptyList(), null, null, emptyList(), emptyList(), emptyList(), null, emptyList(),
        emptyList(), emptyList(), emptyList(), emptyList(), null, emptyList(), emptyList(), emptyList(),
        emptyList(), emptyList(), emptyList(), null, emptyList(), null, null, null, null,
        EncodingType.UNKNOWN, null, null, null, null, null, null, null, null
    )

    /** Used by the deserializer: fields whose bit is not set in the seen masks get their default value. */
    constructor(
        seen0: Int,
        seen1: Int,
        cFilterActionL: List<ClientFilterAction>?,
        cFltrRefL: List<Int>?,
        common: HciCommon?,
        conGrpSettings: ConnectionScoreGroupSettings?,
        contentStyleTplL: List<ContentStyleTemplate2>?,
        euspRegL: List<EuspReg>?,
        eventGroupL: List<EventGroup>?,
        groupL: GroupInfo?,
        it: List<String>?,
        jnyRemarkL: List<Int>?,
        mapLayerConfL: List<MapLayerConfig>?,
        msps: List<ServerMsp>?,
        netMapGrpL: List<HCINetworkMapGroup>?,
        newsFeed: NewsFeed?,
        opL: List<Operator>?,
        poolInfoL: List<HCIPoolInfo>?,
        propL: List<HCIPropertyPair>?,
        regL: List<HCIRegion>?,
        reqParamGrpL: List<RequestParamGroup>?,
        rtSources: List<RealtimeDataSource>?,
        serverInfo: ServerInfo?,
        techMsgL: List<String>?,
        weatherConfig: HCIWeatherConfig?,
        appHintFtr: String?,
        atRes: String?,
        clientVersion: String?,
        enc: EncodingType?,
        enrichmentProxyInfo: String?,
        fpB: String?,
        fpE: String?,
        hciVersion: String?,
        planrtTS: String?,
        sD: String?,
        sT: String?,
        serverVersion: String?
    ) : super(seen0) {
        // A clear bit means the element was never decoded, so the field gets an empty list. A set
        // bit means the decoded list is taken and asserted non-null with !!, which throws
        // NullPointerException if a caller sets the bit but passes null.
        this.cFilterActionL = if ((seen0 and 1) == 0) emptyList() else cFilterActionL!!
        this.cFltrRefL = if ((seen0 and 2) == 0) emptyList() else cFltrRefL!!
        // Nullable fields take the passed value whenever the bit is set. An explicit null in the
        // input and an absent element therefore both end up as null, and no !! is applied.
        this.common = if ((seen0 and 4) == 0) null else common
        this.conGrpSettings = if ((seen0 and 8) == 0) null else conGrpSettings
        // 0x10 is decimal 16, the value the decoder ORs into seen0 for index 4. The hex masks here
        // and the decimal ones in deserialize must name the same bits.
        this.contentStyleTplL = if ((seen0 and 0x10) == 0) emptyList() else contentStyleTplL!!
        this.euspRegL = if ((seen0 and 0x20) == 0) emptyList() else euspRegL!!
        this.eventGroupL = if ((seen0 and 0x40) == 0) emptyList() else eventGroupL!!
        this.groupL = if ((seen0 and 0x80) == 0) null else groupL
        // Index 8 maps to 0x100 (256). With the bit clear, the field becomes an empty
        // List<String>.
        this.it = if ((seen0 and 0x100) == 0) emptyList() else it!!
        this.jnyRemarkL = if ((seen0 and 0x200) == 0) emptyList() else jnyRemarkL!!
        this.mapLayerConfL = if ((seen0 and 0x400) == 0) emptyList() else mapLayerConfL!!
        this.msps = if ((seen0 and 0x800) == 0) emptyList() else msps!!
        this.netMapGrpL = if ((seen0 and 0x1000) == 0) emptyList() else netMapGrpL!!
        this.newsFeed = if ((seen0 and 0x2000) == 0) null else newsFeed
        this.opL = if ((seen0 and 0x4000) == 0) emptyList() else opL!!
        this.poolInfoL = if ((seen0 and 0x8000) == 0) emptyList() else poolInfoL!!
        this.propL = if ((seen0 and 0x10000) == 0) emptyList() else propL!!
        this.regL = if ((seen0 and 0x20000) == 0) emptyList() else regL!!
        this.reqParamGrpL = if ((seen0 and 0x40000) == 0) emptyList() else reqParamGrpL!!
        this.rtSources = if ((seen0 and 0x80000) == 0) emptyList() else rtSources!!
        this.serverInfo = if ((seen0 and 0x100000) == 0) null else serverInfo
        this.techMsgL = if ((seen0 and 0x200000) == 0) emptyList() else techMsgL!!
        this.weatherConfig = if ((seen0 and 0x400000) == 0) null else weatherConfig
        this.appHintFtr = if ((seen0 and 0x800000) == 0) null else appHintFtr
        this.atRes = if ((seen0 and 0x1000000) == 0) null else atRes
        this.clientVersion = if ((seen0 and 0x2000000) == 0) null else clientVersion
        // enc is the only non-list, non-null field. Its default is EncodingType.UNKNOWN, and a set
        // bit with a null argument fails the !! check.
        this.enc = if ((seen0 and 0x4000000) == 0) EncodingType.UNKNOWN else enc!!
        this.enrichmentProxyInfo = if ((seen0 and 0x8000000) == 0) null else enrichmentProxyInfo
        this.fpB = if ((seen0 and 0x10000000) == 0) null else fpB
        this.fpE = if ((seen0 and 0x20000000) == 0) null else fpE
        this.hciVersion = if ((seen0 and 0x40000000) == 0) null else hciVersion
        // Int.MIN_VALUE is 0x80000000, the sign bit, which is bit 31 for element 31. The
        // and-result is either MIN_VALUE or 0, so the == 0 test works despite the negative value.
        this.planrtTS = if ((seen0 and Int.MIN_VALUE) == 0) null else planrtTS
        // Elements from index 32 use seen1 at bit 1 shl (index − 32), so sD at 32 is bit 1.
        this.sD = if ((seen1 and 1) == 0) null else sD
        this.sT = if ((seen1 and 2) == 0) null else sT
        // serverVersion, element 34, is bit 4 of seen1. Only the low three bits of seen1 are ever
        // consulted.
        this.serverVersion = if ((seen1 and 4) == 0) null else serverVersion
    }

    /**
     * Builds a value from typed arguments and stores each reference exactly as given, with no
     * default substitution. A caller wanting defaults passes emptyList(), null or
     * EncodingType.UNKNOWN, as the no-argument constructor does.
     */
    constructor(
        cFilterActionL: List<ClientFilterAction>,
        cFltrRefL: List<Int>,
        common: HciCommon?,
        conGrpSettings: ConnectionScoreGroupSettings?,
        contentStyleTplL: List<ContentStyleTemplate2>,
        euspRegL: List<EuspReg>,
        eventGroupL: List<EventGroup>,
        groupL: GroupInfo?,
        it: List<String>,
        jnyRemarkL: List<Int>,
        mapLayerConfL: List<MapLayerConfig>,
        msps: List<ServerMsp>,
        netMapGrpL: List<HCINetworkMapGroup>,
        newsFeed: NewsFeed?,
        opL: List<Operator>,
        poolInfoL: List<HCIPoolInfo>,
        propL: List<HCIPropertyPair>,
        regL: List<HCIRegion>,
        reqParamGrpL: List<RequestParamGroup>,
        rtSources: List<RealtimeDataSource>,
        serverInfo: ServerInfo?,
        techMsgL: List<String>,
        weatherConfig: HCIWeatherConfig?,
        appHintFtr: String?,
        atRes: String?,
        clientVersion: String?,
        enc: EncodingType,
        enrichmentProxyInfo: String?,
        fpB: String?,
        fpE: String?,
        hciVersion: String?,
        planrtTS: String?,
        sD: String?,
        sT: String?,
        serverVersion: String?
    ) : super() {
        // Every val is assigned exactly once here, and the order of these assignments has no
        // effect on the result.
        this.cFilterActionL = cFilterActionL
        this.cFltrRefL = cFltrRefL
        this.common = common
        this.conGrpSettings = conGrpSettings
        this.contentStyleTplL = contentStyleTplL
        this.euspRegL = euspRegL
        this.eventGroupL = eventGroupL
        this.groupL = groupL
        this.it = it
        this.jnyRemarkL = jnyRemarkL
        this.mapLayerConfL = mapLayerConfL
        this.msps = msps
        this.netMapGrpL = netMapGrpL
        this.newsFeed = newsFeed
        this.opL = opL
        this.poolInfoL = poolInfoL
        this.propL = propL
        this.regL = regL
        this.reqParamGrpL = reqParamGrpL
        this.rtSources = rtSources
        this.serverInfo = serverInfo
        this.techMsgL = techMsgL
        this.weatherConfig = weatherConfig
        this.appHintFtr = appHintFtr
        this.atRes = atRes
        this.clientVersion = clientVersion
        this.enc = enc
        this.enrichmentProxyInfo = enrichmentProxyInfo
        this.fpB = fpB
        this.fpE = fpE
        this.hciVersion = hciVersion
        this.planrtTS = planrtTS
        this.sD = sD
        this.sT = sT
        this.serverVersion = serverVersion
    }

    /**
     * Holds the serializer entry point and the element serializer table that serialize,
     * deserialize and childSerializers all read by index.
     */
    companion object {
        /**
         * Returns the singleton serializer object, so every call yields the same instance and the
         * descriptor is built only once.
         */
        fun serializer(): KSerializer<ServerInfoResult> = ServerInfoResultSerializer

        /**
         * The table has 35 slots in descriptor order. A slot is non-null only for list elements
         * and enc (indices 0, 1, 4–6, 8–12, 14–19, 21 and 26). Nullable objects and Strings get
         * their serializers inline instead. Adding an element means adding a slot at the matching
         * index.
         */
        @JvmField
        val elementSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
        		ArrayListSerializer(ClientFilterAction.serializer()),
        		ArrayListSerializer(IntSerializer),
        		null, null,
        		ArrayListSerializer(ContentStyleTemplate2.serializer()),
        		ArrayListSerializer(EuspReg.serializer()),
        		ArrayListSerializer(EventGroup.serializer()),
        		null,
        		ArrayListSerializer(StringSerializer),
        		ArrayListSerializer(IntSerializer),
        		ArrayListSerializer(MapLayerConfig.serializer()),
        		ArrayListSerializer(ServerMsp.serializer()),
        		ArrayListSerializer(HCINetworkMapGroup.serializer()),
        		null,
        		ArrayListSerializer(Operator.serializer()),
        		ArrayListSerializer(HCIPoolInfo.serializer()),
        		ArrayListSerializer(HCIPropertyPair.serializer()),
        		ArrayListSerializer(HCIRegion.serializer()),
        		ArrayListSerializer(RequestParamGroup.serializer()),
        		ArrayListSerializer(RealtimeDataSource.serializer()),
        		null,
        		ArrayListSerializer(StringSerializer),
        		null, null, null, null,
        		EncodingType.serializer(),
        		null, null, null, null, null, null, null, null)
    }

    /**
     * The suppression covers the casts from the untyped KSerializer<*> slots of elementSerializers
     * to their concrete element types in serialize and deserialize.
     */
    @Suppress("UNCHECKED_CAST")
    object ServerInfoResultSerializer : GeneratedSerializer<ServerInfoResult> {
        /**
         * Assigned once in the init block below, which runs when the object is first accessed,
         * before serialize or deserialize can read it.
         */
        override val descriptor: SerialDescriptor

        /**
         * Writes the elements in ascending index order. Each is emitted only if the format asks to
         * encode defaults or the value differs from the default the mask constructor would supply,
         * so a default-valued field disappears from the output and comes back as the same default
         * on decoding.
         */
        override fun serialize(encoder: Encoder, value: ServerInfoResult) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            val serializers = ServerInfoResult.elementSerializers
            // The comparison uses list equality, so any empty list, not just the emptyList()
            // instance, counts as default. For example, an empty ArrayList in cFilterActionL is
            // skipped unless shouldEncodeElementDefault returns true.
            if (output.shouldEncodeElementDefault(desc, 0) || value.cFilterActionL != emptyList<ClientFilterAction>())
                output.encodeSerializableElement(desc, 0, serializers.get(0) as KSerializer<List<ClientFilterAction>>, value.cFilterActionL)
            if (output.shouldEncodeElementDefault(desc, 1) || value.cFltrRefL != emptyList<Int>())
                output.encodeSerializableElement(desc, 1, serializers.get(1) as KSerializer<List<Int>>, value.cFltrRefL)
            // Nullable elements are skipped when null and otherwise go through
            // encodeNullableSerializableElement with the nested type's own serializer.
            if (output.shouldEncodeElementDefault(desc, 2) || value.common != null)
                output.encodeNullableSerializableElement(desc, 2, HciCommon.serializer(), value.common)
            if (output.shouldEncodeElementDefault(desc, 3) || value.conGrpSettings != null)
                output.encodeNullableSerializableElement(desc, 3, ConnectionScoreGroupSettings.serializer(), value.conGrpSettings)
            if (output.shouldEncodeElementDefault(desc, 4) || value.contentStyleTplL != emptyList<ContentStyleTemplate2>())
                output.encodeSerializableElement(desc, 4, serializers.get(4) as KSerializer<List<ContentStyleTemplate2>>, value.contentStyleTplL)
            if (output.shouldEncodeElementDefault(desc, 5) || value.euspRegL != emptyList<EuspReg>())
                output.encodeSerializableElement(desc, 5, serializers.get(5) as KSerializer<List<EuspReg>>, value.euspRegL)
            if (output.shouldEncodeElementDefault(desc, 6) || value.eventGroupL != emptyList<EventGroup>())
                output.encodeSerializableElement(desc, 6, serializers.get(6) as KSerializer<List<EventGroup>>, value.eventGroupL)
            if (output.shouldEncodeElementDefault(desc, 7) || value.groupL != null)
                output.encodeNullableSerializableElement(desc, 7, GroupInfo.serializer(), value.groupL)
            if (output.shouldEncodeElementDefault(desc, 8) || value.it != emptyList<String>())
                output.encodeSerializableElement(desc, 8, serializers.get(8) as KSerializer<List<String>>, value.it)
            if (output.shouldEncodeElementDefault(desc, 9) || value.jnyRemarkL != emptyList<Int>())
                output.encodeSerializableElement(desc, 9, serializers.get(9) as KSerializer<List<Int>>, value.jnyRemarkL)
            if (output.shouldEncodeElementDefault(desc, 10) || value.mapLayerConfL != emptyList<MapLayerConfig>())
                output.encodeSerializableElement(desc, 10, serializers.get(10) as KSerializer<List<MapLayerConfig>>, value.mapLayerConfL)
            if (output.shouldEncodeElementDefault(desc, 11) || value.msps != emptyList<ServerMsp>())
                output.encodeSerializableElement(desc, 11, serializers.get(11) as KSerializer<List<ServerMsp>>, value.msps)
            if (output.shouldEncodeElementDefault(desc, 12) || value.netMapGrpL != emptyList<HCINetworkMapGroup>())
                output.encodeSerializableElement(desc, 12, serializers.get(12) as KSerializer<List<HCINetworkMapGroup>>, value.netMapGrpL)
            if (output.shouldEncodeElementDefault(desc, 13) || value.newsFeed != null)
                output.encodeNullableSerializableElement(desc, 13, NewsFeed.serializer(), value.newsFeed)
            if (output.shouldEncodeElementDefault(desc, 14) || value.opL != emptyList<Operator>())
                output.encodeSerializableElement(desc, 14, serializers.get(14) as KSerializer<List<Operator>>, value.opL)
            if (output.shouldEncodeElementDefault(desc, 15) || value.poolInfoL != emptyList<HCIPoolInfo>())
                output.encodeSerializableElement(desc, 15, serializers.get(15) as KSerializer<List<HCIPoolInfo>>, value.poolInfoL)
            if (output.shouldEncodeElementDefault(desc, 16) || value.propL != emptyList<HCIPropertyPair>())
                output.encodeSerializableElement(desc, 16, serializers.get(16) as KSerializer<List<HCIPropertyPair>>, value.propL)
            if (output.shouldEncodeElementDefault(desc, 17) || value.regL != emptyList<HCIRegion>())
                output.encodeSerializableElement(desc, 17, serializers.get(17) as KSerializer<List<HCIRegion>>, value.regL)
            if (output.shouldEncodeElementDefault(desc, 18) || value.reqParamGrpL != emptyList<RequestParamGroup>())
                output.encodeSerializableElement(desc, 18, serializers.get(18) as KSerializer<List<RequestParamGroup>>, value.reqParamGrpL)
            if (output.shouldEncodeElementDefault(desc, 19) || value.rtSources != emptyList<RealtimeDataSource>())
                output.encodeSerializableElement(desc, 19, serializers.get(19) as KSerializer<List<RealtimeDataSource>>, value.rtSources)
            if (output.shouldEncodeElementDefault(desc, 20) || value.serverInfo != null)
                output.encodeNullableSerializableElement(desc, 20, ServerInfo.serializer(), value.serverInfo)
            if (output.shouldEncodeElementDefault(desc, 21) || value.techMsgL != emptyList<String>())
                output.encodeSerializableElement(desc, 21, serializers.get(21) as KSerializer<List<String>>, value.techMsgL)
            if (output.shouldEncodeElementDefault(desc, 22) || value.weatherConfig != null)
                output.encodeNullableSerializableElement(desc, 22, HCIWeatherConfig.serializer(), value.weatherConfig)
            // String elements from here on use StringSerializer directly; a null value is omitted
            // unless the format encodes defaults.
            if (output.shouldEncodeElementDefault(desc, 23) || value.appHintFtr != null)
                output.encodeNullableSerializableElement(desc, 23, StringSerializer, value.appHintFtr)
            if (output.shouldEncodeElementDefault(desc, 24) || value.atRes != null)
                output.encodeNullableSerializableElement(desc, 24, StringSerializer, value.atRes)
            if (output.shouldEncodeElementDefault(desc, 25) || value.clientVersion != null)
                output.encodeNullableSerializableElement(desc, 25, StringSerializer, value.clientVersion)
            // enc is left out when it equals EncodingType.UNKNOWN, the same value the mask
            // constructor supplies when element 26 is missing.
            if (output.shouldEncodeElementDefault(desc, 26) || value.enc != EncodingType.UNKNOWN)
                output.encodeSerializableElement(desc, 26, serializers.get(26) as KSerializer<EncodingType>, value.enc)
            if (output.shouldEncodeElementDefault(desc, 27) || value.enrichmentProxyInfo != null)
                output.encodeNullableSerializableElement(desc, 27, StringSerializer, value.enrichmentProxyInfo)
            if (output.shouldEncodeElementDefault(desc, 28) || value.fpB != null)
                output.encodeNullableSerializableElement(desc, 28, StringSerializer, value.fpB)
            if (output.shouldEncodeElementDefault(desc, 29) || value.fpE != null)
                output.encodeNullableSerializableElement(desc, 29, StringSerializer, value.fpE)
            if (output.shouldEncodeElementDefault(desc, 30) || value.hciVersion != null)
                output.encodeNullableSerializableElement(desc, 30, StringSerializer, value.hciVersion)
            if (output.shouldEncodeElementDefault(desc, 31) || value.planrtTS != null)
                output.encodeNullableSerializableElement(desc, 31, StringSerializer, value.planrtTS)
            if (output.shouldEncodeElementDefault(desc, 32) || value.sD != null)
                output.encodeNullableSerializableElement(desc, 32, StringSerializer, value.sD)
            if (output.shouldEncodeElementDefault(desc, 33) || value.sT != null)
                output.encodeNullableSerializableElement(desc, 33, StringSerializer, value.sT)
            if (output.shouldEncodeElementDefault(desc, 34) || value.serverVersion != null)
                output.encodeNullableSerializableElement(desc, 34, StringSerializer, value.serverVersion)
            // Closes the structure only after the last element, index 34, has been considered.
            output.endStructure(desc)
        }

        /**
         * Builds the descriptor whose addElement order fixes each element's index. That order must
         * match elementSerializers, the encode and decode branches, and the mask bits in the
         * constructor.
         */
        init {
            // The element count of 35 must equal the number of addElement calls. The serial name
            // given here is the descriptor's name, not the class's qualified name.
            val serialDesc = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_ServerInfo", this, 35)
            // The second argument marks every element optional, consistent with each field having
            // a default, so input may omit any of them.
            serialDesc.addElement("cFilterActionL", true)
            serialDesc.addElement("cFltrRefL", true)
            serialDesc.addElement("common", true)
            serialDesc.addElement("conGrpSettings", true)
            serialDesc.addElement("contentStyleTplL", true)
            serialDesc.addElement("euspRegL", true)
            serialDesc.addElement("eventGroupL", true)
            serialDesc.addElement("groupL", true)
            serialDesc.addElement("it", true)
            serialDesc.addElement("jnyRemarkL", true)
            serialDesc.addElement("mapLayerConfL", true)
            serialDesc.addElement("msps", true)
            serialDesc.addElement("netMapGrpL", true)
            serialDesc.addElement("newsFeed", true)
            serialDesc.addElement("opL", true)
            serialDesc.addElement("poolInfoL", true)
            serialDesc.addElement("propL", true)
            serialDesc.addElement("regL", true)
            serialDesc.addElement("reqParamGrpL", true)
            serialDesc.addElement("rtSources", true)
            serialDesc.addElement("serverInfo", true)
            serialDesc.addElement("techMsgL", true)
            serialDesc.addElement("weatherConfig", true)
            serialDesc.addElement("appHintFtr", true)
            serialDesc.addElement("atRes", true)
            serialDesc.addElement("clientVersion", true)
            // enc gets index 26, matching the EncodingType serializer in slot 26 of
            // elementSerializers and bit 0x4000000 in the constructor.
            serialDesc.addElement("enc", true)
            serialDesc.addElement("enrichmentProxyInfo", true)
            serialDesc.addElement("fpB", true)
            serialDesc.addElement("fpE", true)
            serialDesc.addElement("hciVersion", true)
            serialDesc.addElement("planrtTS", true)
            // sD is index 32, the first element counted in seen1 instead of seen0.
            serialDesc.addElement("sD", true)
            serialDesc.addElement("sT", true)
            serialDesc.addElement("serverVersion", true)
            // The fully populated descriptor is published only after all 35 elements are added.
            descriptor = serialDesc
        }
        /**
         * Returns one serializer per element in index order. Table slots are unwrapped with !!,
         * which succeeds only at the non-null indices, and nullable elements get a .nullable
         * wrapper around their type's serializer.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = ServerInfoResult.elementSerializers
            // Slots 0 and 1 are list serializers, while indices 2 and 3 use wrapped nested
            // serializers because their table slots are null.
            return arrayOf(serializers.get(0)!!, serializers.get(1)!!,
            		HciCommon.serializer().nullable,
            		ConnectionScoreGroupSettings.serializer().nullable, serializers.get(4)!!, serializers.get(5)!!, serializers.get(6)!!,
            		GroupInfo.serializer().nullable, serializers.get(8)!!, serializers.get(9)!!, serializers.get(10)!!, serializers.get(11)!!, serializers.get(12)!!,
            		NewsFeed.serializer().nullable, serializers.get(14)!!, serializers.get(15)!!, serializers.get(16)!!, serializers.get(17)!!, serializers.get(18)!!,
            		serializers.get(19)!!, ServerInfo.serializer().nullable, serializers.get(21)!!,
            		HCIWeatherConfig.serializer().nullable,
            		StringSerializer.nullable, StringSerializer.nullable,
            		StringSerializer.nullable, serializers.get(26)!!, StringSerializer.nullable,
            		StringSerializer.nullable, StringSerializer.nullable,
            		StringSerializer.nullable, StringSerializer.nullable,
            		StringSerializer.nullable, StringSerializer.nullable,
            		StringSerializer.nullable
            )
        }
        /**
         * Reads a ServerInfoResult by collecting each element into a local, tracking which indices
         * arrived, and then calling the mask constructor. Elements that never arrive keep a null
         * local, which that constructor replaces with a default.
         */
        override fun deserialize(decoder: Decoder): ServerInfoResult {
            val desc = descriptor
            val input = decoder.beginStructure(desc)
            val serializers = ServerInfoResult.elementSerializers
            // Set to false when decodeElementIndex reports the end of the structure.
            var decoding = true
            // Temporary that holds each updated mask before it is stored back into seen0 or seen1.
            var i: Int
            // Both masks start empty. An element's bit is set only after its value is decoded.
            var seen0 = 0
            var seen1 = 0
            // Each local starts null and is passed back as the previous value to the decode call
            // for its index, so a repeated element is decoded with the earlier result available.
            var cFilterActionL: List<ClientFilterAction>? = null
            var cFltrRefL: List<Int>? = null
            var common: HciCommon? = null
            var conGrpSettings: ConnectionScoreGroupSettings? = null
            var contentStyleTplL: List<ContentStyleTemplate2>? = null
            var euspRegL: List<EuspReg>? = null
            var eventGroupL: List<EventGroup>? = null
            var groupL: GroupInfo? = null
            var it: List<String>? = null
            var jnyRemarkL: List<Int>? = null
            var mapLayerConfL: List<MapLayerConfig>? = null
            var msps: List<ServerMsp>? = null
            var netMapGrpL: List<HCINetworkMapGroup>? = null
            var newsFeed: NewsFeed? = null
            var opL: List<Operator>? = null
            var poolInfoL: List<HCIPoolInfo>? = null
            var propL: List<HCIPropertyPair>? = null
            var regL: List<HCIRegion>? = null
            var reqParamGrpL: List<RequestParamGroup>? = null
            var rtSources: List<RealtimeDataSource>? = null
            var serverInfo: ServerInfo? = null
            var techMsgL: List<String>? = null
            var weatherConfig: HCIWeatherConfig? = null
            var appHintFtr: String? = null
            var atRes: String? = null
            var clientVersion: String? = null
            var enc: EncodingType? = null
            var enrichmentProxyInfo: String? = null
            var fpB: String? = null
            var fpE: String? = null
            var hciVersion: String? = null
            var planrtTS: String? = null
            var sD: String? = null
            var sT: String? = null
            var serverVersion: String? = null
            // Formats that promise every element in index order take this branch and read all 35
            // elements without index lookups.
            if (input.decodeSequentially()) {
                cFilterActionL = input.decodeSerializableElement(desc, 0, serializers.get(0) as KSerializer<List<ClientFilterAction>>, cFilterActionL)
                cFltrRefL = input.decodeSerializableElement(desc, 1, serializers.get(1) as KSerializer<List<Int>>, cFltrRefL)
                common = input.decodeNullableSerializableElement(desc, 2, HciCommon.serializer(), common)
                conGrpSettings = input.decodeNullableSerializableElement(desc, 3, ConnectionScoreGroupSettings.serializer(), conGrpSettings)
                contentStyleTplL = input.decodeSerializableElement(desc, 4, serializers.get(4) as KSerializer<List<ContentStyleTemplate2>>, contentStyleTplL)
                euspRegL = input.decodeSerializableElement(desc, 5, serializers.get(5) as KSerializer<List<EuspReg>>, euspRegL)
                eventGroupL = input.decodeSerializableElement(desc, 6, serializers.get(6) as KSerializer<List<EventGroup>>, eventGroupL)
                groupL = input.decodeNullableSerializableElement(desc, 7, GroupInfo.serializer(), groupL)
                it = input.decodeSerializableElement(desc, 8, serializers.get(8) as KSerializer<List<String>>, it)
                jnyRemarkL = input.decodeSerializableElement(desc, 9, serializers.get(9) as KSerializer<List<Int>>, jnyRemarkL)
                mapLayerConfL = input.decodeSerializableElement(desc, 10, serializers.get(10) as KSerializer<List<MapLayerConfig>>, mapLayerConfL)
                msps = input.decodeSerializableElement(desc, 11, serializers.get(11) as KSerializer<List<ServerMsp>>, msps)
                netMapGrpL = input.decodeSerializableElement(desc, 12, serializers.get(12) as KSerializer<List<HCINetworkMapGroup>>, netMapGrpL)
                newsFeed = input.decodeNullableSerializableElement(desc, 13, NewsFeed.serializer(), newsFeed)
                opL = input.decodeSerializableElement(desc, 14, serializers.get(14) as KSerializer<List<Operator>>, opL)
                poolInfoL = input.decodeSerializableElement(desc, 15, serializers.get(15) as KSerializer<List<HCIPoolInfo>>, poolInfoL)
                propL = input.decodeSerializableElement(desc, 16, serializers.get(16) as KSerializer<List<HCIPropertyPair>>, propL)
                regL = input.decodeSerializableElement(desc, 17, serializers.get(17) as KSerializer<List<HCIRegion>>, regL)
                reqParamGrpL = input.decodeSerializableElement(desc, 18, serializers.get(18) as KSerializer<List<RequestParamGroup>>, reqParamGrpL)
                rtSources = input.decodeSerializableElement(desc, 19, serializers.get(19) as KSerializer<List<RealtimeDataSource>>, rtSources)
                serverInfo = input.decodeNullableSerializableElement(desc, 20, ServerInfo.serializer(), serverInfo)
                techMsgL = input.decodeSerializableElement(desc, 21, serializers.get(21) as KSerializer<List<String>>, techMsgL)
                weatherConfig = input.decodeNullableSerializableElement(desc, 22, HCIWeatherConfig.serializer(), weatherConfig)
                appHintFtr = input.decodeNullableSerializableElement(desc, 23, StringSerializer, appHintFtr)
                atRes = input.decodeNullableSerializableElement(desc, 24, StringSerializer, atRes)
                clientVersion = input.decodeNullableSerializableElement(desc, 25, StringSerializer, clientVersion)
                enc = input.decodeSerializableElement(desc, 26, serializers.get(26) as KSerializer<EncodingType>, enc)
                enrichmentProxyInfo = input.decodeNullableSerializableElement(desc, 27, StringSerializer, enrichmentProxyInfo)
                fpB = input.decodeNullableSerializableElement(desc, 28, StringSerializer, fpB)
                fpE = input.decodeNullableSerializableElement(desc, 29, StringSerializer, fpE)
                hciVersion = input.decodeNullableSerializableElement(desc, 30, StringSerializer, hciVersion)
                planrtTS = input.decodeNullableSerializableElement(desc, 31, StringSerializer, planrtTS)
                sD = input.decodeNullableSerializableElement(desc, 32, StringSerializer, sD)
                sT = input.decodeNullableSerializableElement(desc, 33, StringSerializer, sT)
                serverVersion = input.decodeNullableSerializableElement(desc, 34, StringSerializer, serverVersion)
                // -1 has all 32 bits set, marking every element 0–31 as present so the constructor
                // keeps every decoded value.
                seen0 = -1
                // 7 sets bits 1, 2 and 4 of seen1, marking elements 32, 33 and 34 as present.
                seen1 = 7
            } else {
                // Repeats until the decoder reports the end. Elements may arrive in any order, and
                // any may be missing.
                while (decoding) {
                    // Returns -1 at the end of the structure, which stops the loop. Any index
                    // outside 0–34 throws UnknownFieldException.
                    val index = input.decodeElementIndex(desc)
                    when (index) {
                        -1 -> decoding = false
                        // Decodes element 0 and sets bit 1. If the element appears again, the bit
                        // is already set and stays set.
                        0 -> {
                            cFilterActionL = input.decodeSerializableElement(desc, 0, serializers.get(0) as KSerializer<List<ClientFilterAction>>, cFilterActionL)
                            i = seen0 or 1
                            seen0 = i
                        }
                        1 -> {
                            cFltrRefL = input.decodeSerializableElement(desc, 1, serializers.get(1) as KSerializer<List<Int>>, cFltrRefL)
                            i = seen0 or 2
                            seen0 = i
                        }
                        2 -> {
                            common = input.decodeNullableSerializableElement(desc, 2, HciCommon.serializer(), common)
                            i = seen0 or 4
                            seen0 = i
                        }
                        3 -> {
                            conGrpSettings = input.decodeNullableSerializableElement(desc, 3, ConnectionScoreGroupSettings.serializer(), conGrpSettings)
                            i = seen0 or 8
                            seen0 = i
                        }
                        4 -> {
                            contentStyleTplL = input.decodeSerializableElement(desc, 4, serializers.get(4) as KSerializer<List<ContentStyleTemplate2>>, contentStyleTplL)
                            // Index 4 sets decimal 16, the same bit the constructor tests as 0x10.
                            i = seen0 or 16
                            seen0 = i
                        }
                        5 -> {
                            euspRegL = input.decodeSerializableElement(desc, 5, serializers.get(5) as KSerializer<List<EuspReg>>, euspRegL)
                            i = seen0 or 32
                            seen0 = i
                        }
                        6 -> {
                            eventGroupL = input.decodeSerializableElement(desc, 6, serializers.get(6) as KSerializer<List<EventGroup>>, eventGroupL)
                            i = seen0 or 64
                            seen0 = i
                        }
                        7 -> {
                            groupL = input.decodeNullableSerializableElement(desc, 7, GroupInfo.serializer(), groupL)
                            // Index 7 sets bit 128, so the constructor keeps groupL even when the
                            // decoded value is null.
                            i = seen0 or 128
                            seen0 = i
                        }
                        8 -> {
                            it = input.decodeSerializableElement(desc, 8, serializers.get(8) as KSerializer<List<String>>, it)
                            i = seen0 or 256
                            seen0 = i
                        }
                        9 -> {
                            jnyRemarkL = input.decodeSerializableElement(desc, 9, serializers.get(9) as KSerializer<List<Int>>, jnyRemarkL)
                            i = seen0 or 512
                            seen0 = i
                        }
                        10 -> {
                            mapLayerConfL = input.decodeSerializableElement(desc, 10, serializers.get(10) as KSerializer<List<MapLayerConfig>>, mapLayerConfL)
                            i = seen0 or 1024
                            seen0 = i
                        }
                        11 -> {
                            msps = input.decodeSerializableElement(desc, 11, serializers.get(11) as KSerializer<List<ServerMsp>>, msps)
                            i = seen0 or 2048
                            seen0 = i
                        }
                        12 -> {
                            netMapGrpL = input.decodeSerializableElement(desc, 12, serializers.get(12) as KSerializer<List<HCINetworkMapGroup>>, netMapGrpL)
                            i = seen0 or 4096
                            seen0 = i
                        }
                        13 -> {
                            newsFeed = input.decodeNullableSerializableElement(desc, 13, NewsFeed.serializer(), newsFeed)
                            i = seen0 or 8192
                            seen0 = i
                        }
                        14 -> {
                            opL = input.decodeSerializableElement(desc, 14, serializers.get(14) as KSerializer<List<Operator>>, opL)
                            i = seen0 or 16384
                            seen0 = i
                        }
                        15 -> {
                            poolInfoL = input.decodeSerializableElement(desc, 15, serializers.get(15) as KSerializer<List<HCIPoolInfo>>, poolInfoL)
                            // Index 15 sets 32768, which is 0x8000.
                            i = seen0 or 32768
                            seen0 = i
                        }
                        16 -> {
                            propL = input.decodeSerializableElement(desc, 16, serializers.get(16) as KSerializer<List<HCIPropertyPair>>, propL)
                            i = seen0 or 65536
                            seen0 = i
                        }
                        17 -> {
                            regL = input.decodeSerializableElement(desc, 17, serializers.get(17) as KSerializer<List<HCIRegion>>, regL)
                            i = seen0 or 131072
                            seen0 = i
                        }
                        18 -> {
                            reqParamGrpL = input.decodeSerializableElement(desc, 18, serializers.get(18) as KSerializer<List<RequestParamGroup>>, reqParamGrpL)
                            i = seen0 or 262144
                            seen0 = i
                        }
                        19 -> {
                            rtSources = input.decodeSerializableElement(desc, 19, serializers.get(19) as KSerializer<List<RealtimeDataSource>>, rtSources)
                            i = seen0 or 524288
                            seen0 = i
                        }
                        20 -> {
                            serverInfo = input.decodeNullableSerializableElement(desc, 20, ServerInfo.serializer(), serverInfo)
                            i = seen0 or 1048576
                            seen0 = i
                        }
                        21 -> {
                            techMsgL = input.decodeSerializableElement(desc, 21, serializers.get(21) as KSerializer<List<String>>, techMsgL)
                            i = seen0 or 2097152
                            seen0 = i
                        }
                        22 -> {
                            weatherConfig = input.decodeNullableSerializableElement(desc, 22, HCIWeatherConfig.serializer(), weatherConfig)
                            i = seen0 or 4194304
                            seen0 = i
                        }
                        23 -> {
                            appHintFtr = input.decodeNullableSerializableElement(desc, 23, StringSerializer, appHintFtr)
                            i = seen0 or 8388608
                            seen0 = i
                        }
                        24 -> {
                            atRes = input.decodeNullableSerializableElement(desc, 24, StringSerializer, atRes)
                            i = seen0 or 16777216
                            seen0 = i
                        }
                        25 -> {
                            clientVersion = input.decodeNullableSerializableElement(desc, 25, StringSerializer, clientVersion)
                            i = seen0 or 33554432
                            seen0 = i
                        }
                        26 -> {
                            // enc is decoded with the non-nullable serializer from slot 26, and
                            // setting bit 67108864 (0x4000000) makes the constructor apply !! to
                            // it.
                            enc = input.decodeSerializableElement(desc, 26, serializers.get(26) as KSerializer<EncodingType>, enc)
                            i = seen0 or 67108864
                            seen0 = i
                        }
                        27 -> {
                            enrichmentProxyInfo = input.decodeNullableSerializableElement(desc, 27, StringSerializer, enrichmentProxyInfo)
                            i = seen0 or 134217728
                            seen0 = i
                        }
                        28 -> {
                            fpB = input.decodeNullableSerializableElement(desc, 28, StringSerializer, fpB)
                            i = seen0 or 268435456
                            seen0 = i
                        }
                        29 -> {
                            fpE = input.decodeNullableSerializableElement(desc, 29, StringSerializer, fpE)
                            i = seen0 or 536870912
                            seen0 = i
                        }
                        30 -> {
                            hciVersion = input.decodeNullableSerializableElement(desc, 30, StringSerializer, hciVersion)
                            i = seen0 or 1073741824
                            seen0 = i
                        }
                        31 -> {
                            planrtTS = input.decodeNullableSerializableElement(desc, 31, StringSerializer, planrtTS)
                            // OR-ing Int.MIN_VALUE sets bit 31 for element 31, making seen0
                            // negative. The constructor's and-test still reads that bit correctly.
                            i = seen0 or Int.MIN_VALUE
                            seen0 = i
                        }
                        32 -> {
                            sD = input.decodeNullableSerializableElement(desc, 32, StringSerializer, sD)
                            // Element 32 moves to the second mask and sets its bit 1, because
                            // seen0's 32 bits are all taken by indices 0–31.
                            i = seen1 or 1
                            seen1 = i
                        }
                        33 -> {
                            sT = input.decodeNullableSerializableElement(desc, 33, StringSerializer, sT)
                            i = seen1 or 2
                            seen1 = i
                        }
                        34 -> {
                            serverVersion = input.decodeNullableSerializableElement(desc, 34, StringSerializer, serverVersion)
                            // Element 34 sets bit 4 of seen1, the last bit the constructor reads.
                            i = seen1 or 4
                            seen1 = i
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Ends the structure before the object is built, so the decoder finishes consuming the
            // input for this element even if construction later throws.
            input.endStructure(desc)
            // Passes both masks and all 35 locals in declaration order to the mask constructor,
            // which turns the missing ones into defaults.
            return ServerInfoResult(
            seen0,
            seen1,
            cFilterActionL,
            cFltrRefL,
            common,
            conGrpSettings,
            contentStyleTplL,
            euspRegL,
            eventGroupL,
            groupL,
            it,
            jnyRemarkL,
            mapLayerConfL,
            msps,
            netMapGrpL,
            newsFeed,
            opL,
            poolInfoL,
            propL,
            regL,
            reqParamGrpL,
            rtSources,
            serverInfo,
            techMsgL,
            weatherConfig, appHintFtr, atRes, clientVersion,
            enc,
            enrichmentProxyInfo, fpB, fpE, hciVersion, planrtTS, sD, sT, serverVersion)
        }
        /**
         * The class has no type parameters, so this just returns the interface's default result.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
