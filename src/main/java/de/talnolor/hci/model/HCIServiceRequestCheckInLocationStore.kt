/*
 * Maps a check-in request with serial name HCIServiceRequest_CheckInLocationStore to and from its
 * serialized form through the companion serializer. Three elements, checkIn, lid and uId, are
 * required and always written. The elements uPos and date are optional, default to null, and are
 * written only when non-null or when the encoder asks for defaults. Deserialization tracks the
 * elements present in a five-bit mask, which the mask constructor checks and passes on to the
 * HCIServiceRequest base.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.SerializationEncoder
import talnolor.makeNullable
import talnolor.reportMissingFields

@Serializable
class HCIServiceRequestCheckInLocationStore : HCIServiceRequest {
	/**
	 * Wire name checkIn, index 0, mask bit 1, required.
	 */
	val checkIn: Boolean

	/**
	 * Wire names lid and uId at indexes 1 and 2 map to locationId and uniqueId, with mask bits 2
	 * and 4. Both are required.
	 */
	val locationId: String

	val uniqueId: String

	/**
	 * Wire name uPos, which is why the constructor parameter is called uPos while the property is
	 * position.
	 */
	val position: Coord?

	val date: String?

	/** Used by the serializer; [seen] is a bit mask of the elements that were present in the input. */
	constructor(seen: Int, checkIn: Boolean, locationId: String?, uniqueId: String?, uPos: Coord?, date: String?): super(seen) {
		// Mask 7 covers checkIn, lid and uId. Example: seen = 23 (1+2+4+16) passes the check,
		// keeps date and sets position to null.
		if (7 != seen and 7) {
			reportMissingFields(seen, 7, HCIServiceRequestCheckInLocationStoreSerializer.descriptor)
		}
		// checkIn has no null form. If its bit is missing and reportMissingFields returns, the
		// deserializer's initial false is stored here.
		this.checkIn = checkIn
		this.locationId = locationId!!
		this.uniqueId = uniqueId!!
		this.position = if (seen and 8 == 0) null else uPos
		this.date = if (seen and 16 == 0) null else date
	}

	companion object HCIServiceRequestCheckInLocationStoreSerializer : GeneratedSerializer<HCIServiceRequestCheckInLocationStore> {
		override val descriptor: Descriptor

		init {
			val serialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_CheckInLocationStore", this, 5)
				serialDescriptor.addElement("checkIn", false)
				serialDescriptor.addElement("lid", false)
				serialDescriptor.addElement("uId", false)
				serialDescriptor.addElement("uPos", true)
				serialDescriptor.addElement("date", true)
			descriptor = serialDescriptor
		}

		/**
		 * The order must match init: boolean, two non-null strings, a nullable Coord serializer
		 * and a nullable string.
		 */
		override fun childSerializers(): Array<KSerializer<*>> {
			val booleanSerializer = BooleanSerializer
			val stringSerializer = StringSerializer
			val positionSerializer = makeNullable(Coord.CoordSerializer)
			return arrayOf<KSerializer<*>>(booleanSerializer, stringSerializer, stringSerializer, positionSerializer, makeNullable(stringSerializer))
		}

		override fun deserialize(decoder: Decoder): HCIServiceRequestCheckInLocationStore {
			val desc = descriptor
			val input = decoder.beginStructure(desc)
			var checkIn = false
			var locationId = null as String?
			var uniqueId = null as String?
			val positionSerializer = Coord.CoordSerializer
			var position = null as Coord?
			val dateSerializer = StringSerializer
			var date = null as String?
			var seen = 0
			// Sequential mode reads all five elements in order, so the mask becomes 31.
			if (input.decodeSequentially()) {
				checkIn = input.decodeBooleanElement(desc, 0)
				locationId = input.decodeStringElement(desc, 1)
				uniqueId = input.decodeStringElement(desc, 2)
				position = input.decodeNullableSerializableElement(desc, 3, positionSerializer, null)
				date = input.decodeNullableSerializableElement(desc, 4, dateSerializer, null)
				seen = 31
			} else {
				var reading = true
				while (reading) {

					// Index -1 ends the loop, and indexes above 4 raise UnknownFieldException.
					val i = input.decodeElementIndex(desc)
					when (i) {
						-1 -> reading = false
						0 -> {
							checkIn = input.decodeBooleanElement(desc, 0)
							seen = seen or 1
						}
						1 -> {
							locationId = input.decodeStringElement(desc, 1)
							seen = seen or 2
						}
						2 -> {
							uniqueId = input.decodeStringElement(desc, 2)
							seen = seen or 4
						}
						3 -> {
							position = input.decodeNullableSerializableElement(desc, 3, positionSerializer, position)
							seen = seen or 8
						}
						4 -> {
							date = input.decodeNullableSerializableElement(desc, 4, dateSerializer, date)
							seen = seen or 16
						}
						else -> throw UnknownFieldException(i)
					}

				}
			}
			input.endStructure(desc)
			return HCIServiceRequestCheckInLocationStore(seen, checkIn, locationId, uniqueId, position, date)
		}

		/**
		 * The three required elements are written with no default test. Only position and date are
		 * left out when null, unless defaults are requested.
		 */
		override fun serialize(encoder: SerializationEncoder, value: HCIServiceRequestCheckInLocationStore) {
			val desc = descriptor
			val output = encoder.beginStructure(desc)
			val checkIn = value.checkIn
			output.encodeBooleanElement(desc, 0, checkIn)
			val locationId = value.locationId
			output.encodeStringElement(desc, 1, locationId)
			val uniqueId = value.uniqueId
			output.encodeStringElement(desc, 2, uniqueId)
			if (output.shouldEncodeElementDefault(desc, 3) || value.position != null) {
				val positionSerializer = Coord.CoordSerializer
				val position = value.position
				output.encodeNullableSerializableElement(desc, 3, positionSerializer, position)
			}
			if (output.shouldEncodeElementDefault(desc, 4) || value.date != null) {
				val dateSerializer = StringSerializer
				val date = value.date
				output.encodeNullableSerializableElement(desc, 4, dateSerializer, date)
			}
			output.endStructure(desc)
		}

		fun serializer(): KSerializer<HCIServiceRequestCheckInLocationStore> = this
	}
}
