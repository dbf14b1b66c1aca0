/*
 * Models a journey course request with seventeen optional settings and turns it into and out of a
 * serial form through the JourneyCourseSerializer object. Callers build it with the defaulted
 * constructor. On input, deserialize collects the decoded values and a bit mask of the elements
 * that appeared, then hands both to the mask constructor, which puts back the default for every
 * unseen element. On output, serialize writes an element only when it differs from its default or
 * the format asks for defaults. Each field's default is therefore written out in the defaulted
 * constructor, the mask constructor and serialize's comparisons, and a change to one must be made
 * in all three.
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
import talnolor.nullable

@Serializable
public class JourneyCourseRequest : HCIServiceRequest {
	val arrLoc: Location2?
	val depLoc: Location2?
	val jnyFltrL: List<JourneyFilter>
	/**
	 * date and time are carried as plain strings; nothing here parses or checks their format.
	 */
	val date: String?
	val dir: HCIDirectionType
	/**
	 * The seven boolean flags go out under different serial names, set in the descriptor:
	 * edgeAnimated is getEdgeAni, istEnabled is getIST, passLocEnabled is getPassLoc,
	 * polylineEnabled is getPolyline, and so on.
	 */
	val edgeAnimated: Boolean
	val edgeCourse: Boolean
	val istEnabled: Boolean
	val mainAnimated: Boolean
	val mainCourse: Boolean
	val passLocEnabled: Boolean
	val polylineEnabled: Boolean
	val jid: String?
	val perSize: Int
	val perStep: Int
	val time: String?
	val trainPosMode: HCIJourneyTrainPosMode

	/**
	 * istEnabled and mainCourse default to true, unlike the other flags, so serialize writes them
	 * only when they are false; perStep defaults to 5000 and perSize to 0.
	 */
	public constructor(
		arrLoc: Location2? = null,
		depLoc: Location2? = null,
		jnyFltrL: List<JourneyFilter> = emptyList(),
		date: String? = null,
		dir: HCIDirectionType = HCIDirectionType.FB,
		edgeAnimated: Boolean = false,
		edgeCourse: Boolean = false,
		istEnabled: Boolean = true,
		mainAnimated: Boolean = false,
		mainCourse: Boolean = true,
		passLocEnabled: Boolean = false,
		polylineEnabled: Boolean = false,
		jid: String? = null,
		perSize: Int = 0,
		perStep: Int = 5000,
		time: String? = null,
		trainPosMode: HCIJourneyTrainPosMode = HCIJourneyTrainPosMode.CALC_ONLY
	) : super() {
		this.arrLoc = arrLoc
		this.depLoc = depLoc
		this.jnyFltrL = jnyFltrL
		this.date = date
		this.dir = dir
		this.edgeAnimated = edgeAnimated
		this.edgeCourse = edgeCourse
		this.istEnabled = istEnabled
		this.mainAnimated = mainAnimated
		this.mainCourse = mainCourse
		this.passLocEnabled = passLocEnabled
		this.polylineEnabled = polylineEnabled
		this.jid = jid
		this.perSize = perSize
		this.perStep = perStep
		this.time = time
		this.trainPosMode = trainPosMode
	}

	// Used by the serializer: every field whose bit is missing in seen gets its default value
	public constructor(
		seen: Int,
		arrLoc: Location2?,
		depLoc: Location2?,
		jnyFltrL: List<JourneyFilter>,
		date: String?,
		dir: HCIDirectionType,
		edgeAnimated: Boolean,
		edgeCourse: Boolean,
		istEnabled: Boolean,
		mainAnimated: Boolean,
		mainCourse: Boolean,
		passLocEnabled: Boolean,
		polylineEnabled: Boolean,
		jid: String?,
		perSize: Int,
		perStep: Int,
		time: String?,
		trainPosMode: HCIJourneyTrainPosMode
	) : super(seen) {
		// Bit n of seen stands for descriptor element n, from 1 for arrLoc up to 65536 for
		// trainPosMode, matching the mask built in deserialize; a clear bit discards the passed
		// value. Example: seen = 4224 (4096 or 128) keeps only jid and istEnabled, so perStep
		// becomes 5000 even though deserialize passed its placeholder 0.
		this.arrLoc = if ((seen and 1) == 0) null else arrLoc
		this.depLoc = if ((seen and 2) == 0) null else depLoc
		this.jnyFltrL = if ((seen and 4) == 0) emptyList() else jnyFltrL
		this.date = if ((seen and 8) == 0) null else date
		this.dir = if ((seen and 16) == 0) HCIDirectionType.FB else dir
		this.edgeAnimated = if ((seen and 32) == 0) false else edgeAnimated
		this.edgeCourse = if ((seen and 64) == 0) false else edgeCourse
		// Falls back to true, so the false placeholder that deserialize holds for a missing getIST
		// never reaches the object.
		this.istEnabled = if ((seen and 128) == 0) true else istEnabled
		this.mainAnimated = if ((seen and 256) == 0) false else mainAnimated
		this.mainCourse = if ((seen and 512) == 0) true else mainCourse
		this.passLocEnabled = if ((seen and 1024) == 0) false else passLocEnabled
		this.polylineEnabled = if ((seen and 2048) == 0) false else polylineEnabled
		this.jid = if ((seen and 4096) == 0) null else jid
		this.perSize = if ((seen and 8192) == 0) 0 else perSize
		this.perStep = if ((seen and 16384) == 0) 5000 else perStep
		this.time = if ((seen and 32768) == 0) null else time
		this.trainPosMode = if ((seen and 65536) == 0) HCIJourneyTrainPosMode.CALC_ONLY else trainPosMode
	}

    public companion object {
        /**
         * Indexed by descriptor element. Only slots 2, 4 and 16 (the filter list and the two
         * enums) hold serializers. childSerializers, deserialize and serialize read exactly those
         * slots with !! or a cast, so the array must stay in step with the element order.
         */
        public val serializers: Array<KSerializer<out Any?>?> = arrayOf<KSerializer<out Any?>?>(
            null, null, ArrayListSerializer(JourneyFilter.JourneyFilterSerializer), null,
            HCIDirectionType.serializer(), null, null, null, null, null, null, null, null,
            null, null, null, HCIJourneyTrainPosMode.serializer()
        )
        public fun serializer(): KSerializer<JourneyCourseRequest> =
            JourneyCourseRequest.JourneyCourseSerializer

    }
 object JourneyCourseSerializer : GeneratedSerializer<JourneyCourseRequest> {
        /**
         * The serial name is the given string rather than the class name. The 17 elements are
         * added below in constructor order, and that order fixes the indices and mask bits used
         * everywhere else.
         */
        public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceRequest_JourneyCourse",
            this, 17
        )
            .apply {
                // Each element is marked optional (true), in line with the mask constructor
                // filling in a default rather than failing when an element is absent.
                addElement("arrLoc", true)
                addElement("depLoc", true)
                addElement("jnyFltrL", true)
                addElement("date", true)
                addElement("dir", true)
                addElement("getEdgeAni", true)
                addElement("getEdgeCourse", true)
                addElement("getIST", true)
                addElement("getMainAni", true)
                addElement("getMainCourse", true)
                addElement("getPassLoc", true)
                addElement("getPolyline", true)
                addElement("jid", true)
                addElement("perSize", true)
                addElement("perStep", true)
                addElement("time", true)
                addElement("trainPosMode", true)

            }

        /**
         * Per-element serializers in descriptor order. Locations and strings are wrapped with
         * nullable because those properties accept null, while the booleans and ints use the plain
         * primitive serializers.
         */
        public override fun childSerializers(): Array<KSerializer<out Any?>> =
            JourneyCourseRequest.serializers.let { elementSerializers ->
        arrayOf(
            Location2.LocationSerializer.nullable,
            Location2.LocationSerializer.nullable,
            elementSerializers[2]!!,
            StringSerializer.nullable,
            elementSerializers[4]!!,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            BooleanSerializer,
            StringSerializer.nullable,
            IntSerializer,
            IntSerializer,
            StringSerializer.nullable,
            elementSerializers[16]!!
        )
    }

        @Suppress("UNCHECKED_CAST")
        public override fun deserialize(decoder: Decoder): JourneyCourseRequest {
            val desc: SerialDescriptor = descriptor
            val io: CompositeDecoder = decoder.beginStructure(desc)
            val elementSerializers: Array<KSerializer<out Any?>?> = JourneyCourseRequest.serializers
            // Bit n is set once element n has been decoded. The mask goes to the mask constructor
            // so that absent elements receive their defaults.
            var mask0 = 0
            var arrLoc: Location2? = null
            var depLoc: Location2? = null
            var jnyFltrL: List<JourneyFilter>? = null
            var date: String? = null
            var dir: HCIDirectionType? = null
            var edgeAnimated = false
            var edgeCourse = false
            // These values are placeholders only: for any element not decoded, its bit stays clear
            // and the mask constructor replaces the value. So istEnabled's false and perStep's 0
            // here never leak out.
            var istEnabled = false
            var mainAnimated = false
            var mainCourse = false
            var passLocEnabled = false
            var polylineEnabled = false
            var jid: String? = null
            var perSize = 0
            var perStep = 0
            var time: String? = null
            var trainPosMode: HCIJourneyTrainPosMode? = null
            // When the decoder reports sequential mode, all elements are read once in index order
            // without asking for indices.
            if (io.decodeSequentially()) {
                arrLoc = io.decodeNullableSerializableElement(desc, 0, Location2.LocationSerializer, null)
                depLoc = io.decodeNullableSerializableElement(desc, 1, Location2.LocationSerializer, null)
                jnyFltrL =
                    io.decodeSerializableElement(desc, 2, elementSerializers[2]!!, null) as List<JourneyFilter>
                date = io.decodeNullableSerializableElement(desc, 3, StringSerializer, null)
                dir =
                    io.decodeSerializableElement(desc, 4, elementSerializers[4]!!, null) as HCIDirectionType
                edgeAnimated = io.decodeBooleanElement(desc, 5)
                edgeCourse = io.decodeBooleanElement(desc, 6)
                istEnabled = io.decodeBooleanElement(desc, 7)
                mainAnimated = io.decodeBooleanElement(desc, 8)
                mainCourse = io.decodeBooleanElement(desc, 9)
                passLocEnabled = io.decodeBooleanElement(desc, 10)
                polylineEnabled = io.decodeBooleanElement(desc, 11)
                jid = io.decodeNullableSerializableElement(desc, 12, StringSerializer, null)
                perSize = io.decodeIntElement(desc, 13)
                perStep = io.decodeIntElement(desc, 14)
                time = io.decodeNullableSerializableElement(desc, 15, StringSerializer, null)
                trainPosMode =
                    io.decodeSerializableElement(desc, 16, elementSerializers[16]!!, null) as HCIJourneyTrainPosMode
                // 131071 is 2^17 - 1, all 17 bits set, so the mask constructor keeps every value
                // read above.
                mask0 = 131071
            } else {
                var done = false
                // Otherwise the format hands back element indices in whatever order the input has
                // them, until DECODE_DONE. Each case decodes one element and ORs its bit into
                // mask0; an index outside 0..16 ends in UnknownFieldException.
                while (!done) {
                    val idx = io.decodeElementIndex(desc)
                    when (idx) {
                        CompositeDecoder.DECODE_DONE -> done = true
                        0 -> {
                            arrLoc = io.decodeNullableSerializableElement(
                                desc,
                                0,
                                Location2.LocationSerializer,
                                arrLoc
                            )
                            mask0 = mask0 or 1
                        }

                        1 -> {
                            depLoc = io.decodeNullableSerializableElement(
                                desc,
                                1,
                                Location2.LocationSerializer,
                                depLoc
                            )
                            mask0 = mask0 or 2
                        }

                        2 -> {
                            jnyFltrL = io.decodeSerializableElement(
                                desc,
                                2,
                                elementSerializers[2]!!,
                                jnyFltrL
                            ) as List<JourneyFilter>
                            mask0 = mask0 or 4
                        }

                        3 -> {
                            date = io.decodeNullableSerializableElement(desc, 3, StringSerializer, date)
                            mask0 = mask0 or 8
                        }

                        4 -> {
                            dir = io.decodeSerializableElement(
                                desc,
                                4,
                                elementSerializers[4]!!,
                                dir
                            ) as HCIDirectionType
                            mask0 = mask0 or 16
                        }

                        5 -> {
                            edgeAnimated = io.decodeBooleanElement(desc, 5)
                            mask0 = mask0 or 32
                        }

                        6 -> {
                            edgeCourse = io.decodeBooleanElement(desc, 6)
                            mask0 = mask0 or 64
                        }

                        7 -> {
                            istEnabled = io.decodeBooleanElement(desc, 7)
                            mask0 = mask0 or 128
                        }

                        8 -> {
                            mainAnimated = io.decodeBooleanElement(desc, 8)
                            mask0 = mask0 or 256
                        }

                        9 -> {
                            mainCourse = io.decodeBooleanElement(desc, 9)
                            mask0 = mask0 or 512
                        }

                        10 -> {
                            passLocEnabled = io.decodeBooleanElement(desc, 10)
                            mask0 = mask0 or 1024
                        }

                        11 -> {
                            polylineEnabled = io.decodeBooleanElement(desc, 11)
                            mask0 = mask0 or 2048
                        }

                        12 -> {
                            jid = io.decodeNullableSerializableElement(desc, 12, StringSerializer, jid)
                            mask0 = mask0 or 4096
                        }

                        13 -> {
                            perSize = io.decodeIntElement(desc, 13)
                            mask0 = mask0 or 8192
                        }

                        14 -> {
                            perStep = io.decodeIntElement(desc, 14)
                            mask0 = mask0 or 16384
                        }

                        15 -> {
                            time = io.decodeNullableSerializableElement(desc, 15, StringSerializer, time)
                            mask0 = mask0 or 32768
                        }

                        16 -> {
                            trainPosMode = io.decodeSerializableElement(
                                desc,
                                16,
                                elementSerializers[16]!!,
                                trainPosMode
                            ) as HCIJourneyTrainPosMode
                            mask0 = mask0 or 65536
                        }

                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            io.endStructure(desc)
            // The elvis fallbacks exist only because these three properties are non-null. When
            // their bit is clear, the mask constructor overrides the value anyway.
            return JourneyCourseRequest(
                mask0,
                arrLoc, depLoc, jnyFltrL ?: kotlin.collections.emptyList(), date, dir ?: HCIDirectionType.FB,
                edgeAnimated, edgeCourse, istEnabled, mainAnimated, mainCourse,
                passLocEnabled, polylineEnabled, jid, perSize,
                perStep, time,
                trainPosMode ?: HCIJourneyTrainPosMode.CALC_ONLY
            )
        }

        @Suppress("UNCHECKED_CAST")
        public override fun serialize(encoder: Encoder, value: JourneyCourseRequest) {
            val desc: SerialDescriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            val elementSerializers: Array<KSerializer<out Any?>?> = JourneyCourseRequest.serializers
            // Each element is written if the format asks for defaults (shouldEncodeElementDefault,
            // for example Json with encodeDefaults) or if the value differs from its default.
            // Under the usual settings, a request built with only jid = "x" writes just the jid
            // element.
            if (output.shouldEncodeElementDefault(desc, 0) || value.arrLoc != null) output.encodeNullableSerializableElement(
                desc,
                0,
                Location2.LocationSerializer,
                value.arrLoc
            )
            if (output.shouldEncodeElementDefault(desc, 1) || value.depLoc != null) output.encodeNullableSerializableElement(
                desc,
                1,
                Location2.LocationSerializer,
                value.depLoc
            )
            // List equality compares contents, so any empty list counts as the default and is
            // skipped.
            if (output.shouldEncodeElementDefault(desc, 2) || value.jnyFltrL != emptyList<JourneyFilter>()) output.encodeSerializableElement(
                desc,
                2,
                elementSerializers[2] as KSerializer<Any?>,
                value.jnyFltrL
            )
            if (output.shouldEncodeElementDefault(desc, 3) || value.date != null) output.encodeNullableSerializableElement(
                desc,
                3,
                StringSerializer,
                value.date
            )
            if (output.shouldEncodeElementDefault(desc, 4) || value.dir != HCIDirectionType.FB) output.encodeSerializableElement(
                desc,
                4,
                elementSerializers[4] as KSerializer<Any?>,
                value.dir
            )
            if (output.shouldEncodeElementDefault(desc, 5) || value.edgeAnimated) output.encodeBooleanElement(
                desc,
                5,
                value.edgeAnimated
            )
            if (output.shouldEncodeElementDefault(desc, 6) || value.edgeCourse) output.encodeBooleanElement(
                desc,
                6,
                value.edgeCourse
            )
            // The test is for false because istEnabled defaults to true; mainCourse below is
            // handled the same way.
            if (output.shouldEncodeElementDefault(desc, 7) || value.istEnabled.not()) output.encodeBooleanElement(
                desc,
                7,
                value.istEnabled
            )
            if (output.shouldEncodeElementDefault(desc, 8) || value.mainAnimated) output.encodeBooleanElement(
                desc,
                8,
                value.mainAnimated
            )
            if (output.shouldEncodeElementDefault(desc, 9) || value.mainCourse.not()) output.encodeBooleanElement(
                desc,
                9,
                value.mainCourse
            )
            if (output.shouldEncodeElementDefault(desc, 10) || value.passLocEnabled) output.encodeBooleanElement(
                desc,
                10,
                value.passLocEnabled
            )
            if (output.shouldEncodeElementDefault(desc, 11) || value.polylineEnabled) output.encodeBooleanElement(
                desc,
                11,
                value.polylineEnabled
            )
            if (output.shouldEncodeElementDefault(desc, 12) || value.jid != null) output.encodeNullableSerializableElement(
                desc,
                12,
                StringSerializer,
                value.jid
            )
            if (output.shouldEncodeElementDefault(desc, 13) || value.perSize != 0) output.encodeIntElement(
                desc,
                13,
                value.perSize
            )
            // Compared with 5000, not 0. A request with perStep = 0 is therefore written out, and
            // it reads back as 0 because its bit is set.
            if (output.shouldEncodeElementDefault(desc, 14) || value.perStep != 5000) output.encodeIntElement(
                desc,
                14,
                value.perStep
            )
            if (output.shouldEncodeElementDefault(desc, 15) || value.time != null) output.encodeNullableSerializableElement(
                desc,
                15,
                StringSerializer,
                value.time
            )
            if (output.shouldEncodeElementDefault(desc, 16) || value.trainPosMode != HCIJourneyTrainPosMode.CALC_ONLY) output.encodeSerializableElement(
                desc,
                16,
                elementSerializers[16] as KSerializer<Any?>,
                value.trainPosMode
            )
            output.endStructure(desc)
        }
    }
}
