/*
 * Converts HCIServiceWarningData, a required ServiceWarning plus optional text, to and from
 * kotlinx.serialization formats. The companion exposes the serializer through serializer() and
 * keeps ServiceWarning's serializer at index 0 of serializers, which childSerializers, deserialize
 * and serialize share. Decoding takes the missing-field path when warn is absent. Encoding always
 * writes warn, and writes text only when it is non-null or the format wants defaults.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.throwMissingFieldException

@Serializable(with = HCIServiceWarningData.HCIServiceWarningDataSerializer::class)
public class HCIServiceWarningData(
	public val warn: ServiceWarning,
	public val text: String? = null,
) {
	companion object {
	    /**
	     * This returns the same object that Serializer delegates to, so every name encodes
	     * identically.
	     */
	    fun serializer(): kotlinx.serialization.KSerializer<HCIServiceWarningData> = HCIServiceWarningDataSerializer
		/**
		 * Entry 1 is null because text is handled by StringSerializer named inline.
		 */
		val serializers: Array<KSerializer<*>?> = arrayOf(
			ServiceWarning.serializer(),
			null,
		)
	}

	object HCIServiceWarningDataSerializer : GeneratedSerializer<de.talnolor.hci.model.HCIServiceWarningData> {
		override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceWarningData",
				HCIServiceWarningDataSerializer, 2).apply {
					// warn is marked required and text optional, matching the constructor, where
					// only text has a default.
					addElement("warn", false)

					addElement("text", true)
		}

		override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
			de.talnolor.hci.model.HCIServiceWarningData.serializers[0]!!,
			StringSerializer.nullable,
		)
		
		override fun deserialize(decoder: Decoder): de.talnolor.hci.model.HCIServiceWarningData {
			
			val desc = descriptor
			val dec = decoder.beginStructure(desc)
			val loadedSerializers = de.talnolor.hci.model.HCIServiceWarningData.serializers
			var seen = 0

			// warn is nullable only until it is decoded. The non-null constructor parameter is
			// filled after the required check.
			var warn: ServiceWarning? = null
			var text: String? = null
			
			if (dec.decodeSequentially()) {
				warn = dec.decodeSerializableElement(desc, 0, loadedSerializers[0] as KSerializer<ServiceWarning>, warn)
				text = dec.decodeNullableSerializableElement(desc, 1, StringSerializer, text)
				seen = 0b11
			} else {
				whileBlock@while (true) {
					when (val index = dec.decodeElementIndex(desc)) {
						0 -> {
							warn = dec.decodeSerializableElement(desc, 0, loadedSerializers[0] as KSerializer<ServiceWarning>, warn)
							seen = (seen or 0b1)
						}
						1 -> {
							text = dec.decodeNullableSerializableElement(desc, 1, StringSerializer, text)
							seen = (seen or 0b10)
						}
						// Any index outside 0..1 ends decoding with UnknownFieldException.
						CompositeDecoder.DECODE_DONE -> break@whileBlock
						else -> throw UnknownFieldException(index)
					}
				}
			}
		
			dec.endStructure(desc)
			// "warn" is required
			if (0b1 != (seen and 0b1)) {
				// Example: input carrying only text gives seen = 0b10. Masked with 0b1 that is 0,
				// so this call is made before warn!! is reached.
				throwMissingFieldException(seen, 0b1, desc)
			}
			return HCIServiceWarningData(
				warn = warn!!,
				text = text,
			)
		}

		override fun serialize(encoder: Encoder, obj: de.talnolor.hci.model.HCIServiceWarningData) {
			val desc = de.talnolor.hci.model.HCIServiceWarningData.HCIServiceWarningDataSerializer.descriptor 
			val output = encoder.beginStructure(desc)
			val tmpSerializers = de.talnolor.hci.model.HCIServiceWarningData.serializers

			// warn has no default, so it is written unconditionally before the optional text.
			output.encodeSerializableElement(desc, 0, tmpSerializers[0] as KSerializer<ServiceWarning>, obj.warn)
			if (output.shouldEncodeElementDefault(desc, 1) || obj.text != null) {
				output.encodeNullableSerializableElement(desc, 1, StringSerializer, obj.text)
			}
			output.endStructure(desc)
		}
	}

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<HCIServiceWarningData> by HCIServiceWarningDataSerializer
}
