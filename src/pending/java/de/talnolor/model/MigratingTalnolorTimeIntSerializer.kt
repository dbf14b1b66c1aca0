/*
 * Reads a RelativeLocalDateTime from JSON that holds a string in the current form, a legacy
 * integer or null. Writing always uses the current nullable serializer, so the integer form is
 * never written.
 */
package de.talnolor.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int

/**
 * Serializer reading string values as a serialized [RelativeLocalDateTime] and numeric values
 * via [RelativeLocalDateTime.fromTalnolorInt].
 *
 * This serializer allows to migrate serialized data from the TALNOLOR time int format.
 */
object MigratingTalnolorTimeIntSerializer : KSerializer<RelativeLocalDateTime?> {

    /**
     * The nullable descriptor matches serialize, which accepts null.
     */
    override val descriptor: SerialDescriptor = RelativeLocalDateTime.serializer().nullable.descriptor

    override fun deserialize(decoder: Decoder): RelativeLocalDateTime? {
        // Only Json is supported. Other formats fail here with IllegalArgumentException.
        require(decoder is JsonDecoder)
        val input = decoder.decodeJsonElement()
        require(input is JsonPrimitive) { "unexpected json type" }

        // Quoted values take the current serializer, JSON null, which serialize writes for null,
        // gives null, and any unquoted number takes fromTalnolorInt.
        return if (input.isString) {
            decoder.json.decodeFromJsonElement(RelativeLocalDateTime.serializer(), input)
        } else if (input is JsonNull) {
            null
        } else {
            // input.int throws NumberFormatException for non-integer content.
            RelativeLocalDateTime.fromTalnolorInt(input.int)
        }
    }

    override fun serialize(encoder: Encoder, value: RelativeLocalDateTime?) {
        RelativeLocalDateTime.serializer().nullable.serialize(encoder, value)
    }

}
