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
class BookingAssortmentResult : ServiceResult {
	val data: HCIBookingResult?

	val techMsgL: List<String>

	// Bit n of seenFields is set when element n was read; missing elements take their defaults.
	constructor(seenFields: Int, data: HCIBookingResult?, techMsgL: List<String>?) : super(seenFields, ) {
		// A clear bit means the element was absent, so the field falls back to null or emptyList().
		// The !! runs only when bit 1 was set.
		this.data = if((seenFields and 1) == 0) null else data
		this.techMsgL = if((seenFields and 2) == 0) emptyList() else techMsgL!!
	}

	constructor() : this(null, emptyList())

	constructor(data: HCIBookingResult?, techMsgL: List<String>) : super() {
		this.data = data
		this.techMsgL = techMsgL
	}

	companion object Companion {
		// Serializers of the list elements, indexed by element; null where none is shared.
		@JvmField
		val childSerializerTable: Array<KSerializer<*>?> = arrayOf(null, ArrayListSerializer(StringSerializer))

		@get:JvmName("serializer")
		val serializer: KSerializer<*>
			get() = BookingAssortmentResultSerializer
	}

	object BookingAssortmentResultSerializer : GeneratedSerializer<Any> {
		override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_BookingAssortment", this, 2).apply {
			addElement("data", true)
			addElement("techMsgL", true)
		}

		override fun childSerializers(): Array<KSerializer<*>?> {
			// The nullable data element is wrapped in `.nullable`. The list element takes its serializer
			// from the shared table at the same index.
			val table = BookingAssortmentResult.childSerializerTable
			return arrayOf(
				HCIBookingResult.Serializer.nullable, table[1]
			)
		}

		override fun deserialize(decoder: Decoder): Any {
			var techMsgL: List<String>?
			var flags: Int
			var data: HCIBookingResult?
			val desc = this.descriptor
			val dec = decoder.beginStructure(desc)
			val table = BookingAssortmentResult.childSerializerTable
			if(dec.decodeSequentially()) {
				data = dec.decodeNullableSerializableElement(desc, 0, HCIBookingResult.Serializer, null)
				techMsgL = dec.decodeSerializableElement(desc, 1, table[1], null) as List<String>?
				flags = 3
			} else {
				var cont = true
				var index: Int
				flags = 0
				data = null
				techMsgL = null
				while(cont) {
					index = dec.decodeElementIndex(desc)
					when(index) {
						-1 -> cont = false
						0 -> {
							// The value read so far is passed back into A, so a repeated element
							// is decoded starting from the previous value.
							data = dec.decodeNullableSerializableElement(desc, 0, HCIBookingResult.Serializer, data)
							flags = flags or 1
						}
						1 -> {
							techMsgL = dec.decodeSerializableElement(desc, 1, table[1], techMsgL) as List<String>?
							flags = flags or 2
						}
						else -> throw UnknownFieldException(index);
					}
				}
			}
			dec.endStructure(desc)
			return BookingAssortmentResult(flags, data, techMsgL)
		}


		override fun serialize(encoder: Encoder, value: Any) {
			val obj = value as BookingAssortmentResult
			val desc = this.descriptor
			val output = encoder.beginStructure(desc)
			val table = BookingAssortmentResult.childSerializerTable
			// An element is written when output.m asks for that index or when its value differs
			// from the constructor default. A default value is left out, and the reading
			// constructor restores it from the clear bit.
			if(output.shouldEncodeElementDefault(desc, 0) || obj.data != null) output.encodeNullableSerializableElement(desc, 0, HCIBookingResult.Serializer, obj.data)
			if(output.shouldEncodeElementDefault(desc, 1) || obj.techMsgL != emptyList<String>()) output.encodeSerializableElement(desc, 1, table[1], obj.techMsgL)
			output.endStructure(desc)
		}

		override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

	}

}

/** `BookingAssortmentResult.serializer()` as HCIServiceResultFrameSerializer calls it: the companion holds it as a property. */
@Suppress("UNCHECKED_CAST")
fun BookingAssortmentResult.Companion.serializer(): KSerializer<BookingAssortmentResult> =
	BookingAssortmentResult.BookingAssortmentResultSerializer as KSerializer<BookingAssortmentResult>
