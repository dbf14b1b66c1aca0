/*
 * Converts HCIServiceResultShareTrip, a ServiceResult with an optional common value and two lists,
 * to and from kotlinx.serialization formats. The companion's serializers array holds the list
 * serializers at the same indices as the descriptor elements, and childSerializers, deserialize
 * and serialize all read from it. No element is required. Absent lists decode as empty lists, and
 * empty lists are left out when encoding unless the format asks for defaults, so both directions
 * treat the empty list as the default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Serializable(with = HCIServiceResultShareTrip.HCIServiceResultShareTripSerializer::class)
public class HCIServiceResultShareTrip(
	public val common: HciCommon? = null,
	public val techMsgL: List<String> = listOf(),
	public val texts: List<ShareText> = listOf(),
) : ServiceResult() {
	companion object {
		/**
		 * This array is index-aligned with the descriptor. Entry 0 is null because common uses
		 * HciCommon's serializer directly. The !! in childSerializers relies on entries 1 and 2
		 * being set.
		 */
		val serializers: Array<KSerializer<*>?> = arrayOf(
			null,
			ArrayListSerializer(StringSerializer,
			),
			ArrayListSerializer(ShareText.ShareTextSerializer,
			),
		)
	}

	object HCIServiceResultShareTripSerializer : GeneratedSerializer<de.talnolor.hci.model.HCIServiceResultShareTrip> {
		/**
		 * The serial name ends in HCIServiceResult_ShareTrip rather than the class name, so
		 * formats that record serial names see that string.
		 */
		override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_ShareTrip",
				HCIServiceResultShareTripSerializer, 3).apply {
					addElement("common", true)

					addElement("techMsgL", true)

					addElement("texts", true)
		}

		override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
			HciCommon.HciCommonSerializer.nullable,
			de.talnolor.hci.model.HCIServiceResultShareTrip.serializers[1]!!,
			de.talnolor.hci.model.HCIServiceResultShareTrip.serializers[2]!!,
		)
		
		override fun deserialize(decoder: Decoder): de.talnolor.hci.model.HCIServiceResultShareTrip {
			
			val desc = descriptor
			val dec = decoder.beginStructure(desc)
			val loadedSerializers = de.talnolor.hci.model.HCIServiceResultShareTrip.serializers
			var seen = 0

			var common: HciCommon? = null
			var techMsgL: List<String>? = null
			// Null here means the element was not read. The constructor call below replaces it
			// with an empty list.
			var texts: List<ShareText>? = null
			
			if (dec.decodeSequentially()) {
				common = dec.decodeNullableSerializableElement(desc, 0, HciCommon.HciCommonSerializer, common)
				// The unchecked casts hold because entry 1 is built from StringSerializer and
				// entry 2 from ShareText's serializer.
				techMsgL = dec.decodeSerializableElement(desc, 1, loadedSerializers[1] as KSerializer<List<String>>, techMsgL)
				texts = dec.decodeSerializableElement(desc, 2, loadedSerializers[2] as KSerializer<List<ShareText>>, texts)
				seen = 0b111
			} else {
				whileBlock@while (true) {
					when (val index = dec.decodeElementIndex(desc)) {
						0 -> {
							common = dec.decodeNullableSerializableElement(desc, 0, HciCommon.HciCommonSerializer, common)
							seen = (seen or 0b1)
						}
						1 -> {
							techMsgL = dec.decodeSerializableElement(desc, 1, loadedSerializers[1] as KSerializer<List<String>>, techMsgL)
							seen = (seen or 0b10)
						}
						2 -> {
							texts = dec.decodeSerializableElement(desc, 2, loadedSerializers[2] as KSerializer<List<ShareText>>, texts)
							seen = (seen or 0b100)
						}
						// Any index outside 0..2 ends decoding with UnknownFieldException.
						CompositeDecoder.DECODE_DONE -> break@whileBlock
						else -> throw UnknownFieldException(index)
					}
				}
			}
		
			dec.endStructure(desc)
			// With no required element there is no missing-field check, so input with no elements
			// at all yields null common and two empty lists.
			return HCIServiceResultShareTrip(
				common = common,
				techMsgL = techMsgL ?: listOf(),
				texts = texts ?: listOf(),
			)
		}

		override fun serialize(encoder: Encoder, obj: de.talnolor.hci.model.HCIServiceResultShareTrip) {
			val desc = de.talnolor.hci.model.HCIServiceResultShareTrip.HCIServiceResultShareTripSerializer.descriptor 
			val output = encoder.beginStructure(desc)
			val tmpSerializers = de.talnolor.hci.model.HCIServiceResultShareTrip.serializers

			if (output.shouldEncodeElementDefault(desc, 0) || obj.common != null) {
				output.encodeNullableSerializableElement(desc, 0, HciCommon.HciCommonSerializer, obj.common)
			}
			// The comparison with listOf() is by contents, so any empty list counts as the
			// default. Example: if techMsgL is empty and the format does not encode defaults, only
			// the non-empty elements are written.
			if (output.shouldEncodeElementDefault(desc, 1) || obj.techMsgL != listOf<String>()) {
				output.encodeSerializableElement(desc, 1, tmpSerializers[1] as KSerializer<List<String>>, obj.techMsgL)
			}
			if (output.shouldEncodeElementDefault(desc, 2) || obj.texts != listOf<ShareText>()) {
				output.encodeSerializableElement(desc, 2, tmpSerializers[2] as KSerializer<List<ShareText>>, obj.texts)
			}
			output.endStructure(desc)
		}
	}
}
