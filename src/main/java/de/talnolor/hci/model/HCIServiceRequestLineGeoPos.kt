/*
 * Maps a line geo-position request with serial name HCIServiceRequest_LineGeoPos to and from its
 * serialized form through the companion serializer. All eight elements are optional: the two
 * filter lists default to empty, rect, ring, date and time to null, and period and zoom to -1. The
 * mask constructor applies those defaults to each element whose bit is missing. The serialize
 * method leaves out each element still equal to its default unless the encoder asks for defaults,
 * so both places must keep the same defaults. Code that builds requests directly uses the
 * no-argument or the eight-argument constructor.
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
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.SerializationEncoder
import talnolor.makeNullable

@Serializable
class HCIServiceRequestLineGeoPos : HCIServiceRequest {
	/**
	 * Wire name jnyFltrL, index 0, decoded through the cached ArrayListSerializer of
	 * JourneyFilter.
	 */
	val jnyFltrList: List<JourneyFilter>

	/**
	 * Wire name locFltrL, index 1, decoded through the cached ArrayListSerializer of
	 * LocationFilter.
	 */
	val locFltrList: List<LocationFilter>

	/**
	 * The elements rect, ring, date and time (indexes 2, 3, 4 and 6) fall back to null. The
	 * elements period and zoom (indexes 5 and 7) fall back to -1, which serialize treats as unset,
	 * so an explicit -1 for either is dropped on output.
	 */
	val rect: HCIGeoRect?

	val ring: GeoRing?

	val date: String?

	val period: Int

	/**
	 * Wire name time, mask bit 64. Like date, it is held as a plain string with no format check in
	 * this class.
	 */
	val time: String?

	val zoom: Int

	/**
	 * Builds a request with every element at its default by way of the Int constructor.
	 */
	constructor() : this(0)

	/** Used by the serializer; [seen] is a bit mask of the elements that were present in the input. */
	constructor(seen: Int, jnyFltrL: List<JourneyFilter>?, locFltrL: List<LocationFilter>?, rect: HCIGeoRect?, ring: GeoRing?, date: String?, period: Int, time: String?, zoom: Int) : super(seen) {
		// Each element keeps the value passed in only when its bit is set. Example: seen = 36
		// (bits 4 and 32) keeps rect and period, so an explicit period of 0 is kept, while zoom
		// becomes -1 even though the deserializer's local started at 0.
		this.jnyFltrList = if (seen and 1 == 0) emptyList() else jnyFltrL!!
		this.locFltrList = if (seen and 2 == 0) emptyList() else locFltrL!!
		this.rect = if (seen and 4 == 0) null else rect
		this.ring = if (seen and 8 == 0) null else ring
		this.date = if (seen and 16 == 0) null else date
		this.period = if (seen and 32 == 0) -1 else period
		this.time = if (seen and 64 == 0) null else time
		this.zoom = if (seen and 128 == 0) -1 else zoom
	}

	/**
	 * Delegates to the eight-argument constructor with the defaults: two empty lists, nulls for
	 * rect, ring, date and time, and -1 for period and zoom.
	 */
	constructor(seen: Int) : this(emptyList(), emptyList(), null, null, null as String?, -1, null as String?, -1)

	/**
	 * Stores the arguments as given, with no mask or defaulting, and calls the base class's
	 * no-argument constructor.
	 */
	constructor(jnyFltrL: List<JourneyFilter>, locFltrL: List<LocationFilter>, rect: HCIGeoRect?, ring: GeoRing?, date: String?, period: Int, time: String?, zoom: Int) : super() {
		this.jnyFltrList = jnyFltrL
		this.locFltrList = locFltrL
		this.rect = rect
		this.ring = ring
		this.date = date
		this.period = period
		this.time = time
		this.zoom = zoom
	}

	/**
	 * The companion acts as the serializer. Indexes 0 to 7 follow the order of the addElement
	 * calls in init.
	 */
	companion object HCIServiceRequestLineGeoPosSerializer : GeneratedSerializer<HCIServiceRequestLineGeoPos> {
		override val descriptor: Descriptor

		init {
			// Every element is registered as optional, so the mask constructor has no
			// missing-field check.
			val serialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_LineGeoPos", this, 8)
				serialDescriptor.addElement("jnyFltrL", true)
				serialDescriptor.addElement("locFltrL", true)
				serialDescriptor.addElement("rect", true)
				serialDescriptor.addElement("ring", true)
				serialDescriptor.addElement("date", true)
				serialDescriptor.addElement("period", true)
				serialDescriptor.addElement("time", true)
				serialDescriptor.addElement("zoom", true)
			descriptor = serialDescriptor
		}

		/**
		 * In index order: the two cached list serializers, nullable HCIGeoRect and GeoRing
		 * serializers, a nullable string for date, IntSerializer for period, a nullable string for
		 * time and IntSerializer for zoom.
		 */
		override fun childSerializers(): Array<KSerializer<*>> {
			val serializers = cachedChildSerializers
			val jnyFltrListSerializer = serializers[0]!!
			val locFltrListSerializer = serializers[1]!!
			val rectSerializer = makeNullable(HCIGeoRect.HCIGeoRectSerializer)
			val ringSerializer = makeNullable(GeoRing.GeoRingSerializer)
			val stringSerializer = StringSerializer
			return arrayOf<KSerializer<*>>(jnyFltrListSerializer, locFltrListSerializer, rectSerializer, ringSerializer, makeNullable(stringSerializer), IntSerializer, makeNullable(stringSerializer), IntSerializer)
		}

		/**
		 * Only the two list serializers are cached. The remaining slots stay null because those
		 * elements use fixed serializers directly.
		 */
		val cachedChildSerializers: Array<KSerializer<*>?> = arrayOf(ArrayListSerializer(JourneyFilter.JourneyFilterSerializer), ArrayListSerializer(LocationFilter.LocationFilterSerializer), null, null, null, null, null, null)

		override fun deserialize(decoder: Decoder): HCIServiceRequestLineGeoPos {
			val desc = descriptor
			val input = decoder.beginStructure(desc)
			val serializers = cachedChildSerializers
			val jnyFltrListSerializer = serializers[0] as KSerializer<List<JourneyFilter>>
			var jnyFltrList = null as List<JourneyFilter>?
			val locFltrListSerializer = serializers[1] as KSerializer<List<LocationFilter>>
			var locFltrList = null as List<LocationFilter>?
			val rectSerializer = HCIGeoRect.HCIGeoRectSerializer
			var rect = null as HCIGeoRect?
			val ringSerializer = GeoRing.GeoRingSerializer
			var ring = null as GeoRing?
			val dateSerializer = StringSerializer
			var date = null as String?
			var period = 0
			val timeSerializer = StringSerializer
			var time = null as String?
			var zoom = 0
			var seen = 0
			// Sequential mode reads all eight elements in order and sets the mask to 255, so the
			// constructor applies no default.
			if (input.decodeSequentially()) {
				jnyFltrList = input.decodeSerializableElement(desc, 0, jnyFltrListSerializer, null) as List<JourneyFilter>
				locFltrList = input.decodeSerializableElement(desc, 1, locFltrListSerializer, null) as List<LocationFilter>
				rect = input.decodeNullableSerializableElement(desc, 2, rectSerializer, null)
				ring = input.decodeNullableSerializableElement(desc, 3, ringSerializer, null)
				date = input.decodeNullableSerializableElement(desc, 4, dateSerializer, null)
				period = input.decodeIntElement(desc, 5)
				time = input.decodeNullableSerializableElement(desc, 6, timeSerializer, null)
				zoom = input.decodeIntElement(desc, 7)
				seen = 255
			} else {
				var reading = true
				while (reading) {

					// Index -1 ends the loop, and indexes above 7 raise UnknownFieldException. A
					// repeated list key passes the earlier list as the previous value.
					val i = input.decodeElementIndex(desc)
					when (i) {
						-1 -> reading = false
						0 -> {
							jnyFltrList = input.decodeSerializableElement(desc, 0, jnyFltrListSerializer, jnyFltrList) as List<JourneyFilter>
							seen = seen or 1
						}
						1 -> {
							locFltrList = input.decodeSerializableElement(desc, 1, locFltrListSerializer, locFltrList) as List<LocationFilter>
							seen = seen or 2
						}
						2 -> {
							rect = input.decodeNullableSerializableElement(desc, 2, rectSerializer, rect)
							seen = seen or 4
						}
						3 -> {
							ring = input.decodeNullableSerializableElement(desc, 3, ringSerializer, ring)
							seen = seen or 8
						}
						4 -> {
							date = input.decodeNullableSerializableElement(desc, 4, dateSerializer, date)
							seen = seen or 16
						}
						5 -> {
							period = input.decodeIntElement(desc, 5)
							seen = seen or 32
						}
						6 -> {
							time = input.decodeNullableSerializableElement(desc, 6, timeSerializer, time)
							seen = seen or 64
						}
						7 -> {
							zoom = input.decodeIntElement(desc, 7)
							seen = seen or 128
						}
						else -> throw UnknownFieldException(i)
					}

				}
			}
			input.endStructure(desc)
			return HCIServiceRequestLineGeoPos(seen, jnyFltrList, locFltrList, rect, ring, date, period, time, zoom)
		}

		/**
		 * Each element is written only when it differs from its default or when
		 * shouldEncodeElementDefault returns true. A request from the no-argument constructor
		 * therefore normally produces an empty structure.
		 */
		override fun serialize(encoder: SerializationEncoder, value: HCIServiceRequestLineGeoPos) {
			val desc = descriptor
			val output = encoder.beginStructure(desc)
			val serializers = cachedChildSerializers
			if (output.shouldEncodeElementDefault(desc, 0) || value.jnyFltrList != emptyList<JourneyFilter>()) {
				val jnyFltrListSerializer = serializers[0] as KSerializer<List<JourneyFilter>>
				val jnyFltrList = value.jnyFltrList
				output.encodeSerializableElement(desc, 0, jnyFltrListSerializer, jnyFltrList)
			}
			if (output.shouldEncodeElementDefault(desc, 1) || value.locFltrList != emptyList<LocationFilter>()) {
				val locFltrListSerializer = serializers[1] as KSerializer<List<LocationFilter>>
				val locFltrList = value.locFltrList
				output.encodeSerializableElement(desc, 1, locFltrListSerializer, locFltrList)
			}
			if (output.shouldEncodeElementDefault(desc, 2) || value.rect != null) {
				val rectSerializer = HCIGeoRect.HCIGeoRectSerializer
				val rect = value.rect
				output.encodeNullableSerializableElement(desc, 2, rectSerializer, rect)
			}
			if (output.shouldEncodeElementDefault(desc, 3) || value.ring != null) {
				val ringSerializer = GeoRing.GeoRingSerializer
				val ring = value.ring
				output.encodeNullableSerializableElement(desc, 3, ringSerializer, ring)
			}
			if (output.shouldEncodeElementDefault(desc, 4) || value.date != null) {
				val dateSerializer = StringSerializer
				val date = value.date
				output.encodeNullableSerializableElement(desc, 4, dateSerializer, date)
			}
			// -1 is the period default, so it is omitted here and comes back as -1 through the
			// constructor default on decode. The zoom element at index 7 follows the same rule.
			if (output.shouldEncodeElementDefault(desc, 5) || value.period != -1) {
				val period = value.period
				output.encodeIntElement(desc, 5, period)
			}
			if (output.shouldEncodeElementDefault(desc, 6) || value.time != null) {
				val timeSerializer = StringSerializer
				val time = value.time
				output.encodeNullableSerializableElement(desc, 6, timeSerializer, time)
			}
			if (output.shouldEncodeElementDefault(desc, 7) || value.zoom != -1) {
				val zoom = value.zoom
				output.encodeIntElement(desc, 7, zoom)
			}
			output.endStructure(desc)
		}

		fun serializer(): KSerializer<HCIServiceRequestLineGeoPos> = this
	}
}
