/*
 * Reads and writes a filter's settings (two texts, a description, an icon index, a state, a type
 * and a zoom range) as a structure with short serial names, leaving out any property that still
 * holds its default. serialize compares each property with its default and writes it only when it
 * differs or the format asks for defaults. deserialize collects the elements it meets into locals
 * and a bit mask, seen1, then passes both to the secondary constructor, which replaces every
 * unmarked property with its default. Element indexes 0 to 7 must stay aligned across the
 * companion array, the descriptor, the mask bits and the constructor arguments.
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
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

/** HCIClientFilterGui  */
@Serializable
public class ClientFilterGui(
	@JvmField public val description: String? = null,
	@JvmField public val iconX: Int? = null,
	@JvmField public val state: FilterState = FilterState.A,
	@JvmField public val text: String? = null,
	@JvmField public val textAlt: String? = null,
	@JvmField public val type: FilterType = FilterType.U,
	@JvmField public val zoomMax: Int? = null,
	@JvmField public val zoomMin: Int? = null
) {
	/** Used by the deserializer: each bit of [seen1] marks a property that was read, the others get their defaults. */
	public constructor(
		seen1: Int,
		description: String?,
		iconX: Int?,
		state: FilterState?,
		text: String?,
		textAlt: String?,
		type: FilterType?,
		zoomMax: Int?,
		zoomMin: Int?
	) : this(
		if ((seen1 and 0x01) == 0) null else description,
		if ((seen1 and 0x02) == 0) null else iconX,
		if ((seen1 and 0x04) == 0) FilterState.A else state!!,
		if ((seen1 and 0x08) == 0) null else text,
		if ((seen1 and 0x10) == 0) null else textAlt,
		if ((seen1 and 0x20) == 0) FilterType.U else type!!,
		if ((seen1 and 0x40) == 0) null else zoomMax,
		if ((seen1 and 0x80) == 0) null else zoomMin
	)

	/**
	 * Holds the per-index serializers shared by both directions. Only indexes 2 and 5, the two
	 * enum properties, are filled. The rest stay null because the nullable String and Int elements
	 * use built-in serializers directly.
	 */
	public companion object Serializer {
		/** Serializers of the enum properties, by element index. */
		@JvmField
		public val childSerializers: Array<KSerializer<*>?> = arrayOf(
			null,
			null,
			FilterState.serializer(),
			null,
			null,
			FilterType.serializer(),
			null,
			null
		)

		public fun serializer(): KSerializer<ClientFilterGui> = ClientFilterGuiSerializer
	}
	
	public object ClientFilterGuiSerializer : GeneratedSerializer<ClientFilterGui> {
		/**
		 * Lists one serializer per element in descriptor order. The !! on indexes 2 and 5 holds
		 * because those companion slots are the only non-null ones.
		 */
		override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
			StringSerializer.nullable,
			IntSerializer.nullable,
			ClientFilterGui.childSerializers[2]!!,
			StringSerializer.nullable,
			StringSerializer.nullable,
			ClientFilterGui.childSerializers[5]!!,
			IntSerializer.nullable,
			IntSerializer.nullable
		)
		
		/**
		 * The true flag marks every element optional. This is what lets serialize skip defaults
		 * and lets deserialize accept input with any subset of these names.
		 */
		override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIClientFilterGui", this, 8).apply {
			// Serial names differ from property names: desc is description, icoX is iconX, txt is
			// text and txtA is textAlt.
			addElement("desc", true)
			addElement("icoX", true)
			addElement("state", true)
			addElement("txt", true)
			addElement("txtA", true)
			addElement("type", true)
			addElement("zoomMax", true)
			addElement("zoomMin", true)
		}
		
		@Suppress("UNCHECKED_CAST")
		override fun serialize(encoder: Encoder, value: ClientFilterGui) {
			encoder.beginStructure(descriptor).apply {
				// Writes an element only when the format wants defaults or the value differs from
				// its default. For example, state A with text "x" writes just txt; decoding that
				// sets seen1 to 0x08, so state comes back as A.
				if (shouldEncodeElementDefault(descriptor, 0) || value.description != null) {
					encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.description)
				}
				if (shouldEncodeElementDefault(descriptor, 1) || value.iconX != null) {
					encodeNullableSerializableElement(descriptor, 1, IntSerializer, value.iconX)
				}
				if (shouldEncodeElementDefault(descriptor, 2) || value.state != FilterState.A) {
					encodeSerializableElement(descriptor, 2, ClientFilterGui.childSerializers[2] as KSerializer<FilterState>, value.state)
				}
				if (shouldEncodeElementDefault(descriptor, 3) || value.text != null) {
					encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.text)
				}
				if (shouldEncodeElementDefault(descriptor, 4) || value.textAlt != null) {
					encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.textAlt)
				}
				if (shouldEncodeElementDefault(descriptor, 5) || value.type != FilterType.U) {
					encodeSerializableElement(descriptor, 5, ClientFilterGui.childSerializers[5] as KSerializer<FilterType>, value.type)
				}
				if (shouldEncodeElementDefault(descriptor, 6) || value.zoomMax != null) {
					encodeNullableSerializableElement(descriptor, 6, IntSerializer, value.zoomMax)
				}
				if (shouldEncodeElementDefault(descriptor, 7) || value.zoomMin != null) {
					encodeNullableSerializableElement(descriptor, 7, IntSerializer, value.zoomMin)
				}
			}.endStructure(descriptor)
		}
		
		@Suppress("UNCHECKED_CAST")
		override fun deserialize(decoder: Decoder): ClientFilterGui {
			// Bit n set means element n was read. The secondary constructor reads this mask to
			// decide which properties get defaults.
			var seen1 = 0
			var desc: String? = null
			var icon: Int? = null
			var state: FilterState? = null
			var name: String? = null
			var nameAlt: String? = null
			var type: FilterType? = null
			var zmax: Int? = null
			var zmin: Int? = null
			val c = decoder.beginStructure(descriptor)
			// A sequential decoder reads all eight elements in order, so all eight bits are set at
			// once with 255.
			if (c.decodeSequentially()) {
				desc = c.decodeNullableSerializableElement(descriptor, 0, StringSerializer, desc)
				icon = c.decodeNullableSerializableElement(descriptor, 1, IntSerializer, icon)
				state = c.decodeSerializableElement(descriptor, 2, ClientFilterGui.childSerializers[2] as KSerializer<FilterState>, state)
				name = c.decodeNullableSerializableElement(descriptor, 3, StringSerializer, name)
				nameAlt = c.decodeNullableSerializableElement(descriptor, 4, StringSerializer, nameAlt)
				type = c.decodeSerializableElement(descriptor, 5, ClientFilterGui.childSerializers[5] as KSerializer<FilterType>, type)
				zmax = c.decodeNullableSerializableElement(descriptor, 6, IntSerializer, zmax)
				zmin = c.decodeNullableSerializableElement(descriptor, 7, IntSerializer, zmin)
				seen1 = 255
			} else {
				var index: Int
				// Elements arrive in any order until decodeElementIndex returns -1. An index
				// outside 0 to 7 throws UnknownFieldException.
				while (c.decodeElementIndex(descriptor).also { index = it } != -1) {
					when (index) {
						0 -> {
							desc = c.decodeNullableSerializableElement(descriptor, 0, StringSerializer, desc)
							seen1 = seen1 or 0x01
						}
						1 -> {
							icon = c.decodeNullableSerializableElement(descriptor, 1, IntSerializer, icon)
							seen1 = seen1 or 0x02
						}
						2 -> {
							state = c.decodeSerializableElement(descriptor, 2, ClientFilterGui.childSerializers[2] as KSerializer<FilterState>, state)
							seen1 = seen1 or 0x04
						}
						3 -> {
							name = c.decodeNullableSerializableElement(descriptor, 3, StringSerializer, name)
							seen1 = seen1 or 0x08
						}
						4 -> {
							nameAlt = c.decodeNullableSerializableElement(descriptor, 4, StringSerializer, nameAlt)
							seen1 = seen1 or 0x10
						}
						5 -> {
							type = c.decodeSerializableElement(descriptor, 5, ClientFilterGui.childSerializers[5] as KSerializer<FilterType>, type)
							seen1 = seen1 or 0x20
						}
						6 -> {
							zmax = c.decodeNullableSerializableElement(descriptor, 6, IntSerializer, zmax)
							seen1 = seen1 or 0x40
						}
						7 -> {
							zmin = c.decodeNullableSerializableElement(descriptor, 7, IntSerializer, zmin)
							seen1 = seen1 or 0x80
						}
						else -> throw UnknownFieldException(index)
					}
				}
			}
			c.endStructure(descriptor)
			// Unread enum locals are still null here. The secondary constructor accepts that
			// because it applies !! to them only when their bit is set.
			return ClientFilterGui(seen1, desc, icon, state, name, nameAlt, type, zmax, zmin)
		}
	}
}
