/*
 * Converts HCISubscrResultCon to and from kotlinx.serialization formats. Its seven elements are
 * addressed by index 0..6 in the descriptor, in childSerializers, in the companion's serializers
 * array and in both codec methods, so a change to one must be mirrored in the others. status and
 * subscrId are required. The other five fall back to an empty list, false or null when absent, and
 * are written only when they differ from those values or the format asks for defaults.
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
import talnolor.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.throwMissingFieldException

@Serializable(with = HCISubscrResultCon.HCISubscrResultConSerializer::class)
public class HCISubscrResultCon(
	public val status: SubscrStatus,
	public val subscrId: Int,
	public val channels: List<HCISubscrChannel> = listOf(),
	public val baim: Boolean = false,
	public val ctxRecon: String? = null,
	public val externalId: String? = null,
	public val language: String? = null,
) {
	companion object {
		/**
		 * Only indices 0 and 2 need a serializer kept here. The nulls stand at elements that are
		 * read with primitive calls or StringSerializer named inline.
		 */
		val serializers: Array<KSerializer<*>?> = arrayOf(
			SubscrStatus.serializer(),
			null,
			ArrayListSerializer(HCISubscrChannel.HCISubscrChannelSerializer,
			),
			null,
			null,
			null,
			null,
		)
	}

	object HCISubscrResultConSerializer : GeneratedSerializer<de.talnolor.hci.model.HCISubscrResultCon> {
		/**
		 * The order here sets the indices: status 0, subscrId 1, channels 2, baim 3, ctxRecon 4,
		 * externalId 5 and language 6. Only the first two are marked required.
		 */
		override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrResultCon",
				HCISubscrResultConSerializer, 7).apply {
					addElement("status", false)

					addElement("subscrId", false)

					addElement("channels", true)

					addElement("baim", true)

					addElement("ctxRecon", true)

					addElement("externalId", true)

					addElement("language", true)
		}

		/**
		 * The three strings are wrapped as nullable so that an explicit null decodes as null
		 * rather than failing.
		 */
		override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
			de.talnolor.hci.model.HCISubscrResultCon.serializers[0]!!,
			IntSerializer,
			de.talnolor.hci.model.HCISubscrResultCon.serializers[2]!!,
			BooleanSerializer,
			StringSerializer.nullable,
			StringSerializer.nullable,
			StringSerializer.nullable,
		)
		
		override fun deserialize(decoder: Decoder): de.talnolor.hci.model.HCISubscrResultCon {
			
			val desc = descriptor
			val dec = decoder.beginStructure(desc)
			val loadedSerializers = de.talnolor.hci.model.HCISubscrResultCon.serializers
			var seen = 0

			var status: SubscrStatus? = null
			// subscrId and baim start as primitive placeholders. The 0 for subscrId never reaches
			// the constructor, because input without subscrId fails the required check.
			var subscrId = 0
			var channels: List<HCISubscrChannel>? = null
			var baim = false
			var ctxRecon: String? = null
			var externalId: String? = null
			var language: String? = null
			
			if (dec.decodeSequentially()) {
				status = dec.decodeSerializableElement(desc, 0, loadedSerializers[0] as KSerializer<SubscrStatus>, status)
				subscrId = dec.decodeIntElement(desc, 1)
				channels = dec.decodeSerializableElement(desc, 2, loadedSerializers[2] as KSerializer<List<HCISubscrChannel>>, channels)
				baim = dec.decodeBooleanElement(desc, 3)
				ctxRecon = dec.decodeNullableSerializableElement(desc, 4, StringSerializer, ctxRecon)
				externalId = dec.decodeNullableSerializableElement(desc, 5, StringSerializer, externalId)
				language = dec.decodeNullableSerializableElement(desc, 6, StringSerializer, language)
				// One bit is set for each of the seven elements, since sequential mode supplies
				// them all.
				seen = 0b1111111
			} else {
				whileBlock@while (true) {
					when (val index = dec.decodeElementIndex(desc)) {
						0 -> {
							status = dec.decodeSerializableElement(desc, 0, loadedSerializers[0] as KSerializer<SubscrStatus>, status)
							seen = (seen or 0b1)
						}
						1 -> {
							subscrId = dec.decodeIntElement(desc, 1)
							seen = (seen or 0b10)
						}
						2 -> {
							channels = dec.decodeSerializableElement(desc, 2, loadedSerializers[2] as KSerializer<List<HCISubscrChannel>>, channels)
							seen = (seen or 0b100)
						}
						3 -> {
							baim = dec.decodeBooleanElement(desc, 3)
							seen = (seen or 0b1000)
						}
						4 -> {
							ctxRecon = dec.decodeNullableSerializableElement(desc, 4, StringSerializer, ctxRecon)
							seen = (seen or 0b10000)
						}
						5 -> {
							externalId = dec.decodeNullableSerializableElement(desc, 5, StringSerializer, externalId)
							seen = (seen or 0b100000)
						}
						6 -> {
							language = dec.decodeNullableSerializableElement(desc, 6, StringSerializer, language)
							seen = (seen or 0b1000000)
						}
						// Any index outside 0..6 ends decoding with UnknownFieldException.
						CompositeDecoder.DECODE_DONE -> break@whileBlock
						else -> throw UnknownFieldException(index)
					}
				}
			}
		
			dec.endStructure(desc)
			// "status" and "subscrId" are required
			if (0b11 != (seen and 0b11)) {
				// Example: input carrying subscrId and language but no status gives seen =
				// 0b1000010. Masked with 0b11 that is 0b10, not 0b11, so decoding fails here.
				throwMissingFieldException(seen, 0b11, desc)
			}
			return HCISubscrResultCon(
				status = status!!,
				subscrId = subscrId,
				channels = channels ?: listOf(),
				baim = baim,
				ctxRecon = ctxRecon,
				externalId = externalId,
				language = language,
			)
		}

		override fun serialize(encoder: Encoder, obj: de.talnolor.hci.model.HCISubscrResultCon) {
			val desc = de.talnolor.hci.model.HCISubscrResultCon.HCISubscrResultConSerializer.descriptor 
			val output = encoder.beginStructure(desc)
			val tmpSerializers = de.talnolor.hci.model.HCISubscrResultCon.serializers

			output.encodeSerializableElement(desc, 0, tmpSerializers[0] as KSerializer<SubscrStatus>, obj.status)
			output.encodeIntElement(desc, 1, obj.subscrId)
			// The comparison is by contents, so an empty channels list is skipped, and it decodes
			// back to an empty list.
			if (output.shouldEncodeElementDefault(desc, 2) || obj.channels != listOf<HCISubscrChannel>()) {
				output.encodeSerializableElement(desc, 2, tmpSerializers[2] as KSerializer<List<HCISubscrChannel>>, obj.channels)
			}
			// false is baim's default, so false is skipped unless the format wants defaults, while
			// true is always written.
			if (output.shouldEncodeElementDefault(desc, 3) || obj.baim) {
				output.encodeBooleanElement(desc, 3, obj.baim)
			}
			if (output.shouldEncodeElementDefault(desc, 4) || obj.ctxRecon != null) {
				output.encodeNullableSerializableElement(desc, 4, StringSerializer, obj.ctxRecon)
			}
			if (output.shouldEncodeElementDefault(desc, 5) || obj.externalId != null) {
				output.encodeNullableSerializableElement(desc, 5, StringSerializer, obj.externalId)
			}
			if (output.shouldEncodeElementDefault(desc, 6) || obj.language != null) {
				output.encodeNullableSerializableElement(desc, 6, StringSerializer, obj.language)
			}
			output.endStructure(desc)
		}
	}
}
