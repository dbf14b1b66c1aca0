package de.talnolor.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Decodes a message list that may contain null elements by reading it as a list of nullable
 * messages and keeping the non-null ones; encoding uses a plain list serializer.
 */
class MessageListSerializer: KSerializer<List<Message>> {

    private val messageSerializer = ListSerializer(Message.serializer())

    /**
     * The descriptor is that of a list of non-nullable messages, even though decoding accepts null
     * elements.
     */
    override val descriptor = messageSerializer.descriptor

    // Null entries in the encoded list are dropped
    override fun deserialize(decoder: Decoder): List<Message> {
        return decoder.decodeSerializableValue(ListSerializer(Message.serializer().nullable)).filterNotNull()
    }

    override fun serialize(encoder: Encoder, value: List<Message>) {
        encoder.encodeSerializableValue(messageSerializer, value)
    }

}
