/*
 * Models a service request with an optional geographic rectangle, an optional ring, an optional
 * date string and a period that defaults to -1, and gives it a four-element serializer.
 * Deserialize records the elements it has read in a bitmask and restores period to -1 when it was
 * absent. Serialize omits nulls and a period of -1 unless defaults are requested. The nested
 * serializers of HCIGeoRect and GeoRing handle the two geometry fields in every path.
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
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

/**
 * The serializer reads and writes only these four constructor fields, so no state from the
 * HCIServiceRequest base class passes through it.
 */
@Serializable
internal class HciServiceRequestEventLocGeoPos(var rect: HCIGeoRect? = null,
val ring: GeoRing? = null,
var date: String? = null,
val period: Int = -1) : HCIServiceRequest() {
	companion object {
		fun serializer(): KSerializer<HciServiceRequestEventLocGeoPos> {
			return HciServiceRequestEventLocGeoPosSerializer
		}
	}
	object HciServiceRequestEventLocGeoPosSerializer : GeneratedSerializer<HciServiceRequestEventLocGeoPos> {
		private val desc = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_EventLocGeoPos", this, 4).apply {
			addElement("rect", true)
			addElement("ring", true)
			addElement("date", true)
			addElement("period", true)
		}

		override val descriptor: SerialDescriptor
			get() = desc

		override fun childSerializers(): Array<KSerializer<*>> {
			// Period uses the plain IntSerializer rather than a nullable one because the field is
			// a non-null Int with a sentinel default.
			return arrayOf(HCIGeoRect.HCIGeoRectSerializer.nullable, GeoRing.GeoRingSerializer.nullable, StringSerializer.nullable, IntSerializer)
		}

		override fun deserialize(decoder: Decoder): HciServiceRequestEventLocGeoPos {
			val dec = decoder.beginStructure(desc)
			var bm: Int = 0
			var n0: HCIGeoRect? = null
			var n1: GeoRing? = null
			var n2: String? = null
			// 0 is only a placeholder for the non-null local. It is replaced by -1 below if period
			// never arrives.
			var n3: Int = 0
			// Sequential mode delivers every element in declaration order
			if (dec.decodeSequentially()) {
				n0 = dec.decodeNullableSerializableElement(desc, 0, HCIGeoRect.HCIGeoRectSerializer, null)
				n1 = dec.decodeNullableSerializableElement(desc, 1, GeoRing.GeoRingSerializer, null)
				n2 = dec.decodeNullableSerializableElement(desc, 2, StringSerializer, null)
				n3 = dec.decodeIntElement(desc, 3)
				// 15 is 1+2+4+8, meaning all four elements were read.
				bm = 15
			} else {
				@Suppress("NAME_SHADOWING") loop@ while (true) {
					when (val p = dec.decodeElementIndex(desc)) {
						CompositeDecoder.DECODE_DONE -> break@loop
						0 -> {
							n0 = dec.decodeNullableSerializableElement(desc, p, HCIGeoRect.HCIGeoRectSerializer, n0)
							bm = bm or 1
						}
						1 -> {
							n1 = dec.decodeNullableSerializableElement(desc, p, GeoRing.GeoRingSerializer, n1)
							bm = bm or 2
						}
						2 -> {
							n2 = dec.decodeNullableSerializableElement(desc, p, StringSerializer, n2)
							bm = bm or 4
						}
						3 -> {
							n3 = dec.decodeIntElement(desc, p)
							bm = bm or 8
						}
						else -> throw UnknownFieldException(p)
					}
				}
			}
			dec.endStructure(desc)
			// Without this step a missing period would come out as 0 instead of the constructor
			// default. For example, input with only a date gives bm = 4, bit 8 is clear, and
			// period becomes -1.
			if ((bm and 8) == 0) {
				n3 = -1
			}
			return HciServiceRequestEventLocGeoPos(n0, n1, n2, n3)
		}

		override fun serialize(encoder: Encoder, value: HciServiceRequestEventLocGeoPos) {
			val comp = encoder.beginStructure(desc)
			if (comp.shouldEncodeElementDefault(desc, 0) || value.rect != null) comp.encodeNullableSerializableElement(desc, 0, HCIGeoRect.HCIGeoRectSerializer, value.rect)
			if (comp.shouldEncodeElementDefault(desc, 1) || value.ring != null) comp.encodeNullableSerializableElement(desc, 1, GeoRing.GeoRingSerializer, value.ring)
			if (comp.shouldEncodeElementDefault(desc, 2) || value.date != null) comp.encodeNullableSerializableElement(desc, 2, StringSerializer, value.date)
			// Period is written only when it is not -1 or when defaults are requested. A period of
			// 0 is therefore written, while -1 is omitted and comes back as -1 on decoding.
			if (comp.shouldEncodeElementDefault(desc, 3) || value.period != -1) comp.encodeIntElement(desc, 3, value.period)
			comp.endStructure(desc)
		}
	}
}
