/*
 * Converts HCIClientFilterActionCondition to and from any kotlinx.serialization format through the
 * nested serializer object. The descriptor fixes an index for each of the four elements.
 * childSerializers, deserialize and serialize all address elements by those same indices, so they
 * must stay in step. Decoding records each element it reads in a bit mask and rejects input that
 * lacks cFltrX. Encoding always writes cFltrX and skips null optional values unless the format
 * asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.throwMissingFieldException

@Serializable(with = HCIClientFilterActionCondition.HCIClientFilterActionConditionSerializer::class)
public class HCIClientFilterActionCondition(
	public val cFltrX: Int,
	public val gui: ClientFilterGui? = null,
	public val opt: ClientFilterOption? = null,
	public val optX: Int? = null,
) {
	companion object {
	}

	object HCIClientFilterActionConditionSerializer : GeneratedSerializer<de.talnolor.hci.model.HCIClientFilterActionCondition> {
		/**
		 * The order of the addElement calls sets each element's index. The second argument marks
		 * whether an element may be absent, and cFltrX is the only element marked as required.
		 */
		override val descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIClientFilterActionCondition",
				HCIClientFilterActionConditionSerializer, 4).apply {
					addElement("cFltrX", false)

					addElement("gui", true)

					addElement("opt", true)

					addElement("optX", true)
		}

		/**
		 * The entries line up with the descriptor indices. The three optional ones are wrapped as
		 * nullable so that an explicit null decodes as null.
		 */
		override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
			IntSerializer,
			ClientFilterGui.ClientFilterGuiSerializer.nullable,
			ClientFilterOption.ClientFilterOptionSerializer.nullable,
			IntSerializer.nullable,
		)
		
		override fun deserialize(decoder: Decoder): de.talnolor.hci.model.HCIClientFilterActionCondition {
			
			val desc = descriptor
			val dec = decoder.beginStructure(desc)
			// Bit i is set once element i has been read, so the check after decoding can tell
			// whether the required element ever arrived.
			var seen = 0

			var cFltrX = 0
			var gui: ClientFilterGui? = null
			var opt: ClientFilterOption? = null
			var optX: Int? = null
			
			// When a decoder reports sequential mode, it supplies every element in index order, so
			// each element is read once and all four bits are marked.
			if (dec.decodeSequentially()) {
				cFltrX = dec.decodeIntElement(desc, 0)
				gui = dec.decodeNullableSerializableElement(desc, 1, ClientFilterGui.ClientFilterGuiSerializer, gui)
				opt = dec.decodeNullableSerializableElement(desc, 2, ClientFilterOption.ClientFilterOptionSerializer, opt)
				optX = dec.decodeNullableSerializableElement(desc, 3, IntSerializer, optX)
				seen = 0b1111
			} else {
				// Here elements may arrive in any order or be left out. An absent element keeps
				// its initial value, and a repeated index is decoded again with the earlier value
				// passed in.
				whileBlock@while (true) {
					when (val index = dec.decodeElementIndex(desc)) {
						0 -> {
							cFltrX = dec.decodeIntElement(desc, 0)
							seen = (seen or 0b1)
						}
						1 -> {
							gui = dec.decodeNullableSerializableElement(desc, 1, ClientFilterGui.ClientFilterGuiSerializer, gui)
							seen = (seen or 0b10)
						}
						2 -> {
							opt = dec.decodeNullableSerializableElement(desc, 2, ClientFilterOption.ClientFilterOptionSerializer, opt)
							seen = (seen or 0b100)
						}
						3 -> {
							optX = dec.decodeNullableSerializableElement(desc, 3, IntSerializer, optX)
							seen = (seen or 0b1000)
						}
						// Any index outside 0..3 ends decoding with UnknownFieldException.
						CompositeDecoder.DECODE_DONE -> break@whileBlock
						else -> throw UnknownFieldException(index)
					}
				}
			}
		
			dec.endStructure(desc)
			// "cFltrX" is required
			if (0b1 != (seen and 0b1)) {
				// Example: input carrying only gui and optX gives seen = 0b1010. Masking with 0b1
				// yields 0, so this path runs and the placeholder 0 for cFltrX is never returned.
				throwMissingFieldException(seen, 0b1, desc)
			}
			return HCIClientFilterActionCondition(
				cFltrX = cFltrX,
				gui = gui,
				opt = opt,
				optX = optX,
			)
		}

		override fun serialize(encoder: Encoder, obj: de.talnolor.hci.model.HCIClientFilterActionCondition) {
			val desc = de.talnolor.hci.model.HCIClientFilterActionCondition.HCIClientFilterActionConditionSerializer.descriptor 
			val output = encoder.beginStructure(desc)

			output.encodeIntElement(desc, 0, obj.cFltrX)
			// A null value is omitted unless the format wants defaults, so absent and null decode
			// to the same object.
			if (output.shouldEncodeElementDefault(desc, 1) || obj.gui != null) {
				output.encodeNullableSerializableElement(desc, 1, ClientFilterGui.ClientFilterGuiSerializer, obj.gui)
			}
			if (output.shouldEncodeElementDefault(desc, 2) || obj.opt != null) {
				output.encodeNullableSerializableElement(desc, 2, ClientFilterOption.ClientFilterOptionSerializer, obj.opt)
			}
			if (output.shouldEncodeElementDefault(desc, 3) || obj.optX != null) {
				output.encodeNullableSerializableElement(desc, 3, IntSerializer, obj.optX)
			}
			output.endStructure(desc)
		}
	}
}
