/*
 * Reads and writes a matched point on a graph: a required coordinate, a required integer distance
 * and an optional polygon group. The only constructor takes the seen1 mask and checks it before
 * any property is set, so both the decoding path and direct callers must pass bits 0x01 and 0x02.
 * serialize always writes the two required elements, and writes affPolyGrp only when it is
 * non-null or the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable
import talnolor.throwMissingFieldException

/** Der GraphMatch enthält einen gematchten Punkt im Graphen.   */
@Serializable
public class GraphMatch(
	seen1: Int,
	matchPt: Coord?,
	dist: Int,
	affPolyGrp: PolyGraph?
) {
	/**
	 * This block runs before the property initializers below. An input without matchPt therefore
	 * fails with a missing-field error naming the absent elements, not a NullPointerException from
	 * matchPt!!. For example, seen1 0x05 gives 0x05 and 3 equal to 1, which is not 3.
	 */
	init {
		// matchPt and dist are required
		if (3 != (seen1 and 3)) {
			throwMissingFieldException(seen1, 3, GraphMatchSerializer.descriptor)
		}
	}

	/** Position, auf der der matching Prozess einen Treffer liefert   */
	@JvmField
	public val matchPt: Coord = matchPt!!

	@JvmField
	public val dist: Int = dist

	/**
	 * If bit 0x04 is clear the element was absent, so null is used whatever value was passed.
	 */
	@JvmField
	public val affPolyGrp: PolyGraph? = if ((seen1 and 0x04) == 0) null else affPolyGrp

	public companion object Serializer {
		public fun serializer(): KSerializer<GraphMatch> = GraphMatchSerializer
	}
	
	public object GraphMatchSerializer : GeneratedSerializer<GraphMatch> {
		override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
			Coord.CoordSerializer,
			IntSerializer,
			PolyGraph.PolyGraphSerializer.nullable
		)
		
		/**
		 * false marks matchPt and dist as required, matching the mask check in init.
		 */
		override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIGraphMatch", this, 3).apply {
			addElement("matchPt", false)
			addElement("dist", false)
			addElement("affPolyGrp", true)
		}
		
		override fun serialize(encoder: Encoder, value: GraphMatch) {
			encoder.beginStructure(descriptor).apply {
				encodeSerializableElement(descriptor, 0, Coord.CoordSerializer, value.matchPt)
				encodeIntElement(descriptor, 1, value.dist)
				if (shouldEncodeElementDefault(descriptor, 2) || value.affPolyGrp != null) {
					encodeNullableSerializableElement(descriptor, 2, PolyGraph.PolyGraphSerializer, value.affPolyGrp)
				}
			}.endStructure(descriptor)
		}
		
		override fun deserialize(decoder: Decoder): GraphMatch {
			var seen1 = 0
			var match: Coord? = null
			// Starts at 0 only because an Int local needs a value. If dist never arrives, the
			// cleared 0x02 bit makes the constructor throw.
			var dist: Int = 0
			var affected: PolyGraph? = null
			val c = decoder.beginStructure(descriptor)
			if (c.decodeSequentially()) {
				match = c.decodeSerializableElement(descriptor, 0, Coord.CoordSerializer, match)
				dist = c.decodeIntElement(descriptor, 1)
				affected = c.decodeNullableSerializableElement(descriptor, 2, PolyGraph.PolyGraphSerializer, affected)
				// Sequential decoding reads all three elements, so every bit, 0x07, is set.
				seen1 = 0x07
			} else {
				var index: Int
				// Any index other than 0 to 2 throws UnknownFieldException.
				while (c.decodeElementIndex(descriptor).also { index = it } != -1) {
					when (index) {
						0 -> {
							match = c.decodeSerializableElement(descriptor, 0, Coord.CoordSerializer, match)
							seen1 = seen1 or 0x01
						}
						1 -> {
							dist = c.decodeIntElement(descriptor, 1)
							seen1 = seen1 or 0x02
						}
						2 -> {
							affected = c.decodeNullableSerializableElement(descriptor, 2, PolyGraph.PolyGraphSerializer, affected)
							seen1 = seen1 or 0x04
						}
						else -> throw UnknownFieldException(index)
					}
				}
			}
			c.endStructure(descriptor)
			// The constructor, not this method, rejects a result that lacks matchPt or dist.
			return GraphMatch(seen1, match, dist, affected)
		}
	}
}
