/*
 * Holds a list of section data, three optional strings and a behaviour value, and carries its own
 * kotlinx.serialization serializer for them. The descriptor lists five optional elements in
 * constructor order. Deserialize reads them either all in order or by index, records which ones
 * arrived in a bitmask, and fills in defaults for the list and the behaviour when they are
 * missing. Serialize leaves out any element equal to its default unless the encoder asks for
 * defaults. The companion's serializers array is indexed by descriptor position and is used by
 * childSerializers, deserialize and serialize, so its slots must line up with the element order.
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
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

@Serializable
class HciReconstruction(val secDataL: List<ReconstructionSectionData> = emptyList(),
					val conId: String? = null,
					var ctx: String? = null,
					var date: String? = null,
					val rBhv: ReconstructionBehaviour = ReconstructionBehaviour.OC) {
	companion object {
		/**
		 * Slot 0 is the list serializer and slot 4 the behaviour serializer. Slots 1 to 3 are null
		 * because the string elements use StringSerializer directly. Slots 0 and 4 are read with
		 * !!, so they must never be null.
		 */
		private val serializers = arrayOf<KSerializer<*>?>(
				ArrayListSerializer(HCIReconstructionSectionData.ReconstructionSectionSerializer), null, null, null, ReconstructionBehaviour.serializer())
		fun serializer(): KSerializer<HciReconstruction> {
			return HciReconstructionSerializer
		}
	}
	object HciReconstructionSerializer : GeneratedSerializer<HciReconstruction> {
		/**
		 * The order of the addElement calls fixes the indices 0 to 4 that every decode branch and
		 * encode call uses. The element count passed in must equal the number of calls. Each
		 * element is marked optional, so input may omit it.
		 */
		private val desc = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIReconstruction", this, 5).apply {
			addElement("secDataL", true)
			addElement("conId", true)
			addElement("ctx", true)
			addElement("date", true)
			addElement("rBhv", true)
		}

		override val descriptor: SerialDescriptor
			get() = desc

		override fun childSerializers(): Array<KSerializer<*>> {
			// The string children are wrapped as nullable so that anything reading the child
			// serializers sees that these elements may be null.
			return arrayOf(serializers[0]!!, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, serializers[4]!!)
		}

		@Suppress("UNCHECKED_CAST")
		override fun deserialize(decoder: Decoder): HciReconstruction {
			val dec = decoder.beginStructure(desc)
			// Bit i is set once element i has been read (1, 2, 4, 8, 16), which lets defaults be
			// applied only to elements that were absent.
			var bm: Int = 0
			var n0: List<ReconstructionSectionData>? = null
			var n1: String? = null
			var n2: String? = null
			var n3: String? = null
			var n4: ReconstructionBehaviour? = null
			// Sequential mode delivers every element in declaration order
			if (dec.decodeSequentially()) {
				n0 = dec.decodeSerializableElement(desc, 0, serializers[0]!!, null) as List<ReconstructionSectionData>
				n1 = dec.decodeNullableSerializableElement(desc, 1, StringSerializer, null)
				n2 = dec.decodeNullableSerializableElement(desc, 2, StringSerializer, null)
				n3 = dec.decodeNullableSerializableElement(desc, 3, StringSerializer, null)
				n4 = dec.decodeSerializableElement(desc, 4, serializers[4]!!, null) as ReconstructionBehaviour
				// 31 is 1+2+4+8+16: every element was read, so no default below applies.
				bm = 31
			} else {
				@Suppress("NAME_SHADOWING") loop@ while (true) {
					when (val p = dec.decodeElementIndex(desc)) {
						CompositeDecoder.DECODE_DONE -> break@loop
						0 -> {
							// The current value is passed as the previous one, so if the key
							// appears again the element serializer receives what was already
							// decoded.
							n0 = dec.decodeSerializableElement(desc, 0, serializers[0]!!, n0) as List<ReconstructionSectionData>
							bm = bm or 1
						}
						1 -> {
							n1 = dec.decodeNullableSerializableElement(desc, p, StringSerializer, n1)
							bm = bm or 2
						}
						2 -> {
							n2 = dec.decodeNullableSerializableElement(desc, p, StringSerializer, n2)
							bm = bm or 4
						}
						3 -> {
							n3 = dec.decodeNullableSerializableElement(desc, p, StringSerializer, n3)
							bm = bm or 8
						}
						4 -> {
							n4 = dec.decodeSerializableElement(desc, 4, serializers[4]!!, n4) as ReconstructionBehaviour
							bm = bm or 16
						}
						else -> throw UnknownFieldException(p)
					}
				}
			}
			dec.endStructure(desc)
			// A missing list becomes the empty list, the same as the constructor default. The
			// strings need no check because an absent string stays null, which already equals its
			// default.
			if ((bm and 1) == 0) {
				n0 = emptyList()
			}
			// If the input holds only conId, then bm is 2: the list becomes empty here and the
			// behaviour becomes OC.
			if ((bm and 16) == 0) {
				n4 = ReconstructionBehaviour.OC
			}
			return HciReconstruction(n0 as List<ReconstructionSectionData>, n1, n2, n3, n4 as ReconstructionBehaviour)
		}

		override fun serialize(encoder: Encoder, value: HciReconstruction) {
			val comp = encoder.beginStructure(desc)
			// Each element is written when the format wants defaults or when the value differs
			// from its default. An instance built with every default therefore writes an empty
			// structure unless defaults are requested.
			if (comp.shouldEncodeElementDefault(desc, 0) || value.secDataL != emptyList<ReconstructionSectionData>()) comp.encodeSerializableElement(desc, 0, serializers[0]!!, value.secDataL)
			if (comp.shouldEncodeElementDefault(desc, 1) || value.conId != null) comp.encodeNullableSerializableElement(desc, 1, StringSerializer, value.conId)
			if (comp.shouldEncodeElementDefault(desc, 2) || value.ctx != null) comp.encodeNullableSerializableElement(desc, 2, StringSerializer, value.ctx)
			if (comp.shouldEncodeElementDefault(desc, 3) || value.date != null) comp.encodeNullableSerializableElement(desc, 3, StringSerializer, value.date)
			if (comp.shouldEncodeElementDefault(desc, 4) || value.rBhv != ReconstructionBehaviour.OC) comp.encodeSerializableElement(desc, 4, serializers[4]!!, value.rBhv)
			comp.endStructure(desc)
		}
	}

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<HciReconstruction> by HciReconstructionSerializer
}
