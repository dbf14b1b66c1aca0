/*
 * Tree decoder that reads a JSON object as a map; the position advanced by decodeElementIndex
 * decides whether the current element is a key or a value.
 */
package talnolor

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Decodes a JSON object as a map: even positions yield the keys, odd positions the values.
 */
class JsonMapDecoder(
    json: Json,
    override val value: JsonObject
) : AbstractJsonTreeDecoder(json, value) {
    private val keys = value.keys.toList()
    /**
     * Each entry takes two elements, so three keys give indices 0 to 5.
     */
    private val size = keys.size * 2
    private var position = -1

    /**
     * Both slots of an entry map to the same key: indices 4 and 5 both give keys[2].
     */
    override fun elementName(descriptor: SerialDescriptor, index: Int): String = keys[index / 2]

    override fun endStructure(descriptor: SerialDescriptor) {}

    override fun currentElement(tag: String): JsonElement = if (position % 2 == 0) {
        JsonPrimitive(tag)
    } else {
        value.getValue(tag)
    }

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        // An empty object returns DECODE_DONE on the first call.
        return if (position < size - 1) ++position else DECODE_DONE
    }
}
