/*
 * Maps a reconstruction request to and from a keyed structure of 30 elements and exposes the
 * request's fields as constructor properties with defaults. The nested Serializer gives each
 * property a fixed element index (0 to 29) through its descriptor. The companion's serializers
 * table, childSerializers, deserialize and serialize all address elements by those same indices,
 * so they depend on one shared order. On decode, elements missing from the input fall back to the
 * constructor defaults. On encode, elements equal to their defaults are skipped unless the encoder
 * asks for defaults. The init block passes several property references, with lists of version
 * labels, to bindToVersions and bindToVersionsWithDefault.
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
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.bindToVersions
import talnolor.bindToVersionsWithDefault
import talnolor.nullable

/**
 * HCIServiceRequest for Reconstruction.
 *
 * @property ecoParams [HCIEcoParams]
 * @property jnyFltrL [JourneyFilter]
 * @property outReconL [HciReconstruction]
 * @property reconSettings [ReconSettings]
 * @property retReconL [HciReconstruction]
 * @property trfReq [TariffRequest]
 *
 * @property getAltCoordinates Get or not coordinates
 * @property getAnnotations Get or not Annotations
 * @property getEco Get or not Eco
 * @property getEcoCmp Get or not EcoCmp
 * @property getIST Get or not IST
 * @property getJourneyBounds Get or not JourneyBounds
 * @property getLastPass Get or not LastPass
 * @property getPasslist Get or not Passlist
 * @property getPolyline Get or not Polyline
 * @property getRouteXml Get or not RouteXml
 * @property getSimpleTrainComposition Get or not SimpleTrainComposition
 * @property getTariff Get or not Tariff
 * @property getTrafficMsg Get or not TrafficMsg
 * @property getTrainComposition Get or not TrainComposition
 */
@Serializable
class ReconstructionRequest(
    val ecoParams: HCIEcoParams? = null,
    val jnyFltrL: List<JourneyFilter> = emptyList(),
    var outReconL: List<HciReconstruction> = emptyList(),
    val reconSettings: ReconSettings? = null,
    val retReconL: List<HciReconstruction> = emptyList(),
    var trfReq: TariffRequest? = null,

    var bfAndroidEnd: String? = null,
    var bfAndroidStart: String? = null,
    var bfIOSEnd: String?  = null,
    var bfIOSStart: String? = null,

    var cMZE: Int = 720,
    var cTFS: Int = 0,

    val getAltCoordinates: Boolean = false,
    val getAnnotations: Boolean = false,
    var getEco: Boolean = false,
    val getEcoCmp: Boolean = false,
    val getIST: Boolean = false,
    val getJourneyBounds: Boolean = false,
    val getLastPass: Boolean = false,
    var getPasslist: Boolean = false,
    var getPolyline: Boolean = false,
    var getRouteXml: Boolean = false,
    val getSimpleTrainComposition: Boolean = false,
    var getTariff: Boolean = true,
    val getTrafficMsg: Boolean = true,
    val getTrainComposition: Boolean = false,

    val polySplitting: Boolean = false,
    val program: String? = null,

    var rmvDistributionChannel: String? = null,

    var storageId: String? = null,
) : BaseRequest() {
    /**
     * Holds the per-element serializer table and the accessor that hands out the Serializer
     * object.
     */
    companion object {
        /**
         * One slot per descriptor element, 30 in all, indexed by element number. Only slots 1, 2
         * and 4 are filled: these are the list serializers for jnyFltrL, outReconL and retReconL.
         * childSerializers, deserialize and serialize read those three slots with `!!` or a cast,
         * so they must stay non-null, and the table must grow whenever an element is added.
         */
        private val serializers: Array<KSerializer<*>?> = arrayOf(
            null,
            ArrayListSerializer(JourneyFilter.JourneyFilterSerializer),
            ArrayListSerializer(HciReconstruction.HciReconstructionSerializer),
            null,
            ArrayListSerializer(HciReconstruction.HciReconstructionSerializer),
            null, null, null, null, null,
            null, null,
            null, null, null, null,
            null, null, null,
            null, null,
            null, null, null,
            null, null, null,
            null, null, null
        )

        /**
         * Always returns the same Serializer object, so every caller shares one descriptor
         * instance.
         */
        fun serializer(): KSerializer<ReconstructionRequest> = Serializer
    }

    /**
     * Serializer for the whole request. It implements GeneratedSerializer, so it supplies a
     * descriptor, per-element child serializers, and matching decode and encode paths that must
     * agree on element indices.
     */
    object Serializer : GeneratedSerializer<ReconstructionRequest> {
        /**
         * The serial name is the string given here, not the class's qualified name. The 30 passed
         * to the descriptor must equal the number of addElement calls below.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_Reconstruction", this, 30).apply {
                // Each addElement call takes the next index, starting at 0 here, and passing true
                // marks the element as optional so input may leave it out. Reordering or inserting
                // a call shifts every later index used by the serializers table, childSerializers,
                // deserialize and serialize.
                addElement("ecoParams", true)
                addElement("jnyFltrL", true)
                addElement("outReconL", true)
                addElement("reconSettings", true)
                addElement("retReconL", true)
                addElement("trfReq", true)

                // Indices 6 to 9 hold the four nullable strings that the init block binds to
                // version labels.
                addElement("bfAndroidEnd", true)
                addElement("bfAndroidStart", true)
                addElement("bfIOSEnd", true)
                addElement("bfIOSStart", true)

                // Indices 10 and 11 are the two Int elements. Their defaults (720 and 0) are
                // repeated in deserialize, serialize and the init block.
                addElement("cMZE", true)
                addElement("cTFS", true)

                // Indices 12 to 25 are the fourteen get-prefixed Boolean flags, in constructor
                // order. getTariff (23) and getTrafficMsg (24) are the only ones whose default is
                // true.
                addElement("getAltCoordinates", true)
                addElement("getAnnotations", true)
                addElement("getEco", true)
                addElement("getEcoCmp", true)
                addElement("getIST", true)
                addElement("getJourneyBounds", true)
                addElement("getLastPass", true)
                addElement("getPasslist", true)
                addElement("getPolyline", true)
                addElement("getRouteXml", true)
                addElement("getSimpleTrainComposition", true)
                addElement("getTariff", true)
                addElement("getTrafficMsg", true)
                addElement("getTrainComposition", true)

                // polySplitting is index 26, the last Boolean element. program at 27 is a nullable
                // string.
                addElement("polySplitting", true)
                addElement("program", true)

                // Index 28, which the init block binds to its own label set.
                addElement("rmvDistributionChannel", true)

                // Index 29, the final element. The mask value used in deserialize covers exactly
                // bits 0 to 29.
                addElement("storageId", true)

            }

        /**
         * Gives one serializer per element, in descriptor order. Nullable properties use
         * `.nullable` wrappers, the lists come from the companion table slots 1, 2 and 4, and the
         * Int and Boolean elements use non-null primitive serializers. The 15 Boolean entries
         * cover indices 12 through 26.
         */
        override fun childSerializers(): Array<KSerializer<*>>  = arrayOf(
            HCIEcoParams.ParamsSerializer.nullable,
            serializers[1]!!,
            serializers[2]!!,
            ReconSettings.ReconSettingsSerializer.nullable,
            serializers[4]!!,
            TariffRequest.TariffRequestSerializer.nullable,

            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,

            IntSerializer,
            IntSerializer,

            BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer,
            BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer,
            BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer,
            BooleanSerializer, BooleanSerializer, BooleanSerializer,

            StringSerializer.nullable,
            StringSerializer.nullable,

            StringSerializer.nullable
            )


        /**
         * The suppression covers the casts of decoded list values to their element types, which
         * the untyped serializers table cannot prove.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): ReconstructionRequest {
            // A single descriptor reference is used for beginStructure, every element call and
            // endStructure, so the decoder sees one consistent structure.
            val desc = descriptor
            // Every element read must go through this composite decoder, and it must be closed
            // with endStructure before the object is built.
            val local: CompositeDecoder = decoder.beginStructure(desc)
            // Bit n is set once element n has been read; unread elements get their defaults below
            var seen = 0
            // These locals are placeholders. Each one reaches the constructor only if its bit in
            // `seen` is set; otherwise the constructor default is used instead.
            var ecoParams: HCIEcoParams? = null
            var jnyFltrL: List<JourneyFilter>? = null
            var outReconL: List<HciReconstruction>? = null
            var reconSettings: ReconSettings? = null
            var retReconL: List<HciReconstruction>? = null
            var trfReq: TariffRequest? = null
            var bfAndroidEnd: String? = null
            var bfAndroidStart: String? = null
            var bfIOSEnd: String? = null
            var bfIOSStart: String? = null
            // cMZE starts at 0, not 720. This placeholder is harmless because an unread cMZE is
            // replaced by 720 when the object is built.
            var cMZE = 0
            var cTFS = 0
            var getAltCoordinates = false
            var getAnnotations = false
            var getEco = false
            var getEcoCmp = false
            var getIST = false
            var getJourneyBounds = false
            var getLastPass = false
            var getPasslist = false
            var getPolyline = false
            var getRouteXml = false
            var getSimpleTrainComposition = false
            // getTariff starts false even though its default is true. As with the other locals, an
            // unread value is replaced by the real default (true) at construction.
            var getTariff = false
            var getTrafficMsg = false
            var getTrainComposition = false
            var polySplitting = false
            var program: String? = null
            var rmvDistributionChannel: String? = null
            var storageId: String? = null

            // When the decoder reports sequential mode, it promises every element in index order
            // with no keys. All 30 are read in one pass, and no element index is decoded from the
            // input.
            if (local.decodeSequentially()) {
                // Nullable elements use the nullable variant, which can return null. The last
                // argument is the previous value, which here is always null because each element
                // is read once.
                ecoParams = local.decodeNullableSerializableElement(desc, 0, HCIEcoParams.ParamsSerializer, null)
                // The list slot from the table is untyped, so the result is cast back to the
                // element list type.
                jnyFltrL = local.decodeSerializableElement(desc, 1, serializers[1]!!, null) as List<JourneyFilter>
                outReconL = local.decodeSerializableElement(desc, 2, serializers[2]!!, null) as List<HciReconstruction>
                reconSettings = local.decodeNullableSerializableElement(desc, 3, ReconSettings.ReconSettingsSerializer, null)
                retReconL = local.decodeSerializableElement(desc, 4, serializers[4]!!, null) as List<HciReconstruction>
                trfReq = local.decodeNullableSerializableElement(desc, 5, TariffRequest.TariffRequestSerializer, null)

                bfAndroidEnd = local.decodeNullableSerializableElement(desc, 6, StringSerializer, null)
                bfAndroidStart = local.decodeNullableSerializableElement(desc, 7, StringSerializer, null)
                bfIOSEnd = local.decodeNullableSerializableElement(desc, 8, StringSerializer, null)
                bfIOSStart = local.decodeNullableSerializableElement(desc, 9, StringSerializer, null)

                // Int and Boolean elements use the primitive decode calls, without a serializer or
                // a previous value.
                cMZE = local.decodeIntElement(desc, 10)
                cTFS = local.decodeIntElement(desc, 11)

                getAltCoordinates = local.decodeBooleanElement(desc, 12)
                getAnnotations = local.decodeBooleanElement(desc, 13)
                getEco = local.decodeBooleanElement(desc, 14)
                getEcoCmp = local.decodeBooleanElement(desc, 15)
                getIST = local.decodeBooleanElement(desc, 16)
                getJourneyBounds = local.decodeBooleanElement(desc, 17)
                getLastPass = local.decodeBooleanElement(desc, 18)
                getPasslist = local.decodeBooleanElement(desc, 19)
                getPolyline = local.decodeBooleanElement(desc, 20)
                getRouteXml = local.decodeBooleanElement(desc, 21)
                getSimpleTrainComposition = local.decodeBooleanElement(desc, 22)
                getTariff = local.decodeBooleanElement(desc, 23)
                getTrafficMsg = local.decodeBooleanElement(desc, 24)
                getTrainComposition = local.decodeBooleanElement(desc, 25)
                polySplitting = local.decodeBooleanElement(desc, 26)

                program = local.decodeNullableSerializableElement(desc, 27, StringSerializer, null)

                rmvDistributionChannel = local.decodeNullableSerializableElement(desc, 28, StringSerializer, null)
                storageId = local.decodeNullableSerializableElement(desc, 29, StringSerializer, null)

                // Every element was read in sequential mode, so all 30 bits are set: 1073741823
                // equals (1 shl 30) minus 1, which is bits 0 through 29. With this mask, isRead is
                // true for every index and no defaults apply.
                seen = 1073741823
            } else {
                // In keyed mode, the decoder yields element indices in whatever order the input
                // has, possibly skipping some or repeating one, until it signals the end.
                while (true) {
                    // Returns the index of the next element found in the input.
                    val index = local.decodeElementIndex(desc)
                    // A value of -1 marks the end of the structure and is the only way out of the
                    // loop.
                    if (index == -1) break
                    // Each branch stores the decoded value in the local for that index. For object
                    // elements, the current local is passed back as the previous value, so a
                    // repeated key is decoded with the earlier result available and then
                    // overwrites it.
                    when (index) {
                        // Here ecoParams stays nullable, so an explicit null in the input is kept
                        // as null. Its bit is still set, which is no different from the default.
                        0 -> ecoParams = local.decodeNullableSerializableElement(
                            desc,
                            0,
                            HCIEcoParams.ParamsSerializer,
                            ecoParams
                        )
                        // The list element is not declared nullable, so this call returns a
                        // non-null list. The `!!` at construction relies on that.
                        1 -> jnyFltrL = local.decodeSerializableElement(
                            desc,
                            1,
                            serializers[1]!!,
                            jnyFltrL
                        ) as List<JourneyFilter>
                        2 -> outReconL = local.decodeSerializableElement(
                            desc,
                            2,
                            serializers[2]!!,
                            outReconL
                        ) as List<HciReconstruction>
                        3 -> reconSettings = local.decodeNullableSerializableElement(
                            desc,
                            3,
                            ReconSettings.ReconSettingsSerializer,
                            reconSettings
                        )
                        4 -> retReconL = local.decodeSerializableElement(
                            desc,
                            4,
                            serializers[4]!!,
                            retReconL
                        ) as List<HciReconstruction>
                        5 -> trfReq = local.decodeNullableSerializableElement(
                            desc,
                            5,
                            TariffRequest.TariffRequestSerializer,
                            trfReq
                        )
                        6 -> bfAndroidEnd = local.decodeNullableSerializableElement(
                            desc,
                            6,
                            StringSerializer,
                            bfAndroidEnd
                        )
                        7 -> bfAndroidStart = local.decodeNullableSerializableElement(
                            desc,
                            7,
                            StringSerializer,
                            bfAndroidStart
                        )
                        8 -> bfIOSEnd = local.decodeNullableSerializableElement(
                            desc,
                            8,
                            StringSerializer,
                            bfIOSEnd
                        )
                        9 -> bfIOSStart = local.decodeNullableSerializableElement(
                            desc,
                            9,
                            StringSerializer,
                            bfIOSStart
                        )
                        // A repeated Int or Boolean key simply overwrites the earlier value,
                        // because the primitive calls take no previous value.
                        10 -> cMZE = local.decodeIntElement(desc, 10)
                        11 -> cTFS = local.decodeIntElement(desc, 11)
                        12 -> getAltCoordinates = local.decodeBooleanElement(desc, 12)
                        // Boolean branches 12 to 26 follow the same pattern: one primitive read
                        // per index, with the value stored under the property's own name.
                        13 -> getAnnotations = local.decodeBooleanElement(desc, 13)
                        14 -> getEco = local.decodeBooleanElement(desc, 14)
                        15 -> getEcoCmp = local.decodeBooleanElement(desc, 15)
                        16 -> getIST = local.decodeBooleanElement(desc, 16)
                        17 -> getJourneyBounds = local.decodeBooleanElement(desc, 17)
                        18 -> getLastPass = local.decodeBooleanElement(desc, 18)
                        19 -> getPasslist = local.decodeBooleanElement(desc, 19)
                        20 -> getPolyline = local.decodeBooleanElement(desc, 20)
                        21 -> getRouteXml = local.decodeBooleanElement(desc, 21)
                        22 -> getSimpleTrainComposition = local.decodeBooleanElement(desc, 22)
                        23 -> getTariff = local.decodeBooleanElement(desc, 23)
                        24 -> getTrafficMsg = local.decodeBooleanElement(desc, 24)
                        25 -> getTrainComposition = local.decodeBooleanElement(desc, 25)
                        26 -> polySplitting = local.decodeBooleanElement(desc, 26)
                        // The last three string elements (27 to 29) are decoded like the other
                        // nullable strings, with the current local passed back as the previous
                        // value.
                        27 -> program = local.decodeNullableSerializableElement(
                            desc,
                            27,
                            StringSerializer,
                            program
                        )
                        28 -> rmvDistributionChannel = local.decodeNullableSerializableElement(
                            desc,
                            28,
                            StringSerializer,
                            rmvDistributionChannel
                        )
                        29 -> storageId = local.decodeNullableSerializableElement(
                            desc,
                            29,
                            StringSerializer,
                            storageId
                        )
                        else -> {
                            // Any index other than -1 and 0 to 29 stops decoding with
                            // UnknownFieldException, and no object is built.
                            throw UnknownFieldException(index)
                        }
                    }
                    // Marks the element as read. For example, reading getTariff at index 23 ORs in
                    // 1 shl 23, which is 8388608. A repeated key sets the same bit again with no
                    // further effect.
                    seen = seen or (1 shl index)
                }
            }

            // Closes the structure after the last element, before any defaults are applied.
            local.endStructure(desc)

            // Checks one bit of the mask. For example, with only bits 0 and 23 set, isRead(23) is
            // true and isRead(10) is false.
            fun isRead(index: Int) = (seen and (1 shl index)) != 0

            // Arguments are positional in constructor order, so they must line up with both the
            // indices and the constructor parameters. Each unread element gets the same default
            // the constructor declares: an unread cMZE becomes 720, an unread getTariff becomes
            // true, and unread lists become empty. The constructor also runs the init block on the
            // new object.
            return ReconstructionRequest(
                if (isRead(0)) ecoParams else null,
                if (isRead(1)) jnyFltrL!! else emptyList(),
                if (isRead(2)) outReconL!! else emptyList(),
                if (isRead(3)) reconSettings else null,
                if (isRead(4)) retReconL!! else emptyList(),
                if (isRead(5)) trfReq else null,

                if (isRead(6)) bfAndroidEnd else null,
                if (isRead(7)) bfAndroidStart else null,
                if (isRead(8)) bfIOSEnd else null,
                if (isRead(9)) bfIOSStart else null,

                if (isRead(10)) cMZE else 720,
                if (isRead(11)) cTFS else 0,
                if (isRead(12)) getAltCoordinates else false,
                if (isRead(13)) getAnnotations else false,
                if (isRead(14)) getEco else false,
                if (isRead(15)) getEcoCmp else false,
                if (isRead(16)) getIST else false,
                if (isRead(17)) getJourneyBounds else false,
                if (isRead(18)) getLastPass else false,
                if (isRead(19)) getPasslist else false,
                if (isRead(20)) getPolyline else false,
                if (isRead(21)) getRouteXml else false,
                if (isRead(22)) getSimpleTrainComposition else false,
                if (isRead(23)) getTariff else true,
                if (isRead(24)) getTrafficMsg else true,
                if (isRead(25)) getTrainComposition else false,

                if (isRead(26)) polySplitting else false,
                if (isRead(27)) program else null,

                if (isRead(28)) rmvDistributionChannel else null,

                if (isRead(29)) storageId else null
                )
        }

        /**
         * The suppression covers the casts of the untyped table slots to typed list serializers.
         */
        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: ReconstructionRequest) {
            // The same descriptor is passed to beginStructure, every element call and
            // endStructure.
            val desc = descriptor
            // Elements are written below in index order 0 to 29. That order is the one a
            // sequential decoder expects.
            val local: CompositeEncoder = encoder.beginStructure(desc)
            // Each nullable element is written when the encoder asks for defaults or when the
            // value is non-null. A null is therefore only ever written explicitly when defaults
            // are requested, and otherwise the element is simply missing.
            if (local.shouldEncodeElementDefault(desc, 0) || value.ecoParams != null) {

                local.encodeNullableSerializableElement(desc, 0, HCIEcoParams.ParamsSerializer, value.ecoParams)

            }
            // Holds whether jnyFltrL is written: it is set when defaults are requested or when the
            // list differs from empty.
            var flag = false
            if (local.shouldEncodeElementDefault(desc, 1)) {
                flag = true
            } else {
                val jFilter = value.jnyFltrL
                // The comparison is by list equality, so any empty list counts as the default and
                // is skipped, whatever its implementation class.
                if (jFilter != emptyList<JourneyFilter>()) {
                    flag = true
                }
            }
            if (flag) {
                // The table slot is cast to a typed serializer so the list can be passed to it.
                local.encodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<JourneyFilter>>, value.jnyFltrL)
            }

            // The same rule applies to outReconL at index 2: an empty list is left out unless
            // defaults are requested.
            var flag1 = false
            if (local.shouldEncodeElementDefault(desc, 2)) {
                flag1 = true
            } else {
                val outReconL = value.outReconL
                if (outReconL != emptyList<HciReconstruction>()) {
                    flag1 = true
                }
            }
            if (flag1) {
                local.encodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<HciReconstruction>>, value.outReconL)
            }
            // reconSettings follows the nullable rule: it is written if non-null or if defaults
            // are requested.
            if (local.shouldEncodeElementDefault(desc, 3) || value.reconSettings != null) {

                local.encodeNullableSerializableElement(desc, 3, ReconSettings.ReconSettingsSerializer, value.reconSettings)

            }
            // retReconL at index 4 follows the same empty-list rule as the other two lists.
            var flag2 = false
            if (local.shouldEncodeElementDefault(desc, 4)) {
                flag2 = true
            } else {
                val retReconL = value.retReconL
                if (retReconL != emptyList<HciReconstruction>()) {
                    flag2 = true
                }
            }
            if (flag2) {
                local.encodeSerializableElement(desc, 4, serializers[4] as KSerializer<List<HciReconstruction>>, value.retReconL)
            }
            // trfReq is a var, so a value assigned after construction is what gets written here.
            if (local.shouldEncodeElementDefault(desc, 5) || value.trfReq != null) {

                local.encodeNullableSerializableElement(desc, 5, TariffRequest.TariffRequestSerializer, value.trfReq)

            }

            // Indices 6 to 9 all use the same nullable-string rule.
            if (local.shouldEncodeElementDefault(desc, 6) || value.bfAndroidEnd != null) {

                local.encodeNullableSerializableElement(desc, 6, StringSerializer, value.bfAndroidEnd)

            }
            if (local.shouldEncodeElementDefault(desc, 7) || value.bfAndroidStart != null) {

                local.encodeNullableSerializableElement(desc, 7, StringSerializer, value.bfAndroidStart)

            }
            if (local.shouldEncodeElementDefault(desc, 8) || value.bfIOSEnd != null) {

                local.encodeNullableSerializableElement(desc, 8, StringSerializer, value.bfIOSEnd)

            }
            if (local.shouldEncodeElementDefault(desc, 9) || value.bfIOSStart != null) {

                local.encodeNullableSerializableElement(desc, 9, StringSerializer, value.bfIOSStart)

            }
            // The explicit test must use the same default as the constructor. For example, cMZE
            // 600 is always written, while 720 is written only when defaults are requested.
            if (local.shouldEncodeElementDefault(desc, 10)) {

                local.encodeIntElement(desc, 10, value.cMZE)

            } else {
                val tmp = value.cMZE
                // If this 720 and the constructor default ever differed, a value would be dropped
                // on encode and then decoded back as a different value.
                if (tmp != 720) {

                    local.encodeIntElement(desc, 10, value.cMZE)

                }
            }
            // cTFS has a default of 0, so any nonzero value is written, and 0 is written only when
            // defaults are requested.
            if (local.shouldEncodeElementDefault(desc, 11)) {

                local.encodeIntElement(desc, 11, value.cTFS)

            } else {
                val tmp = value.cTFS
                if (tmp != 0) {

                    local.encodeIntElement(desc, 11, value.cTFS)

                }
            }
            // For flags whose default is false, the value is written only when it is true, unless
            // defaults are requested.
            if (local.shouldEncodeElementDefault(desc, 12)) {

                local.encodeBooleanElement(desc, 12, value.getAltCoordinates)

            } else {
                val tmp = value.getAltCoordinates
                if (tmp) {

                    local.encodeBooleanElement(desc, 12, value.getAltCoordinates)

                }
            }
            // Indices 13 to 22 repeat the false-default rule. Each one tests its own property.
            if (local.shouldEncodeElementDefault(desc, 13)) {

                local.encodeBooleanElement(desc, 13, value.getAnnotations)

            } else {
                val tmp = value.getAnnotations
                if (tmp) {

                    local.encodeBooleanElement(desc, 13, value.getAnnotations)

                }
            }
            if (local.shouldEncodeElementDefault(desc, 14)) {

                local.encodeBooleanElement(desc, 14, value.getEco)

            } else {
                val tmp = value.getEco
                if (tmp) {

                    local.encodeBooleanElement(desc, 14, value.getEco)

                }
            }
            if (local.shouldEncodeElementDefault(desc, 15)) {

                local.encodeBooleanElement(desc, 15, value.getEcoCmp)

            } else {
                val tmp = value.getEcoCmp
                if (tmp) {

                    local.encodeBooleanElement(desc, 15, value.getEcoCmp)

                }
            }

            if (local.shouldEncodeElementDefault(desc, 16)) {

                local.encodeBooleanElement(desc, 16, value.getIST)

            } else {
                val tmp = value.getIST
                if (tmp) {

                    local.encodeBooleanElement(desc, 16, value.getIST)

                }
            }
            if (local.shouldEncodeElementDefault(desc, 17)) {

                local.encodeBooleanElement(desc, 17, value.getJourneyBounds)

            } else {
                val tmp = value.getJourneyBounds
                if (tmp) {

                    local.encodeBooleanElement(desc, 17, value.getJourneyBounds)

                }
            }
            if (local.shouldEncodeElementDefault(desc, 18)) {

                local.encodeBooleanElement(desc, 18, value.getLastPass)

            } else {
                val tmp = value.getLastPass
                if (tmp) {

                    local.encodeBooleanElement(desc, 18, value.getLastPass)

                }
            }
            if (local.shouldEncodeElementDefault(desc, 19)) {

                local.encodeBooleanElement(desc, 19, value.getPasslist)

            } else {
                val tmp = value.getPasslist
                if (tmp) {

                    local.encodeBooleanElement(desc, 19, value.getPasslist)

                }
            }
            if (local.shouldEncodeElementDefault(desc, 20)) {

                local.encodeBooleanElement(desc, 20, value.getPolyline)

            } else {
                val tmp = value.getPolyline
                if (tmp) {

                    local.encodeBooleanElement(desc, 20, value.getPolyline)

                }
            }
            if (local.shouldEncodeElementDefault(desc, 21)) {

                local.encodeBooleanElement(desc, 21, value.getRouteXml)

            } else {
                val tmp = value.getRouteXml
                if (tmp) {

                    local.encodeBooleanElement(desc, 21, value.getRouteXml)

                }
            }
            if (local.shouldEncodeElementDefault(desc, 22)) {

                local.encodeBooleanElement(desc, 22, value.getSimpleTrainComposition)

            } else {
                val tmp = value.getSimpleTrainComposition
                if (tmp) {

                    local.encodeBooleanElement(desc, 22, value.getSimpleTrainComposition)

                }
            }
            // getTariff defaults to true, so the test is inverted: it is written only when it is
            // false, unless defaults are requested.
            if (local.shouldEncodeElementDefault(desc, 23)) {

                local.encodeBooleanElement(desc, 23, value.getTariff)

            } else {
                val tmp = value.getTariff
                // If this test and the constructor default of true drift apart, a false getTariff
                // could be omitted and then decoded back as true.
                if (!tmp) {

                    local.encodeBooleanElement(desc, 23, value.getTariff)

                }
            }
            // getTrafficMsg is the other flag with a true default, so it uses the same inverted
            // test as getTariff.
            if (local.shouldEncodeElementDefault(desc, 24)) {

                local.encodeBooleanElement(desc, 24, value.getTrafficMsg)

            } else {
                val tmp = value.getTrafficMsg
                if (!tmp) {

                    local.encodeBooleanElement(desc, 24, value.getTrafficMsg)

                }
            }
            // getTrainComposition returns to the false-default rule.
            if (local.shouldEncodeElementDefault(desc, 25)) {

                local.encodeBooleanElement(desc, 25, value.getTrainComposition)

            } else {
                val tmp = value.getTrainComposition
                if (tmp) {

                    local.encodeBooleanElement(desc, 25, value.getTrainComposition)

                }
            }
            // polySplitting at 26 is the last Boolean element and also has a false default.
            if (local.shouldEncodeElementDefault(desc, 26)) {

                local.encodeBooleanElement(desc, 26, value.polySplitting)

            } else {
                val tmp = value.polySplitting
                if (tmp) {

                    local.encodeBooleanElement(desc, 26, value.polySplitting)

                }
            }

            // The final three strings (27 to 29) follow the same nullable rule as 6 to 9.
            if (local.shouldEncodeElementDefault(desc, 27) || value.program != null) {

                local.encodeNullableSerializableElement(desc, 27, StringSerializer, value.program)

            }

            if (local.shouldEncodeElementDefault(desc, 28) || value.rmvDistributionChannel != null) {

                local.encodeNullableSerializableElement(desc, 28, StringSerializer, value.rmvDistributionChannel)

            }

            // storageId is a var, so the value written is whatever it holds when serialize runs.
            if (local.shouldEncodeElementDefault(desc, 29) || value.storageId != null) {

                local.encodeNullableSerializableElement(desc, 29, StringSerializer, value.storageId)

            }
            // Closes the structure after index 29. Elements that were skipped are missing from the
            // output, and deserialize restores their defaults.
            local.endStructure(desc)
        }

    }

    /**
     * Runs on every construction, including the one at the end of deserialize. Each call passes a
     * reference to this instance's property, and the WithDefault form also passes a value.
     */
    init {
        // Binds the following properties to the listed versions
        bindToVersions(this::bfAndroidEnd, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a", "DB.R20.08.b",
            "DB.R20.10.a", "DB.R20.10.b",
            "DB.R20.12.a", "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // bfAndroidStart gets the same 27 labels as bfAndroidEnd.
        bindToVersions(this::bfAndroidStart, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a", "DB.R20.08.b",
            "DB.R20.10.a", "DB.R20.10.b",
            "DB.R20.12.a", "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // bfIOSEnd gets the same label list again.
        bindToVersions(this::bfIOSEnd, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a", "DB.R20.08.b",
            "DB.R20.10.a", "DB.R20.10.b",
            "DB.R20.12.a", "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // bfIOSStart completes the four nullable strings at indices 6 to 9, again with the same 27
        // labels.
        bindToVersions(this::bfIOSStart,"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a", "DB.R20.08.b",
            "DB.R20.10.a", "DB.R20.10.b",
            "DB.R20.12.a", "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // The value 720 passed here equals the cMZE default used by the constructor, deserialize
        // and serialize. All four places must change together.
        bindToVersionsWithDefault(720, this::cMZE, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a", "DB.R20.08.b",
            "DB.R20.10.a", "DB.R20.10.b",
            "DB.R20.12.a", "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a"
        )
        // The 0 passed for cTFS likewise matches its constructor, decode and encode default.
        bindToVersionsWithDefault(0, this::cTFS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b",
            "DB.R16.06.a",
            "DB.R16.08.a",
            "DB.R16.10.a",
            "DB.R16.12.a",
            "DB.R17.08.a",
            "DB.R17.10.a",
            "DB.R18.04.a", "DB.R18.04.b",
            "DB.R18.06.a", "DB.R18.06.b",
            "DB.R19.04.a",
            "DB.R19.06.a",
            "DB.R19.12.a",
            "DB.R20.08.a", "DB.R20.08.b",
            "DB.R20.10.a", "DB.R20.10.b",
            "DB.R20.12.a", "DB.R20.12.b",
            "DB.R21.06.a",
            "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
        // getRouteXml is passed with false, which is its constructor default, and a single label.
        bindToVersionsWithDefault(false, this::getRouteXml, "DYNAMO.1")
        // rmvDistributionChannel is passed with its own three labels instead of the list shared by
        // the bf and c properties above.
        bindToVersions(this::rmvDistributionChannel, "RMV.10", "RMV.11", "RMV.12")
    }

}
