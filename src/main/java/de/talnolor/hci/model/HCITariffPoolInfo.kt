/*
 * Converts HCITariffPoolInfo, a required version string plus an optional list of TariffDataSet, to
 * and from kotlinx.serialization formats. Index 0 is version and index 1 is dataSets, both in the
 * descriptor and in the companion's serializers array, and both codec methods use the same
 * indices. Decoding rejects input lacking version and turns an absent list into an empty one.
 * Encoding always writes version, and writes dataSets only when the list is non-empty or the
 * format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import talnolor.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.throwMissingFieldException

@Serializable(with = HCITariffPoolInfo.HCITariffPoolInfoSerializer::class)
public class HCITariffPoolInfo(
	public val version: String,
	public val dataSets: List<TariffDataSet> = listOf(),
) {
	companion object {
		/**
		 * Entry 0 is null because version is read with decodeStringElement. Entry 1 backs
		 * childSerializers and both codec methods.
		 */
		val serializers: Array<KSerializer<*>?> = arrayOf(
			null,
			ArrayListSerializer(TariffDataSet.TariffDataSetSerializer,
			),
		)
	}

	object HCITariffPoolInfoSerializer : GeneratedSerializer<de.talnolor.hci.model.HCITariffPoolInfo> {
		override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITariffPoolInfo",
				HCITariffPoolInfoSerializer, 2).apply {
					addElement("version", false)

					addElement("dataSets", true)
		}

		override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
			StringSerializer,
			de.talnolor.hci.model.HCITariffPoolInfo.serializers[1]!!,
		)
		
		override fun deserialize(decoder: Decoder): de.talnolor.hci.model.HCITariffPoolInfo {
			
			val desc = descriptor
			val dec = decoder.beginStructure(desc)
			val loadedSerializers = de.talnolor.hci.model.HCITariffPoolInfo.serializers
			var seen = 0

			var version: String? = null
			var dataSets: List<TariffDataSet>? = null
			
			// In sequential mode both elements are read once, in index order, and both bits are
			// marked.
			if (dec.decodeSequentially()) {
				version = dec.decodeStringElement(desc, 0)
				dataSets = dec.decodeSerializableElement(desc, 1, loadedSerializers[1] as KSerializer<List<TariffDataSet>>, dataSets)
				seen = 0b11
			} else {
				whileBlock@while (true) {
					when (val index = dec.decodeElementIndex(desc)) {
						0 -> {
							version = dec.decodeStringElement(desc, 0)
							seen = (seen or 0b1)
						}
						1 -> {
							dataSets = dec.decodeSerializableElement(desc, 1, loadedSerializers[1] as KSerializer<List<TariffDataSet>>, dataSets)
							seen = (seen or 0b10)
						}
						// Any index outside 0..1 ends decoding with UnknownFieldException.
						CompositeDecoder.DECODE_DONE -> break@whileBlock
						else -> throw UnknownFieldException(index)
					}
				}
			}
		
			dec.endStructure(desc)
			// "version" is required
			if (0b1 != (seen and 0b1)) {
				// Example: input carrying only dataSets gives seen = 0b10. Masked with 0b1 that is
				// 0, so decoding fails before version!! is reached.
				throwMissingFieldException(seen, 0b1, desc)
			}
			return HCITariffPoolInfo(
				version = version!!,
				dataSets = dataSets ?: listOf(),
			)
		}

		override fun serialize(encoder: Encoder, obj: de.talnolor.hci.model.HCITariffPoolInfo) {
			val desc = de.talnolor.hci.model.HCITariffPoolInfo.HCITariffPoolInfoSerializer.descriptor 
			val output = encoder.beginStructure(desc)
			val tmpSerializers = de.talnolor.hci.model.HCITariffPoolInfo.serializers

			output.encodeStringElement(desc, 0, obj.version)
			// An empty dataSets list is omitted here, and decoding turns the absent list back into
			// an empty one, so the round trip keeps the same contents.
			if (output.shouldEncodeElementDefault(desc, 1) || obj.dataSets != listOf<TariffDataSet>()) {
				output.encodeSerializableElement(desc, 1, tmpSerializers[1] as KSerializer<List<TariffDataSet>>, obj.dataSets)
			}
			output.endStructure(desc)
		}
	}
}
