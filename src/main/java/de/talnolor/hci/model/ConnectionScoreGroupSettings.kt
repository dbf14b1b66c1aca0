/*
 * Reads and writes three settings, two lists and a variant enum, as a structure whose elements are
 * all optional and are left out while they equal their defaults. serialize checks each property
 * against its default before writing it. deserialize records each element it reads as a bit in
 * seen1, then passes the mask with the values to the secondary constructor, which fills unread
 * properties with an empty list or RADIO. Both paths take element serializers from the companion's
 * childSerializers by index, so that array, the descriptor order and the mask bits must agree.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable

/** HCIConnectionScoreGroupSettings  */
@Serializable
public class ConnectionScoreGroupSettings(
	@JvmField public val conGrpL: List<HciConnectionScoreGroup> = emptyList(),
	@JvmField public val selectL: List<SelectItem> = emptyList(),
	@JvmField public val variant: ScoreGroupVariant = ScoreGroupVariant.RADIO
) {
	/** Used by the deserializer: each bit of [seen1] marks a property that was read, the others get their defaults. */
	public constructor(
		seen1: Int,
		conGrpL: List<HciConnectionScoreGroup>?,
		selectL: List<SelectItem>?,
		variant: ScoreGroupVariant?
	) : this(
		if ((seen1 and 0x01) == 0) emptyList() else conGrpL!!,
		if ((seen1 and 0x02) == 0) emptyList() else selectL!!,
		if ((seen1 and 0x04) == 0) ScoreGroupVariant.RADIO else variant!!
	)

	/**
	 * All three slots are non-null. The two lists use ArrayListSerializer over their item
	 * serializers, and the variant uses its enum serializer.
	 */
	public companion object Serializer {
		/** Serializers of the properties, by element index. */
		@JvmField
		public val childSerializers: Array<KSerializer<*>> = arrayOf(
			ArrayListSerializer(HciConnectionScoreGroup.HciConnectionScoreGroupSerializer),
			ArrayListSerializer(SelectItem.SelectItemSerializer),
			ScoreGroupVariant.serializer()
		)

		public fun serializer(): KSerializer<ConnectionScoreGroupSettings> = ConnectionScoreGroupSettingsSerializer
	}
	
	public object ConnectionScoreGroupSettingsSerializer : GeneratedSerializer<ConnectionScoreGroupSettings> {
		/**
		 * Returns the companion entries in the same index order as the descriptor.
		 */
		override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
			ConnectionScoreGroupSettings.childSerializers[0],
			ConnectionScoreGroupSettings.childSerializers[1],
			ConnectionScoreGroupSettings.childSerializers[2]
		)
		
		/**
		 * Element names match the property names, and true makes each one optional.
		 */
		override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIConnectionScoreGroupSettings", this, 3).apply {
			addElement("conGrpL", true)
			addElement("selectL", true)
			addElement("variant", true)
		}
		
		@Suppress("UNCHECKED_CAST")
		override fun serialize(encoder: Encoder, value: ConnectionScoreGroupSettings) {
			encoder.beginStructure(descriptor).apply {
				// List equality compares contents, so any empty list, not only the emptyList
				// instance, counts as the default and is skipped.
				if (shouldEncodeElementDefault(descriptor, 0) || value.conGrpL != emptyList<HciConnectionScoreGroup>()) {
					encodeSerializableElement(descriptor, 0, ConnectionScoreGroupSettings.childSerializers[0] as KSerializer<List<HciConnectionScoreGroup>>, value.conGrpL)
				}
				if (shouldEncodeElementDefault(descriptor, 1) || value.selectL != emptyList<SelectItem>()) {
					encodeSerializableElement(descriptor, 1, ConnectionScoreGroupSettings.childSerializers[1] as KSerializer<List<SelectItem>>, value.selectL)
				}
				// RADIO matches the constructor default, so it is written only when the format
				// asks for defaults.
				if (shouldEncodeElementDefault(descriptor, 2) || value.variant != ScoreGroupVariant.RADIO) {
					encodeSerializableElement(descriptor, 2, ConnectionScoreGroupSettings.childSerializers[2] as KSerializer<ScoreGroupVariant>, value.variant)
				}
			}.endStructure(descriptor)
		}
		
		@Suppress("UNCHECKED_CAST")
		override fun deserialize(decoder: Decoder): ConnectionScoreGroupSettings {
			// Bits 0x01, 0x02 and 0x04 mark conGrpL, selectL and variant as read.
			var seen1 = 0
			var groups: List<HciConnectionScoreGroup>? = null
			var select: List<SelectItem>? = null
			var variant: ScoreGroupVariant? = null
			val c = decoder.beginStructure(descriptor)
			// Sequential decoding reads all three elements, hence the mask 0x07.
			if (c.decodeSequentially()) {
				groups = c.decodeSerializableElement(descriptor, 0, ConnectionScoreGroupSettings.childSerializers[0] as KSerializer<List<HciConnectionScoreGroup>>, groups)
				select = c.decodeSerializableElement(descriptor, 1, ConnectionScoreGroupSettings.childSerializers[1] as KSerializer<List<SelectItem>>, select)
				variant = c.decodeSerializableElement(descriptor, 2, ConnectionScoreGroupSettings.childSerializers[2] as KSerializer<ScoreGroupVariant>, variant)
				seen1 = 0x07
			} else {
				var index: Int
				// Reads elements in input order until -1. Any index other than 0 to 2 throws
				// UnknownFieldException.
				while (c.decodeElementIndex(descriptor).also { index = it } != -1) {
					when (index) {
						0 -> {
							groups = c.decodeSerializableElement(descriptor, 0, ConnectionScoreGroupSettings.childSerializers[0] as KSerializer<List<HciConnectionScoreGroup>>, groups)
							seen1 = seen1 or 0x01
						}
						1 -> {
							select = c.decodeSerializableElement(descriptor, 1, ConnectionScoreGroupSettings.childSerializers[1] as KSerializer<List<SelectItem>>, select)
							seen1 = seen1 or 0x02
						}
						2 -> {
							variant = c.decodeSerializableElement(descriptor, 2, ConnectionScoreGroupSettings.childSerializers[2] as KSerializer<ScoreGroupVariant>, variant)
							seen1 = seen1 or 0x04
						}
						else -> throw UnknownFieldException(index)
					}
				}
			}
			c.endStructure(descriptor)
			// A list whose bit is clear is replaced by an empty list, so the result holds no null
			// list even when the input lacked the element.
			return ConnectionScoreGroupSettings(seen1, groups, select, variant)
		}
	}
}
