/*
 * Holds the parameters of a request object that extends HCIServiceRequest (fifty-eight
 * serializable properties, each with a constructor default) and pairs it with a hand-written
 * kotlinx serializer. The Serializer's descriptor gives every wire name a fixed index, and
 * childSerializerCache, childSerializers, deserialize and serialize all address elements by those
 * same indices. Decoding records which elements were read in two bit masks and fills every unread
 * element from its default. Encoding skips any element equal to its default unless the format asks
 * for defaults. A few underscore-named properties are also reachable through private
 * VersionedProperties delegates that carry lists of version identifiers.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import talnolor.VersionedProperties
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Each constructor default is repeated in two other places: the fallback values in
 * Serializer.deserialize and the comparisons in Serializer.serialize. Changing a default here
 * without changing both of those makes decoded objects and encoded output disagree with the
 * constructor. The SerialName on each parameter is the wire key, while the Kotlin name is only
 * used in code. Parameters declared var can be changed after construction, and serialize reads
 * whatever they hold at encoding time.
 */
@Serializable(with = SearchOnTripRequest.Serializer::class)
class SearchOnTripRequest(
    @SerialName("antiViaLocL")
    var antiViaLocations: List<LocationRef> = emptyList(),
    @SerialName("arrLocL")
    var arrivalLocations: List<Location2> = emptyList(),
    @SerialName("depLocL")
    var departureLocations: List<Location2> = emptyList(),
    @SerialName("ecoParams")
    val ecoParams: HCIEcoParams? = null,
    @SerialName("gisFltrL")
    var gisFilters: List<HCIGisFilter> = emptyList(),
    @SerialName("gisLocL")
    val gisLocations: List<GisLocation> = emptyList(),
    @SerialName("gisPrefLocL")
    val gisPreferredLocations: List<HCIGisPreferredLocation> = emptyList(),
    @SerialName("jnyFltrL")
    var journeyFilters: List<JourneyFilter> = emptyList(),
    @SerialName("locData")
    var locData: LocationData? = null,
    @SerialName("prefLocL")
    val preferredLocations: List<Location2> = emptyList(),
    @SerialName("reconL")
    var reconstructionLocations: List<HciReconstruction> = emptyList(),
    @SerialName("sotTransitionPoint")
    val sotTransitionPoint: SotTransitionPoint? = null,
    @SerialName("trfReq")
    var trfReq: TariffRequest? = null,
    @SerialName("viaLocL")
    var viaLocations: List<ViaLocation> = emptyList(),
    @SerialName("bfAndroidEnd")
    var _bfAndroidEnd: String? = null,
    @SerialName("bfAndroidStart")
    var _bfAndroidStart: String? = null,
    @SerialName("bfIOSEnd")
    var _bfIOSEnd: String? = null,
    @SerialName("bfIOSStart")
    var _bfIOSStart: String? = null,
    @SerialName("cMZE")
    var _cMZE: Int = 720,
    @SerialName("cTFS")
    var _cTFS: Int = 0,
    @SerialName("chgTimeProfile")
    val chgTimeProfile: ChgTimeProfile = ChgTimeProfile.STD,
    @SerialName("economic")
    var economic: Boolean = false,
    @SerialName("einfachRaus")
    var _einfachRaus: Boolean = false,
    @SerialName("extChgTime")
    var extChgTime: Int = 0,
    @SerialName("getAltCoordinates")
    val getAltCoordinates: Boolean = false,
    @SerialName("getAnnotations")
    val getAnnotations: Boolean = false,
    @SerialName("getEco")
    var getEco: Boolean = false,
    @SerialName("getEcoCmp")
    val getEcoCmp: Boolean = false,
    @SerialName("getIST")
    val getIST: Boolean = false,
    @SerialName("getIV")
    val getIV: Boolean = false,
    @SerialName("getJourneyBounds")
    val getJourneyBounds: Boolean = false,
    @SerialName("getLastPass")
    val getLastPass: Boolean = false,
    @SerialName("getPT")
    val getPT: Boolean = true,
    @SerialName("getPasslist")
    var getPasslist: Boolean = false,
    @SerialName("getPolyline")
    var getPolyline: Boolean = false,
    @SerialName("getSimpleTrainComposition")
    val getSimpleTrainComposition: Boolean = false,
    @SerialName("getTariff")
    var getTariff: Boolean = true,
    @SerialName("getTrainComposition")
    val getTrainComposition: Boolean = false,
    @SerialName("indoor")
    var indoor: Boolean = false,
    @SerialName("jid")
    var jid: String? = null,
    @SerialName("liveSearch")
    val liveSearch: Boolean = false,
    @SerialName("maxChg")
    var maxChg: Int = 1_000,
    @SerialName("maxChgTime")
    val maxChgTime: Int = -1,
    @SerialName("minChgTime")
    var minChgTime: Int = -1,
    @SerialName("numB")
    val numB: Int = 0,
    @SerialName("numF")
    val numF: Int = 3,
    @SerialName("outFrwd")
    var outFrwd: Boolean = true,
    @SerialName("period")
    val period: Int = 60,
    @SerialName("periodMaxCons")
    val periodMaxCons: Int = 10,
    @SerialName("polySplitting")
    val polySplitting: Boolean = false,
    @SerialName("program")
    val program: String? = null,
    @SerialName("pt")
    val pt: PtMode = PtMode.STD,
    @SerialName("retFrwd")
    var retFrwd: Boolean = true,
    @SerialName("rmvDistributionChannel")
    var _rmvDistributionChannel: String? = null,
    @SerialName("sotEnablePeriodSearch")
    val sotEnablePeriodSearch: Boolean = true,
    @SerialName("sotMode")
    var sotMode: SotMode? = null,
    @SerialName("supplChgTime")
    var supplChgTime: Int = -1,
    @SerialName("ushrp")
    var ushrp: Boolean = false
) : HCIServiceRequest() {
    // Private delegate over _bfAndroidEnd, built by VersionedProperties.optional from a reference
    // to that backing property plus a list of version identifiers. What the delegate does with the
    // identifiers is decided inside VersionedProperties. The serializer never goes through this
    // property: it reads and writes _bfAndroidEnd directly.
    private var bfAndroidEnd: String? by VersionedProperties.optional(
        this::_bfAndroidEnd,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
    )

    // Same delegate construction as bfAndroidEnd, over _bfAndroidStart and with the identical
    // identifier list. Encoding and decoding still touch only the underscore field, so a value set
    // here reaches the wire only through that field.
    private var bfAndroidStart: String? by VersionedProperties.optional(
        this::_bfAndroidStart,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
    )

    // Delegate over _bfIOSEnd through VersionedProperties.optional, with the same version
    // identifier list as the two Android properties above.
    private var bfIOSEnd: String? by VersionedProperties.optional(
        this::_bfIOSEnd,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
    )

    // Delegate over _bfIOSStart through VersionedProperties.optional. If the identifier list of
    // one of these four delegates changes, the others keep their own copies and are not affected.
    private var bfIOSStart: String? by VersionedProperties.optional(
        this::_bfIOSStart,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
    )

    // Uses VersionedProperties.withDefault rather than optional, passing 720 first. That 720
    // matches the constructor default of _cMZE and the fallback and comparison values in the
    // Serializer, so all four should be kept equal.
    private var cMZE: Int by VersionedProperties.withDefault(
        720,
        this::_cMZE,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
    )

    // Same withDefault form as cMZE, with 0 as the value, which again equals the constructor
    // default of _cTFS and the value serialize compares against.
    private var cTFS: Int by VersionedProperties.withDefault(
        0,
        this::_cTFS,
        "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
    )

    // Delegate over _einfachRaus with false as its value and a list of version identifiers with a
    // different prefix from the other delegates.
    private var einfachRaus: Boolean by VersionedProperties.withDefault(
        false,
        this::_einfachRaus,
        "OEBB.2", "OEBB.3", "OEBB.4", "OEBB.5", "OEBB.6", "OEBB.7", "OEBB.8", "OEBB.9", "OEBB.10", "OEBB.11", "OEBB.12", "OEBB.13", "OEBB.14"
    )

    // Optional delegate over _rmvDistributionChannel, carrying a short list of three version
    // identifiers.
    private var rmvDistributionChannel: String? by VersionedProperties.optional(
        this::_rmvDistributionChannel,
        "RMV.10", "RMV.11", "RMV.12"
    )

    // Turns on ushrp in place. Because serialize writes element 57 only when ushrp differs from
    // false, or when the format encodes defaults, calling this makes "ushrp": true appear in the
    // encoded request.
    fun enableUshrp() {
        ushrp = true
    }

    // Holds the shared serializer table and the serializer() entry point, so both are created once
    // per class and not per instance.
    companion object {
        // Serializers of the list and enum elements, indexed like the descriptor's elements
        @Suppress("UNCHECKED_CAST")
        val childSerializerCache: Array<KSerializer<Any?>?> = arrayOf<KSerializer<*>?>(
            ListSerializer(LocationRef.Serializer),
            ListSerializer(Location2.Serializer),
            ListSerializer(Location2.Serializer),
            null,
            ListSerializer(HCIGisFilter.Serializer),
            ListSerializer(GisLocation.Serializer),
            ListSerializer(HCIGisPreferredLocation.Serializer),
            ListSerializer(JourneyFilter.Serializer),
            null,
            ListSerializer(Location2.Serializer),
            ListSerializer(HciReconstruction.Serializer),
            null,
            null,
            ListSerializer(ViaLocation.Serializer),
            null,
            null,
            null,
            null,
            null,
            null,
            ChgTimeProfile.serializer(),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            PtMode.serializer(),
            null,
            null,
            null,
            SotMode.serializer(),
            null,
            null
        ) as Array<KSerializer<Any?>?>

        fun serializer(): KSerializer<SearchOnTripRequest> = Serializer
    }

    // Hand-written GeneratedSerializer. Element order in the descriptor defines the indices used
    // by the cache, the bit masks and both encode and decode. Adding or moving an element means
    // shifting all of them together.
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    object Serializer : GeneratedSerializer<SearchOnTripRequest> {
        /**
         * The descriptor exposes the serial name given here instead of the class's qualified name.
         * elementsCount must equal the number of addElement calls below, which is 58. Every
         * element is optional, so a format may omit any key.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "de.talnolor.hci.model.HCIServiceRequest_SearchOnTrip",
            generatedSerializer = Serializer,
            elementsCount = 58
        ).apply {
            // The position of each call is its element index: antiViaLocL is 0 here and index 0
            // everywhere else in this serializer.
            addElement("antiViaLocL", isOptional = true)
            addElement("arrLocL", isOptional = true)
            addElement("depLocL", isOptional = true)
            addElement("ecoParams", isOptional = true)
            addElement("gisFltrL", isOptional = true)
            addElement("gisLocL", isOptional = true)
            addElement("gisPrefLocL", isOptional = true)
            addElement("jnyFltrL", isOptional = true)
            addElement("locData", isOptional = true)
            addElement("prefLocL", isOptional = true)
            addElement("reconL", isOptional = true)
            addElement("sotTransitionPoint", isOptional = true)
            addElement("trfReq", isOptional = true)
            addElement("viaLocL", isOptional = true)
            // Indices 14 to 17 are the four underscore-named String fields. Their wire names drop
            // the underscore, for example _bfAndroidEnd is written as "bfAndroidEnd".
            addElement("bfAndroidEnd", isOptional = true)
            addElement("bfAndroidStart", isOptional = true)
            addElement("bfIOSEnd", isOptional = true)
            addElement("bfIOSStart", isOptional = true)
            // Index 18. This is the only Int element among 0 to 31 whose default (720) is nonzero,
            // so deserialize has to check its seen bit instead of relying on the local's initial
            // 0.
            addElement("cMZE", isOptional = true)
            addElement("cTFS", isOptional = true)
            addElement("chgTimeProfile", isOptional = true)
            addElement("economic", isOptional = true)
            addElement("einfachRaus", isOptional = true)
            addElement("extChgTime", isOptional = true)
            addElement("getAltCoordinates", isOptional = true)
            addElement("getAnnotations", isOptional = true)
            addElement("getEco", isOptional = true)
            addElement("getEcoCmp", isOptional = true)
            addElement("getIST", isOptional = true)
            addElement("getIV", isOptional = true)
            addElement("getJourneyBounds", isOptional = true)
            addElement("getLastPass", isOptional = true)
            // Index 32 is the first element tracked in the second mask, seen1, as bit 0. From here
            // on, element i maps to bit i − 32.
            addElement("getPT", isOptional = true)
            addElement("getPasslist", isOptional = true)
            addElement("getPolyline", isOptional = true)
            addElement("getSimpleTrainComposition", isOptional = true)
            addElement("getTariff", isOptional = true)
            addElement("getTrainComposition", isOptional = true)
            addElement("indoor", isOptional = true)
            addElement("jid", isOptional = true)
            addElement("liveSearch", isOptional = true)
            addElement("maxChg", isOptional = true)
            addElement("maxChgTime", isOptional = true)
            addElement("minChgTime", isOptional = true)
            addElement("numB", isOptional = true)
            addElement("numF", isOptional = true)
            addElement("outFrwd", isOptional = true)
            addElement("period", isOptional = true)
            addElement("periodMaxCons", isOptional = true)
            addElement("polySplitting", isOptional = true)
            addElement("program", isOptional = true)
            addElement("pt", isOptional = true)
            addElement("retFrwd", isOptional = true)
            addElement("rmvDistributionChannel", isOptional = true)
            addElement("sotEnablePeriodSearch", isOptional = true)
            addElement("sotMode", isOptional = true)
            addElement("supplChgTime", isOptional = true)
            // Index 57 is the last element and uses bit 25 of seen1, which is why the sequential
            // path sets exactly the low 26 bits.
            addElement("ushrp", isOptional = true)
        }

        /**
         * Returns one serializer per element in descriptor order. Elements that have a cache entry
         * reuse it. The other nullable objects and strings are wrapped with .nullable, and
         * primitives use their builtin serializers. Index 55 casts the cached SotMode serializer
         * and wraps it with .nullable, because sotMode is nullable while the cache holds a
         * non-null serializer.
         */
        @Suppress("UNCHECKED_CAST")
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            childSerializerCache[0]!!,
            childSerializerCache[1]!!,
            childSerializerCache[2]!!,
            HCIEcoParams.ParamsSerializer.nullable,
            childSerializerCache[4]!!,
            childSerializerCache[5]!!,
            childSerializerCache[6]!!,
            childSerializerCache[7]!!,
            LocationData.Serializer.nullable,
            childSerializerCache[9]!!,
            childSerializerCache[10]!!,
            SotTransitionPoint.Serializer.nullable,
            TariffRequest.Serializer.nullable,
            childSerializerCache[13]!!,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer(),
            Int.serializer(),
            childSerializerCache[20]!!,
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            String.serializer().nullable,
            Boolean.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            Int.serializer(),
            Boolean.serializer(),
            String.serializer().nullable,
            childSerializerCache[51]!!,
            Boolean.serializer(),
            String.serializer().nullable,
            Boolean.serializer(),
            (childSerializerCache[55] as KSerializer<SotMode>).nullable,
            Int.serializer(),
            Boolean.serializer()
        )

        /**
         * Builds an instance from any format. Each element is decoded into a local variable and
         * its bit is set in a mask. After the structure ends, the constructor is called with the
         * decoded value for each seen element and the default for each unseen one.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): SearchOnTripRequest {
            // Reads the descriptor once into a local. The same object is passed to every element
            // call so the format resolves indices against one descriptor.
            val target = descriptor
            // Opens the structure. Every path below must reach endStructure on this same decoder,
            // including after an empty object.
            val composite = decoder.beginStructure(target)
            // Local alias of the companion cache so the list and enum serializers are not rebuilt
            // for each element.
            val serializers = childSerializerCache

            // Bit masks of the elements that were read (elements 0-31 and 32-57)
            var seen0 = 0
            // seen1 covers elements 32 to 57, so its bit k means element 32 + k was read.
            var seen1 = 0

            // List, object and enum locals start as null so an unread element can be told apart.
            // Primitive locals start at 0 or false instead.
            var antiViaLocations: List<LocationRef>? = null
            var arrivalLocations: List<Location2>? = null
            var departureLocations: List<Location2>? = null
            var ecoParams: HCIEcoParams? = null
            var gisFilters: List<HCIGisFilter>? = null
            var gisLocations: List<GisLocation>? = null
            var gisPreferredLocations: List<HCIGisPreferredLocation>? = null
            var journeyFilters: List<JourneyFilter>? = null
            var locData: LocationData? = null
            var preferredLocations: List<Location2>? = null
            var reconstructionLocations: List<HciReconstruction>? = null
            var sotTransitionPoint: SotTransitionPoint? = null
            var trfReq: TariffRequest? = null
            var viaLocations: List<ViaLocation>? = null
            var bfAndroidEnd: String? = null
            var bfAndroidStart: String? = null
            var bfIOSEnd: String? = null
            var bfIOSStart: String? = null
            // Starts at 0 rather than 720. The real default is applied at construction when bit 18
            // of seen0 is clear, so this initial value is never used as a result.
            var cMZE = 0
            var cTFS = 0
            // Null means not read. The final call uses ChgTimeProfile.STD when bit 20 is clear and
            // applies !! only when the bit shows the element was decoded.
            var chgTimeProfile: ChgTimeProfile? = null
            var economic = false
            var einfachRaus = false
            var extChgTime = 0
            var getAltCoordinates = false
            var getAnnotations = false
            var getEco = false
            var getEcoCmp = false
            var getIST = false
            var getIV = false
            var getJourneyBounds = false
            var getLastPass = false
            // Initialised to false although the constructor default is true. The final call checks
            // bit 0 of seen1 and passes true when getPT was absent.
            var getPT = false
            var getPasslist = false
            var getPolyline = false
            var getSimpleTrainComposition = false
            var getTariff = false
            var getTrainComposition = false
            var indoor = false
            var jid: String? = null
            var liveSearch = false
            // maxChg, maxChgTime, minChgTime and numF all have non-zero defaults (1_000, -1, -1,
            // 3), so their seen bits decide the value passed to the constructor.
            var maxChg = 0
            var maxChgTime = 0
            var minChgTime = 0
            var numB = 0
            var numF = 0
            var outFrwd = false
            var period = 0
            var periodMaxCons = 0
            var polySplitting = false
            var program: String? = null
            var pt: PtMode? = null
            var retFrwd = false
            var rmvDistributionChannel: String? = null
            var sotEnablePeriodSearch = false
            var sotMode: SotMode? = null
            var supplChgTime = 0
            var ushrp = false

            // Formats that report sequential decoding supply every element exactly once, in index
            // order, so all 58 are read without asking for indices and without previous values.
            if (composite.decodeSequentially()) {
                // The cache holds KSerializer<Any?>, so each list result is cast back to its
                // element type.
                antiViaLocations = composite.decodeSerializableElement(target, 0, serializers[0]!!, null) as List<LocationRef>
                arrivalLocations = composite.decodeSerializableElement(target, 1, serializers[1]!!, null) as List<Location2>
                departureLocations = composite.decodeSerializableElement(target, 2, serializers[2]!!, null) as List<Location2>
                // Nullable objects are decoded directly with their own serializer through the
                // nullable-element call, because their cache slot is null.
                ecoParams = composite.decodeNullableSerializableElement(target, 3, HCIEcoParams.ParamsSerializer, null)
                gisFilters = composite.decodeSerializableElement(target, 4, serializers[4]!!, null) as List<HCIGisFilter>
                gisLocations = composite.decodeSerializableElement(target, 5, serializers[5]!!, null) as List<GisLocation>
                gisPreferredLocations = composite.decodeSerializableElement(target, 6, serializers[6]!!, null) as List<HCIGisPreferredLocation>
                journeyFilters = composite.decodeSerializableElement(target, 7, serializers[7]!!, null) as List<JourneyFilter>
                locData = composite.decodeNullableSerializableElement(target, 8, LocationData.Serializer, null)
                preferredLocations = composite.decodeSerializableElement(target, 9, serializers[9]!!, null) as List<Location2>
                reconstructionLocations = composite.decodeSerializableElement(target, 10, serializers[10]!!, null) as List<HciReconstruction>
                sotTransitionPoint = composite.decodeNullableSerializableElement(target, 11, SotTransitionPoint.Serializer, null)
                trfReq = composite.decodeNullableSerializableElement(target, 12, TariffRequest.Serializer, null)
                viaLocations = composite.decodeSerializableElement(target, 13, serializers[13]!!, null) as List<ViaLocation>
                bfAndroidEnd = composite.decodeNullableSerializableElement(target, 14, String.serializer(), null)
                bfAndroidStart = composite.decodeNullableSerializableElement(target, 15, String.serializer(), null)
                bfIOSEnd = composite.decodeNullableSerializableElement(target, 16, String.serializer(), null)
                bfIOSStart = composite.decodeNullableSerializableElement(target, 17, String.serializer(), null)
                cMZE = composite.decodeIntElement(target, 18)
                cTFS = composite.decodeIntElement(target, 19)
                // Enums go through the cached enum serializer and are cast back to the enum type.
                chgTimeProfile = composite.decodeSerializableElement(target, 20, serializers[20]!!, null) as ChgTimeProfile
                economic = composite.decodeBooleanElement(target, 21)
                einfachRaus = composite.decodeBooleanElement(target, 22)
                extChgTime = composite.decodeIntElement(target, 23)
                getAltCoordinates = composite.decodeBooleanElement(target, 24)
                getAnnotations = composite.decodeBooleanElement(target, 25)
                getEco = composite.decodeBooleanElement(target, 26)
                getEcoCmp = composite.decodeBooleanElement(target, 27)
                getIST = composite.decodeBooleanElement(target, 28)
                getIV = composite.decodeBooleanElement(target, 29)
                getJourneyBounds = composite.decodeBooleanElement(target, 30)
                getLastPass = composite.decodeBooleanElement(target, 31)
                getPT = composite.decodeBooleanElement(target, 32)
                getPasslist = composite.decodeBooleanElement(target, 33)
                getPolyline = composite.decodeBooleanElement(target, 34)
                getSimpleTrainComposition = composite.decodeBooleanElement(target, 35)
                getTariff = composite.decodeBooleanElement(target, 36)
                getTrainComposition = composite.decodeBooleanElement(target, 37)
                indoor = composite.decodeBooleanElement(target, 38)
                jid = composite.decodeNullableSerializableElement(target, 39, String.serializer(), null)
                liveSearch = composite.decodeBooleanElement(target, 40)
                maxChg = composite.decodeIntElement(target, 41)
                maxChgTime = composite.decodeIntElement(target, 42)
                minChgTime = composite.decodeIntElement(target, 43)
                numB = composite.decodeIntElement(target, 44)
                numF = composite.decodeIntElement(target, 45)
                outFrwd = composite.decodeBooleanElement(target, 46)
                period = composite.decodeIntElement(target, 47)
                periodMaxCons = composite.decodeIntElement(target, 48)
                polySplitting = composite.decodeBooleanElement(target, 49)
                program = composite.decodeNullableSerializableElement(target, 50, String.serializer(), null)
                pt = composite.decodeSerializableElement(target, 51, serializers[51]!!, null) as PtMode
                retFrwd = composite.decodeBooleanElement(target, 52)
                rmvDistributionChannel = composite.decodeNullableSerializableElement(target, 53, String.serializer(), null)
                sotEnablePeriodSearch = composite.decodeBooleanElement(target, 54)
                // The nullable-element call takes the plain SotMode serializer from the cache, and
                // the result is cast to SotMode? because it may be null.
                sotMode = composite.decodeNullableSerializableElement(target, 55, serializers[55]!!, null) as SotMode?
                supplChgTime = composite.decodeIntElement(target, 56)
                ushrp = composite.decodeBooleanElement(target, 57)
                // -1 has all 32 bits set, so every element from 0 to 31 counts as read and no
                // default is substituted for them.
                seen0 = -1
                // 67108863 is 2^26 − 1, the low 26 bits. That covers elements 32 to 57, since 57 −
                // 32 + 1 = 26, and leaves the unused high bits clear.
                seen1 = 67108863
            } else {
                // Non-sequential path: the format reports element indices in whatever order the
                // keys appear, until it returns -1.
                var readElements = true
                while (readElements) {
                    // The returned index is looked up against this descriptor, so a key is matched
                    // by its wire name, for example "maxChg" becomes 41.
                    val index = composite.decodeElementIndex(target)
                    // Any index not handled here, including other negative values a format may
                    // return, reaches the else branch and throws UnknownFieldException with that
                    // index.
                    when (index) {
                        -1 -> {
                            readElements = false
                        }
                        // Element 0 sets bit 0 of seen0. Each branch from 0 to 31 sets bit i for
                        // element i in the same way.
                        0 -> {
                            val previous = antiViaLocations
                            // The value already held is passed as the previous value, so a format
                            // that sees the same key twice may merge with it or replace it. On the
                            // first occurrence it is null.
                            antiViaLocations = composite.decodeSerializableElement(target, 0, serializers[0]!!, previous) as List<LocationRef>
                            seen0 = seen0 or 1
                        }
                        1 -> {
                            val previous = arrivalLocations
                            arrivalLocations = composite.decodeSerializableElement(target, 1, serializers[1]!!, previous) as List<Location2>
                            // 0x1 shl 1 is 2, marking element 1. For element 13 the same pattern
                            // gives 8192.
                            seen0 = seen0 or (0x1 shl 1)
                        }
                        2 -> {
                            val previous = departureLocations
                            departureLocations = composite.decodeSerializableElement(target, 2, serializers[2]!!, previous) as List<Location2>
                            seen0 = seen0 or (0x1 shl 2)
                        }
                        3 -> {
                            val previous = ecoParams
                            ecoParams = composite.decodeNullableSerializableElement(target, 3, HCIEcoParams.ParamsSerializer, previous)
                            seen0 = seen0 or (0x1 shl 3)
                        }
                        4 -> {
                            val previous = gisFilters
                            gisFilters = composite.decodeSerializableElement(target, 4, serializers[4]!!, previous) as List<HCIGisFilter>
                            seen0 = seen0 or (0x1 shl 4)
                        }
                        5 -> {
                            val previous = gisLocations
                            gisLocations = composite.decodeSerializableElement(target, 5, serializers[5]!!, previous) as List<GisLocation>
                            seen0 = seen0 or (0x1 shl 5)
                        }
                        6 -> {
                            val previous = gisPreferredLocations
                            gisPreferredLocations = composite.decodeSerializableElement(target, 6, serializers[6]!!, previous) as List<HCIGisPreferredLocation>
                            seen0 = seen0 or (0x1 shl 6)
                        }
                        7 -> {
                            val previous = journeyFilters
                            journeyFilters = composite.decodeSerializableElement(target, 7, serializers[7]!!, previous) as List<JourneyFilter>
                            seen0 = seen0 or (0x1 shl 7)
                        }
                        8 -> {
                            val previous = locData
                            locData = composite.decodeNullableSerializableElement(target, 8, LocationData.Serializer, previous)
                            seen0 = seen0 or (0x1 shl 8)
                        }
                        9 -> {
                            val previous = preferredLocations
                            preferredLocations = composite.decodeSerializableElement(target, 9, serializers[9]!!, previous) as List<Location2>
                            seen0 = seen0 or (0x1 shl 9)
                        }
                        10 -> {
                            val previous = reconstructionLocations
                            reconstructionLocations = composite.decodeSerializableElement(target, 10, serializers[10]!!, previous) as List<HciReconstruction>
                            seen0 = seen0 or (0x1 shl 10)
                        }
                        11 -> {
                            val previous = sotTransitionPoint
                            sotTransitionPoint = composite.decodeNullableSerializableElement(target, 11, SotTransitionPoint.Serializer, previous)
                            seen0 = seen0 or (0x1 shl 11)
                        }
                        12 -> {
                            val previous = trfReq
                            trfReq = composite.decodeNullableSerializableElement(target, 12, TariffRequest.Serializer, previous)
                            seen0 = seen0 or (0x1 shl 12)
                        }
                        13 -> {
                            val previous = viaLocations
                            viaLocations = composite.decodeSerializableElement(target, 13, serializers[13]!!, previous) as List<ViaLocation>
                            seen0 = seen0 or (0x1 shl 13)
                        }
                        14 -> {
                            val previous = bfAndroidEnd
                            bfAndroidEnd = composite.decodeNullableSerializableElement(target, 14, String.serializer(), previous)
                            seen0 = seen0 or (0x1 shl 14)
                        }
                        15 -> {
                            val previous = bfAndroidStart
                            bfAndroidStart = composite.decodeNullableSerializableElement(target, 15, String.serializer(), previous)
                            seen0 = seen0 or (0x1 shl 15)
                        }
                        16 -> {
                            val previous = bfIOSEnd
                            bfIOSEnd = composite.decodeNullableSerializableElement(target, 16, String.serializer(), previous)
                            seen0 = seen0 or (0x1 shl 16)
                        }
                        17 -> {
                            val previous = bfIOSStart
                            bfIOSStart = composite.decodeNullableSerializableElement(target, 17, String.serializer(), previous)
                            seen0 = seen0 or (0x1 shl 17)
                        }
                        18 -> {
                            // Primitive elements are decoded without a previous value, so a
                            // repeated key simply overwrites the earlier number.
                            cMZE = composite.decodeIntElement(target, 18)
                            seen0 = seen0 or (0x1 shl 18)
                        }
                        19 -> {
                            cTFS = composite.decodeIntElement(target, 19)
                            seen0 = seen0 or (0x1 shl 19)
                        }
                        20 -> {
                            val previous = chgTimeProfile
                            // The previous enum value is handed to the serializer like the lists
                            // are, and the result is cast to ChgTimeProfile.
                            chgTimeProfile = composite.decodeSerializableElement(target, 20, serializers[20]!!, previous) as ChgTimeProfile
                            seen0 = seen0 or (0x1 shl 20)
                        }
                        21 -> {
                            economic = composite.decodeBooleanElement(target, 21)
                            seen0 = seen0 or (0x1 shl 21)
                        }
                        22 -> {
                            einfachRaus = composite.decodeBooleanElement(target, 22)
                            seen0 = seen0 or (0x1 shl 22)
                        }
                        23 -> {
                            extChgTime = composite.decodeIntElement(target, 23)
                            seen0 = seen0 or (0x1 shl 23)
                        }
                        24 -> {
                            getAltCoordinates = composite.decodeBooleanElement(target, 24)
                            seen0 = seen0 or (0x1 shl 24)
                        }
                        25 -> {
                            getAnnotations = composite.decodeBooleanElement(target, 25)
                            seen0 = seen0 or (0x1 shl 25)
                        }
                        26 -> {
                            getEco = composite.decodeBooleanElement(target, 26)
                            seen0 = seen0 or (0x1 shl 26)
                        }
                        27 -> {
                            getEcoCmp = composite.decodeBooleanElement(target, 27)
                            seen0 = seen0 or (0x1 shl 27)
                        }
                        28 -> {
                            getIST = composite.decodeBooleanElement(target, 28)
                            seen0 = seen0 or (0x1 shl 28)
                        }
                        29 -> {
                            getIV = composite.decodeBooleanElement(target, 29)
                            seen0 = seen0 or (0x1 shl 29)
                        }
                        30 -> {
                            getJourneyBounds = composite.decodeBooleanElement(target, 30)
                            seen0 = seen0 or (0x1 shl 30)
                        }
                        31 -> {
                            getLastPass = composite.decodeBooleanElement(target, 31)
                            // 0x80000000 is a Long literal in Kotlin, and toInt() turns it into
                            // Int.MIN_VALUE, which is bit 31, the last bit of seen0.
                            seen0 = seen0 or (0x80000000).toInt()
                        }
                        32 -> {
                            getPT = composite.decodeBooleanElement(target, 32)
                            // From element 32 on, the mask switches to seen1 and the bit is the
                            // index minus 32, so getPT (32) sets bit 0.
                            seen1 = seen1 or (0x1 shl 0)
                        }
                        33 -> {
                            getPasslist = composite.decodeBooleanElement(target, 33)
                            seen1 = seen1 or (0x1 shl 1)
                        }
                        34 -> {
                            getPolyline = composite.decodeBooleanElement(target, 34)
                            seen1 = seen1 or (0x1 shl 2)
                        }
                        35 -> {
                            getSimpleTrainComposition = composite.decodeBooleanElement(target, 35)
                            seen1 = seen1 or (0x1 shl 3)
                        }
                        36 -> {
                            getTariff = composite.decodeBooleanElement(target, 36)
                            seen1 = seen1 or (0x1 shl 4)
                        }
                        37 -> {
                            getTrainComposition = composite.decodeBooleanElement(target, 37)
                            seen1 = seen1 or (0x1 shl 5)
                        }
                        38 -> {
                            indoor = composite.decodeBooleanElement(target, 38)
                            seen1 = seen1 or (0x1 shl 6)
                        }
                        39 -> {
                            val previous = jid
                            jid = composite.decodeNullableSerializableElement(target, 39, String.serializer(), previous)
                            seen1 = seen1 or (0x1 shl 7)
                        }
                        40 -> {
                            liveSearch = composite.decodeBooleanElement(target, 40)
                            seen1 = seen1 or (0x1 shl 8)
                        }
                        41 -> {
                            // Element 41 sets bit 9 of seen1 (41 − 32). Without that bit, the
                            // constructor gets 1_000 even if the local still holds 0.
                            maxChg = composite.decodeIntElement(target, 41)
                            seen1 = seen1 or (0x1 shl 9)
                        }
                        42 -> {
                            maxChgTime = composite.decodeIntElement(target, 42)
                            seen1 = seen1 or (0x1 shl 10)
                        }
                        43 -> {
                            minChgTime = composite.decodeIntElement(target, 43)
                            seen1 = seen1 or (0x1 shl 11)
                        }
                        44 -> {
                            numB = composite.decodeIntElement(target, 44)
                            seen1 = seen1 or (0x1 shl 12)
                        }
                        45 -> {
                            numF = composite.decodeIntElement(target, 45)
                            seen1 = seen1 or (0x1 shl 13)
                        }
                        46 -> {
                            outFrwd = composite.decodeBooleanElement(target, 46)
                            seen1 = seen1 or (0x1 shl 14)
                        }
                        47 -> {
                            period = composite.decodeIntElement(target, 47)
                            seen1 = seen1 or (0x1 shl 15)
                        }
                        48 -> {
                            periodMaxCons = composite.decodeIntElement(target, 48)
                            seen1 = seen1 or (0x1 shl 16)
                        }
                        49 -> {
                            polySplitting = composite.decodeBooleanElement(target, 49)
                            seen1 = seen1 or (0x1 shl 17)
                        }
                        50 -> {
                            val previous = program
                            program = composite.decodeNullableSerializableElement(target, 50, String.serializer(), previous)
                            seen1 = seen1 or (0x1 shl 18)
                        }
                        51 -> {
                            val previous = pt
                            // pt sets bit 19 (51 − 32). The final call applies !! to pt only when
                            // this bit is set and otherwise uses PtMode.STD.
                            pt = composite.decodeSerializableElement(target, 51, serializers[51]!!, previous) as PtMode
                            seen1 = seen1 or (0x1 shl 19)
                        }
                        52 -> {
                            retFrwd = composite.decodeBooleanElement(target, 52)
                            seen1 = seen1 or (0x1 shl 20)
                        }
                        53 -> {
                            val previous = rmvDistributionChannel
                            rmvDistributionChannel = composite.decodeNullableSerializableElement(target, 53, String.serializer(), previous)
                            seen1 = seen1 or (0x1 shl 21)
                        }
                        54 -> {
                            sotEnablePeriodSearch = composite.decodeBooleanElement(target, 54)
                            seen1 = seen1 or (0x1 shl 22)
                        }
                        55 -> {
                            val previous = sotMode
                            // A null read here still sets bit 23, but because the constructor
                            // default of sotMode is also null, a missing key and an explicit null
                            // give the same result.
                            sotMode = composite.decodeNullableSerializableElement(target, 55, serializers[55]!!, previous) as SotMode?
                            seen1 = seen1 or (0x1 shl 23)
                        }
                        56 -> {
                            supplChgTime = composite.decodeIntElement(target, 56)
                            seen1 = seen1 or (0x1 shl 24)
                        }
                        57 -> {
                            ushrp = composite.decodeBooleanElement(target, 57)
                            // The last element sets bit 25, the highest bit that the sequential
                            // path's 67108863 also includes.
                            seen1 = seen1 or (0x1 shl 25)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // Closes the structure before the object is built. Then each element whose seen bit is
            // clear gets the constructor default. For example, input with only "numF": 5 sets bit
            // 13 of seen1 and yields numF 5, while maxChg gets 1_000 because bit 9 is clear.
            // Elements whose defaults are 0, false or null are passed straight from their locals,
            // which start at those same values.
            composite.endStructure(target)

            // Elements that were not read get the constructor's default values
            return SearchOnTripRequest(
                antiViaLocations = if ((seen0 and 0x1) == 0) emptyList() else antiViaLocations!!,
                arrivalLocations = if ((seen0 and (0x1 shl 1)) == 0) emptyList() else arrivalLocations!!,
                departureLocations = if ((seen0 and (0x1 shl 2)) == 0) emptyList() else departureLocations!!,
                ecoParams = ecoParams,
                gisFilters = if ((seen0 and (0x1 shl 4)) == 0) emptyList() else gisFilters!!,
                gisLocations = if ((seen0 and (0x1 shl 5)) == 0) emptyList() else gisLocations!!,
                gisPreferredLocations = if ((seen0 and (0x1 shl 6)) == 0) emptyList() else gisPreferredLocations!!,
                journeyFilters = if ((seen0 and (0x1 shl 7)) == 0) emptyList() else journeyFilters!!,
                locData = locData,
                preferredLocations = if ((seen0 and (0x1 shl 9)) == 0) emptyList() else preferredLocations!!,
                reconstructionLocations = if ((seen0 and (0x1 shl 10)) == 0) emptyList() else reconstructionLocations!!,
                sotTransitionPoint = sotTransitionPoint,
                trfReq = trfReq,
                viaLocations = if ((seen0 and (0x1 shl 13)) == 0) emptyList() else viaLocations!!,
                _bfAndroidEnd = bfAndroidEnd,
                _bfAndroidStart = bfAndroidStart,
                _bfIOSEnd = bfIOSEnd,
                _bfIOSStart = bfIOSStart,
                _cMZE = if ((seen0 and (0x1 shl 18)) == 0) 720 else cMZE,
                _cTFS = cTFS,
                chgTimeProfile = if ((seen0 and (0x1 shl 20)) == 0) ChgTimeProfile.STD else chgTimeProfile!!,
                economic = economic,
                _einfachRaus = einfachRaus,
                extChgTime = extChgTime,
                getAltCoordinates = getAltCoordinates,
                getAnnotations = getAnnotations,
                getEco = getEco,
                getEcoCmp = getEcoCmp,
                getIST = getIST,
                getIV = getIV,
                getJourneyBounds = getJourneyBounds,
                getLastPass = getLastPass,
                getPT = if ((seen1 and 0x1) == 0) true else getPT,
                getPasslist = getPasslist,
                getPolyline = getPolyline,
                getSimpleTrainComposition = getSimpleTrainComposition,
                getTariff = if ((seen1 and (0x1 shl 4)) == 0) true else getTariff,
                getTrainComposition = getTrainComposition,
                indoor = indoor,
                jid = jid,
                liveSearch = liveSearch,
                maxChg = if ((seen1 and (0x1 shl 9)) == 0) 1_000 else maxChg,
                maxChgTime = if ((seen1 and (0x1 shl 10)) == 0) -1 else maxChgTime,
                minChgTime = if ((seen1 and (0x1 shl 11)) == 0) -1 else minChgTime,
                numB = numB,
                numF = if ((seen1 and (0x1 shl 13)) == 0) 3 else numF,
                outFrwd = if ((seen1 and (0x1 shl 14)) == 0) true else outFrwd,
                period = if ((seen1 and (0x1 shl 15)) == 0) 60 else period,
                periodMaxCons = if ((seen1 and (0x1 shl 16)) == 0) 10 else periodMaxCons,
                polySplitting = polySplitting,
                program = program,
                pt = if ((seen1 and (0x1 shl 19)) == 0) PtMode.STD else pt!!,
                retFrwd = if ((seen1 and (0x1 shl 20)) == 0) true else retFrwd,
                _rmvDistributionChannel = rmvDistributionChannel,
                sotEnablePeriodSearch = if ((seen1 and (0x1 shl 22)) == 0) true else sotEnablePeriodSearch,
                sotMode = sotMode,
                supplChgTime = if ((seen1 and (0x1 shl 24)) == 0) -1 else supplChgTime,
                ushrp = ushrp
            )
        }

        /**
         * Writes each element only if the format asks for defaults or the value differs from the
         * constructor default. With default settings, a fresh instance therefore encodes as an
         * empty structure.
         */
        override fun serialize(encoder: Encoder, value: SearchOnTripRequest) {
            val target = descriptor
            // Opens the structure. Elements are written in index order, and endStructure closes it
            // after the last one.
            val composite = encoder.beginStructure(target)
            val serializers = childSerializerCache

            // List comparison is structural, so any empty list, mutable or not, counts as the
            // default and is omitted.
            if (composite.shouldEncodeElementDefault(target, 0) || value.antiViaLocations != emptyList<LocationRef>()) {
                composite.encodeSerializableElement(target, 0, serializers[0]!!, value.antiViaLocations)
            }
            if (composite.shouldEncodeElementDefault(target, 1) || value.arrivalLocations != emptyList<Location2>()) {
                composite.encodeSerializableElement(target, 1, serializers[1]!!, value.arrivalLocations)
            }
            if (composite.shouldEncodeElementDefault(target, 2) || value.departureLocations != emptyList<Location2>()) {
                composite.encodeSerializableElement(target, 2, serializers[2]!!, value.departureLocations)
            }
            // Nullable objects use the nullable-element call. When they are null they are written
            // only if defaults are requested, and in that case a null is emitted.
            if (composite.shouldEncodeElementDefault(target, 3) || value.ecoParams != null) {
                composite.encodeNullableSerializableElement(target, 3, HCIEcoParams.ParamsSerializer, value.ecoParams)
            }
            if (composite.shouldEncodeElementDefault(target, 4) || value.gisFilters != emptyList<HCIGisFilter>()) {
                composite.encodeSerializableElement(target, 4, serializers[4]!!, value.gisFilters)
            }
            if (composite.shouldEncodeElementDefault(target, 5) || value.gisLocations != emptyList<GisLocation>()) {
                composite.encodeSerializableElement(target, 5, serializers[5]!!, value.gisLocations)
            }
            if (composite.shouldEncodeElementDefault(target, 6) || value.gisPreferredLocations != emptyList<HCIGisPreferredLocation>()) {
                composite.encodeSerializableElement(target, 6, serializers[6]!!, value.gisPreferredLocations)
            }
            if (composite.shouldEncodeElementDefault(target, 7) || value.journeyFilters != emptyList<JourneyFilter>()) {
                composite.encodeSerializableElement(target, 7, serializers[7]!!, value.journeyFilters)
            }
            if (composite.shouldEncodeElementDefault(target, 8) || value.locData != null) {
                composite.encodeNullableSerializableElement(target, 8, LocationData.Serializer, value.locData)
            }
            if (composite.shouldEncodeElementDefault(target, 9) || value.preferredLocations != emptyList<Location2>()) {
                composite.encodeSerializableElement(target, 9, serializers[9]!!, value.preferredLocations)
            }
            if (composite.shouldEncodeElementDefault(target, 10) || value.reconstructionLocations != emptyList<HciReconstruction>()) {
                composite.encodeSerializableElement(target, 10, serializers[10]!!, value.reconstructionLocations)
            }
            if (composite.shouldEncodeElementDefault(target, 11) || value.sotTransitionPoint != null) {
                composite.encodeNullableSerializableElement(target, 11, SotTransitionPoint.Serializer, value.sotTransitionPoint)
            }
            if (composite.shouldEncodeElementDefault(target, 12) || value.trfReq != null) {
                composite.encodeNullableSerializableElement(target, 12, TariffRequest.Serializer, value.trfReq)
            }
            if (composite.shouldEncodeElementDefault(target, 13) || value.viaLocations != emptyList<ViaLocation>()) {
                composite.encodeSerializableElement(target, 13, serializers[13]!!, value.viaLocations)
            }
            // serialize reads the underscore field itself, so the delegated bfAndroidEnd property
            // plays no part in what is written.
            if (composite.shouldEncodeElementDefault(target, 14) || value._bfAndroidEnd != null) {
                composite.encodeNullableSerializableElement(target, 14, String.serializer(), value._bfAndroidEnd)
            }
            if (composite.shouldEncodeElementDefault(target, 15) || value._bfAndroidStart != null) {
                composite.encodeNullableSerializableElement(target, 15, String.serializer(), value._bfAndroidStart)
            }
            if (composite.shouldEncodeElementDefault(target, 16) || value._bfIOSEnd != null) {
                composite.encodeNullableSerializableElement(target, 16, String.serializer(), value._bfIOSEnd)
            }
            if (composite.shouldEncodeElementDefault(target, 17) || value._bfIOSStart != null) {
                composite.encodeNullableSerializableElement(target, 17, String.serializer(), value._bfIOSStart)
            }
            // _cMZE is compared with 720. A value of 720 is omitted, and 900 is written as "cMZE":
            // 900.
            if (composite.shouldEncodeElementDefault(target, 18) || value._cMZE != 720) {
                composite.encodeIntElement(target, 18, value._cMZE)
            }
            // Compared with 0 to match the constructor default of _cTFS and the value that
            // deserialize assumes when the key is absent.
            if (composite.shouldEncodeElementDefault(target, 19) || value._cTFS != 0) {
                composite.encodeIntElement(target, 19, value._cTFS)
            }
            // Enum elements are compared by identity with their default constant, so only a
            // different constant is written.
            if (composite.shouldEncodeElementDefault(target, 20) || value.chgTimeProfile != ChgTimeProfile.STD) {
                composite.encodeSerializableElement(target, 20, serializers[20]!!, value.chgTimeProfile)
            }
            if (composite.shouldEncodeElementDefault(target, 21) || value.economic != false) {
                composite.encodeBooleanElement(target, 21, value.economic)
            }
            if (composite.shouldEncodeElementDefault(target, 22) || value._einfachRaus != false) {
                composite.encodeBooleanElement(target, 22, value._einfachRaus)
            }
            if (composite.shouldEncodeElementDefault(target, 23) || value.extChgTime != 0) {
                composite.encodeIntElement(target, 23, value.extChgTime)
            }
            if (composite.shouldEncodeElementDefault(target, 24) || value.getAltCoordinates != false) {
                composite.encodeBooleanElement(target, 24, value.getAltCoordinates)
            }
            if (composite.shouldEncodeElementDefault(target, 25) || value.getAnnotations != false) {
                composite.encodeBooleanElement(target, 25, value.getAnnotations)
            }
            if (composite.shouldEncodeElementDefault(target, 26) || value.getEco != false) {
                composite.encodeBooleanElement(target, 26, value.getEco)
            }
            if (composite.shouldEncodeElementDefault(target, 27) || value.getEcoCmp != false) {
                composite.encodeBooleanElement(target, 27, value.getEcoCmp)
            }
            if (composite.shouldEncodeElementDefault(target, 28) || value.getIST != false) {
                composite.encodeBooleanElement(target, 28, value.getIST)
            }
            if (composite.shouldEncodeElementDefault(target, 29) || value.getIV != false) {
                composite.encodeBooleanElement(target, 29, value.getIV)
            }
            if (composite.shouldEncodeElementDefault(target, 30) || value.getJourneyBounds != false) {
                composite.encodeBooleanElement(target, 30, value.getJourneyBounds)
            }
            if (composite.shouldEncodeElementDefault(target, 31) || value.getLastPass != false) {
                composite.encodeBooleanElement(target, 31, value.getLastPass)
            }
            // getPT defaults to true, so it is written only when false. A decode of the same
            // output then restores true when the key is missing.
            if (composite.shouldEncodeElementDefault(target, 32) || value.getPT != true) {
                composite.encodeBooleanElement(target, 32, value.getPT)
            }
            if (composite.shouldEncodeElementDefault(target, 33) || value.getPasslist != false) {
                composite.encodeBooleanElement(target, 33, value.getPasslist)
            }
            if (composite.shouldEncodeElementDefault(target, 34) || value.getPolyline != false) {
                composite.encodeBooleanElement(target, 34, value.getPolyline)
            }
            if (composite.shouldEncodeElementDefault(target, 35) || value.getSimpleTrainComposition != false) {
                composite.encodeBooleanElement(target, 35, value.getSimpleTrainComposition)
            }
            // Like getPT, getTariff is emitted only when it has been set to false.
            if (composite.shouldEncodeElementDefault(target, 36) || value.getTariff != true) {
                composite.encodeBooleanElement(target, 36, value.getTariff)
            }
            if (composite.shouldEncodeElementDefault(target, 37) || value.getTrainComposition != false) {
                composite.encodeBooleanElement(target, 37, value.getTrainComposition)
            }
            if (composite.shouldEncodeElementDefault(target, 38) || value.indoor != false) {
                composite.encodeBooleanElement(target, 38, value.indoor)
            }
            if (composite.shouldEncodeElementDefault(target, 39) || value.jid != null) {
                composite.encodeNullableSerializableElement(target, 39, String.serializer(), value.jid)
            }
            if (composite.shouldEncodeElementDefault(target, 40) || value.liveSearch != false) {
                composite.encodeBooleanElement(target, 40, value.liveSearch)
            }
            // 1_000 is the default, so a maxChg of 2 is written and 1_000 is not.
            if (composite.shouldEncodeElementDefault(target, 41) || value.maxChg != 1_000) {
                composite.encodeIntElement(target, 41, value.maxChg)
            }
            // The -1 defaults of maxChgTime, minChgTime and supplChgTime are omitted. Any other
            // value, 0 included, is written.
            if (composite.shouldEncodeElementDefault(target, 42) || value.maxChgTime != -1) {
                composite.encodeIntElement(target, 42, value.maxChgTime)
            }
            if (composite.shouldEncodeElementDefault(target, 43) || value.minChgTime != -1) {
                composite.encodeIntElement(target, 43, value.minChgTime)
            }
            if (composite.shouldEncodeElementDefault(target, 44) || value.numB != 0) {
                composite.encodeIntElement(target, 44, value.numB)
            }
            if (composite.shouldEncodeElementDefault(target, 45) || value.numF != 3) {
                composite.encodeIntElement(target, 45, value.numF)
            }
            if (composite.shouldEncodeElementDefault(target, 46) || value.outFrwd != true) {
                composite.encodeBooleanElement(target, 46, value.outFrwd)
            }
            if (composite.shouldEncodeElementDefault(target, 47) || value.period != 60) {
                composite.encodeIntElement(target, 47, value.period)
            }
            if (composite.shouldEncodeElementDefault(target, 48) || value.periodMaxCons != 10) {
                composite.encodeIntElement(target, 48, value.periodMaxCons)
            }
            if (composite.shouldEncodeElementDefault(target, 49) || value.polySplitting != false) {
                composite.encodeBooleanElement(target, 49, value.polySplitting)
            }
            if (composite.shouldEncodeElementDefault(target, 50) || value.program != null) {
                composite.encodeNullableSerializableElement(target, 50, String.serializer(), value.program)
            }
            // pt is written through the cached PtMode serializer only when it differs from
            // PtMode.STD.
            if (composite.shouldEncodeElementDefault(target, 51) || value.pt != PtMode.STD) {
                composite.encodeSerializableElement(target, 51, serializers[51]!!, value.pt)
            }
            if (composite.shouldEncodeElementDefault(target, 52) || value.retFrwd != true) {
                composite.encodeBooleanElement(target, 52, value.retFrwd)
            }
            // Writes the underscore field directly, under the wire name "rmvDistributionChannel".
            if (composite.shouldEncodeElementDefault(target, 53) || value._rmvDistributionChannel != null) {
                composite.encodeNullableSerializableElement(target, 53, String.serializer(), value._rmvDistributionChannel)
            }
            if (composite.shouldEncodeElementDefault(target, 54) || value.sotEnablePeriodSearch != true) {
                composite.encodeBooleanElement(target, 54, value.sotEnablePeriodSearch)
            }
            // The cached non-null SotMode serializer is passed to the nullable-element call, which
            // handles a null value itself when defaults are encoded.
            if (composite.shouldEncodeElementDefault(target, 55) || value.sotMode != null) {
                composite.encodeNullableSerializableElement(target, 55, serializers[55]!!, value.sotMode)
            }
            if (composite.shouldEncodeElementDefault(target, 56) || value.supplChgTime != -1) {
                composite.encodeIntElement(target, 56, value.supplChgTime)
            }
            if (composite.shouldEncodeElementDefault(target, 57) || value.ushrp != false) {
                composite.encodeBooleanElement(target, 57, value.ushrp)
            }

            // Closes the structure opened at the start of serialize.
            composite.endStructure(target)
        }

        /**
         * The class has no type parameters, so the inherited default from GeneratedSerializer is
         * returned.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
