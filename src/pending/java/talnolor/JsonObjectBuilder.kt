/*
 * Gathers named JSON elements into a map and returns them as one JsonObject.
 */
package talnolor

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

open class JsonObjectBuilder(
    json: ry2, nodeConsumer: (JsonElement) -> Unit
) : y(
    json,
    nodeConsumer
) {
    /**
     * Insertion-ordered, so keys keep first-write order; writing a key again replaces its element
     * in place.
     */
    val values: MutableMap<String, JsonElement> = linkedMapOf()
    override fun <T : Any> i(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: kl5<T>,
        value: T?
    ) {
        // Null values are forwarded only when d.g() is true; otherwise the call does nothing.
        when {
            value != null || d.g() -> super.i(
                descriptor, index, serializer, value
            )
        }
    }

    override fun r0(): JsonElement = JsonObject(values)

    override fun v0(key: String, element: JsonElement) {
        values[key] = element
    }
}
