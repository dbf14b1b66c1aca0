/*
 * Holds the result of a journey-details service call and converts it to and from the wire format
 * with a hand-written kotlinx.serialization serializer. Deserialization reads the seven elements
 * either in fixed order or by index, records each element read as a bit in flags, and passes the
 * flags to the seen-fields constructor, which replaces unread elements with null or an empty list.
 * Serialization writes an element only when it differs from that default or the encoder asks for
 * defaults. The companion's shared table supplies the two list serializers to both directions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RETURN_TYPE_MISMATCH_ON_OVERRIDE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(InternalSerializationApi::class)
package de.talnolor.hci.model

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

@Serializable
class JourneyDetailsResult : ServiceResult {
	val common: HciCommon?

	val globMsgL: List<HCIMessage>

	val journey: Journey?

	val techMsgL: List<String>

	val fpB: String?

	val fpE: String?

	val planrtTS: String?

	// Bit n of seenFields is set when element n was read; missing elements take their defaults.
	constructor(seenFields: Int, common: HciCommon?, globMsgL: List<HCIMessage>?, journey: Journey?, techMsgL: List<String>?, fpB: String?, fpE: String?, planrtTS: String?) : super(seenFields, ) {
		// Example: flags 69 (64 + 4 + 1) keeps common, journey and planrtTS as passed, sets
		// globMsgL and techMsgL to emptyList(), and sets fpB and fpE to null.
		this.common = if((seenFields and 1) == 0) null else common
		// The !! is reached only when bit 2 is set, which in deserialize happens only after
		// globMsgL was assigned from the decoder.
		this.globMsgL = if((seenFields and 2) == 0) emptyList() else globMsgL!!
		this.journey = if((seenFields and 4) == 0) null else journey
		this.techMsgL = if((seenFields and 8) == 0) emptyList() else techMsgL!!
		this.fpB = if((seenFields and 16) == 0) null else fpB
		this.fpE = if((seenFields and 32) == 0) null else fpE
		this.planrtTS = if((seenFields and 64) == 0) null else planrtTS
	}

	/**
	 * The seven arguments match the constructor below, whose lists come last, so this gives null
	 * for the five nullable fields and empty lists for both lists.
	 */
	constructor() : this(null, null, null, null, null, emptyList(), emptyList())

	/**
	 * Fields are assigned directly with no seen-fields check, and the parameter order differs from
	 * the element order 0 to 6 used by the serializer.
	 */
	constructor(common: HciCommon?, journey: Journey?, fpB: String?, fpE: String?, planrtTS: String?, globMsgL: List<HCIMessage>, techMsgL: List<String>) : super() {
		this.common = common
		this.globMsgL = globMsgL
		this.journey = journey
		this.techMsgL = techMsgL
		this.fpB = fpB
		this.fpE = fpE
		this.planrtTS = planrtTS
	}

	companion object Companion {
		// Serializers of the list elements, indexed by element; null where none is shared.
		@JvmField
		val childSerializerTable: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(HCIMessage.Serializer), null, ArrayListSerializer(StringSerializer), null, null, null)

		@get:JvmName("serializer")
		val serializer: KSerializer<*>
			get() = JourneyDetailsResultSerializer
	}

	object JourneyDetailsResultSerializer : GeneratedSerializer<Any> {
		/**
		 * Element n here corresponds to bit 1 shl n in flags, and each element is marked optional
		 * (true), so an absent one is not an error when decoding.
		 */
		override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_JourneyDetails", this, 7).apply {
			addElement("common", true)
			addElement("globMsgL", true)
			addElement("journey", true)
			addElement("techMsgL", true)
			addElement("fpB", true)
			addElement("fpE", true)
			addElement("planrtTS", true)
		}

		/**
		 * Returns one serializer per element in descriptor order, with the nullable wrappers at
		 * the five nullable indexes and the table entries at 1 and 3.
		 */
		override fun childSerializers(): Array<KSerializer<*>?> {
			val table = JourneyDetailsResult.childSerializerTable
			return arrayOf(
				HciCommon.Serializer.nullable, table[1], HCIJourney.Serializer.nullable, table[3], StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable
			)
		}

		override fun deserialize(decoder: Decoder): Any {
			val desc = this.descriptor
			val dec = decoder.beginStructure(desc)
			val table = JourneyDetailsResult.childSerializerTable
			var fpB: String?
			var globMsgL: List<HCIMessage>?
			var common: HciCommon?
			var planrtTS: String?
			var journey: Journey?
			var flags: Int
			var techMsgL: List<String>?
			var fpE: String?
			if(dec.decodeSequentially()) {
				common = dec.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, null)
				globMsgL = dec.decodeSerializableElement(desc, 1, table[1], null) as List<HCIMessage>?
				journey = dec.decodeNullableSerializableElement(desc, 2, HCIJourney.Serializer, null)
				techMsgL = dec.decodeSerializableElement(desc, 3, table[3], null) as List<String>?
				fpB = dec.decodeNullableSerializableElement(desc, 4, StringSerializer, null)
				fpE = dec.decodeNullableSerializableElement(desc, 5, StringSerializer, null)
				planrtTS = dec.decodeNullableSerializableElement(desc, 6, StringSerializer, null)
				flags = 127
			} else {
				var cont = true
				var index: Int
				// Each decoded element ORs in its bit; reading only journey and fpE, for example,
				// yields 4 or 32 = 36.
				flags = 0
				fpB = null
				globMsgL = null
				common = null
				planrtTS = null
				journey = null
				techMsgL = null
				fpE = null
				while(cont) {
					// Index -1 ends the loop and indexes outside 0 to 6 throw UnknownFieldException.
					index = dec.decodeElementIndex(desc)
					when(index) {
						-1 -> cont = false
						0 -> {
							// The current value is passed as the old value, so a repeated index
							// hands the earlier result back to the serializer.
							common = dec.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, common)
							flags = flags or 1
						}
						1 -> {
							globMsgL = dec.decodeSerializableElement(desc, 1, table[1], globMsgL) as List<HCIMessage>?
							flags = flags or 2
						}
						2 -> {
							journey = dec.decodeNullableSerializableElement(desc, 2, HCIJourney.Serializer, journey)
							flags = flags or 4
						}
						3 -> {
							techMsgL = dec.decodeSerializableElement(desc, 3, table[3], techMsgL) as List<String>?
							flags = flags or 8
						}
						4 -> {
							fpB = dec.decodeNullableSerializableElement(desc, 4, StringSerializer, fpB)
							flags = flags or 16
						}
						5 -> {
							fpE = dec.decodeNullableSerializableElement(desc, 5, StringSerializer, fpE)
							flags = flags or 32
						}
						6 -> {
							planrtTS = dec.decodeNullableSerializableElement(desc, 6, StringSerializer, planrtTS)
							flags = flags or 64
						}
						else -> throw UnknownFieldException(index);
					}
				}
			}
			// endStructure is called after the last element is read and before the object is
			// built.
			dec.endStructure(desc)
			// flags decides in the constructor which decoded values are kept and which fall back
			// to defaults.
			return JourneyDetailsResult(flags, common, globMsgL, journey, techMsgL, fpB, fpE, planrtTS)
		}


		override fun serialize(encoder: Encoder, value: Any) {
			// The cast throws ClassCastException when value is not a JourneyDetailsResult.
			val obj = value as JourneyDetailsResult
			val desc = this.descriptor
			val output = encoder.beginStructure(desc)
			val table = JourneyDetailsResult.childSerializerTable
			// A nullable element is written only when non-null or when the encoder asks for
			// defaults at its index; a skipped one decodes back to null because its bit stays
			// clear.
			if(output.shouldEncodeElementDefault(desc, 0) || obj.common != null) output.encodeNullableSerializableElement(desc, 0, HciCommon.Serializer, obj.common)
			// The lists are compared to emptyList() with !=, so a list equal to that default is left
			// out unless output.m asks for its index.
			if(output.shouldEncodeElementDefault(desc, 1) || obj.globMsgL != emptyList<HCIMessage>()) output.encodeSerializableElement(desc, 1, table[1], obj.globMsgL)
			if(output.shouldEncodeElementDefault(desc, 2) || obj.journey != null) output.encodeNullableSerializableElement(desc, 2, HCIJourney.Serializer, obj.journey)
			if(output.shouldEncodeElementDefault(desc, 3) || obj.techMsgL != emptyList<String>()) output.encodeSerializableElement(desc, 3, table[3], obj.techMsgL)
			if(output.shouldEncodeElementDefault(desc, 4) || obj.fpB != null) output.encodeNullableSerializableElement(desc, 4, StringSerializer, obj.fpB)
			if(output.shouldEncodeElementDefault(desc, 5) || obj.fpE != null) output.encodeNullableSerializableElement(desc, 5, StringSerializer, obj.fpE)
			if(output.shouldEncodeElementDefault(desc, 6) || obj.planrtTS != null) output.encodeNullableSerializableElement(desc, 6, StringSerializer, obj.planrtTS)
			output.endStructure(desc)
		}

		override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

	}

}
