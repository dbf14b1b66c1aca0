/*
 * Accepts an Operator either as a bare JSON value, passed as the single constructor argument, or
 * as a structured element decoded by the generated serializer; encoding always uses the generated
 * serializer.
 */
package de.talnolor.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

class MigratingOperatorSerializer : KSerializer<Operator> {

    override val descriptor = Operator.serializer().descriptor

    override fun deserialize(decoder: Decoder): Operator {
        decoder as JsonDecoder
        // Any primitive matches and gives its text content, so a number such as 12 becomes the
        // string "12".
        return when (val jsonElement = decoder.decodeJsonElement()) {
            is JsonPrimitive -> Operator(jsonElement.content)
            else -> decoder.json.decodeFromJsonElement(Operator.serializer(), jsonElement)
        }
    }

    override fun serialize(encoder: Encoder, value: Operator) = encoder.encodeSerializableValue(Operator.serializer(), value)
}
