/*
 * Holds an optional sort key and description, ties both properties to the same three keys every
 * time an instance is built, and provides a two-element serializer for them. The serializer's
 * element order is description then sortKey, the reverse of the constructor order, so deserialize
 * swaps the two back when it builds the object. Both fields default to null, and null values are
 * left out on encoding.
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
import talnolor.createUnboundProperty
import talnolor.nullable
import talnolor.registerProperty

@Serializable
class HciRmvTariffSortKeyProperties(
						var sortKey: Int? = null,
						var description: String? = null) {
	/**
	 * This block runs on every construction, including the one in deserialize, so decoded
	 * instances get the same property setup with the same three keys.
	 */
	init {
		::description.createUnboundProperty("RMV.10", "RMV.11", "RMV.12")
		::sortKey.registerProperty("RMV.10", "RMV.11", "RMV.12")
	}
	companion object {
		fun serializer(): KSerializer<HciRmvTariffSortKeyProperties> {
			return HciRmvTariffSortKeyPropertiesSerializer
		}
	}
	object HciRmvTariffSortKeyPropertiesSerializer : GeneratedSerializer<HciRmvTariffSortKeyProperties> {
		/**
		 * Index 0 is description and index 1 is sortKey. This is reversed from the constructor,
		 * and the childSerializers order follows it.
		 */
		private val desc = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIRmvTariffSortKeyProperties", this, 2).apply {
			addElement("description", true)
			addElement("sortKey", true)
		}

		override val descriptor: SerialDescriptor
			get() = desc

		override fun childSerializers(): Array<KSerializer<*>> {
			return arrayOf(StringSerializer.nullable, IntSerializer.nullable)
		}

		@Suppress("UNCHECKED_CAST")
		override fun deserialize(decoder: Decoder): HciRmvTariffSortKeyProperties {
			val dec = decoder.beginStructure(desc)
			var bm: Int = 0
			var n0: String? = null
			var n1: Int? = null
			// Sequential mode delivers every element in declaration order
			if (dec.decodeSequentially()) {
				n0 = dec.decodeNullableSerializableElement(desc, 0, StringSerializer, null)
				n1 = dec.decodeNullableSerializableElement(desc, 1, IntSerializer, null)
				// 3 is 1+2, meaning both elements were read.
				bm = 3
			} else {
				@Suppress("NAME_SHADOWING") loop@ while (true) {
					when (val p = dec.decodeElementIndex(desc)) {
						CompositeDecoder.DECODE_DONE -> break@loop
						0 -> {
							n0 = dec.decodeNullableSerializableElement(desc, p, StringSerializer, n0)
							bm = bm or 1
						}
						1 -> {
							n1 = dec.decodeNullableSerializableElement(desc, p, IntSerializer, n1)
							bm = bm or 2
						}
						else -> throw UnknownFieldException(p)
					}
				}
			}
			dec.endStructure(desc)
			// The values are passed back in constructor order: n1 (index 1, sortKey) comes first,
			// then n0 (description). Absent elements stay null, which equals their defaults, so bm
			// is not checked.
			return HciRmvTariffSortKeyProperties(n1, n0)
		}

		override fun serialize(encoder: Encoder, value: HciRmvTariffSortKeyProperties) {
			val comp = encoder.beginStructure(desc)
			// Description is written at index 0 and sortKey at index 1, each only when it is
			// non-null or when the format asks for defaults.
			if (comp.shouldEncodeElementDefault(desc, 0) || value.description != null) comp.encodeNullableSerializableElement(desc, 0, StringSerializer, value.description)
			if (comp.shouldEncodeElementDefault(desc, 1) || value.sortKey != null) comp.encodeNullableSerializableElement(desc, 1, IntSerializer, value.sortKey)
			comp.endStructure(desc)
		}
	}
}
