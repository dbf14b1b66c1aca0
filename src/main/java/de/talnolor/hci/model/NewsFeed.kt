/*
 * Holds a news feed's channel list and push-history flag and serializes it under
 * "de.talnolor.hci.model.HCINewsFeed" with a hand-written plugin-style serializer. Both elements
 * are optional, so decoding an empty object succeeds and yields no channels and false. Encoding
 * omits whichever element still equals its default unless the format requests defaults.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param showInPushHistory Gibt an, ob Neuigkeiten im Push-Verlauf angezeigt werden oder nicht
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCINewsFeed")
class NewsFeed(
    val channels: List<NewsFeedChannel> = emptyList(),
    /**
     * Gibt an, ob Neuigkeiten im Push-Verlauf angezeigt werden oder nicht
     */
    val showInPushHistory: Boolean = false,
) {
    companion object  {
        fun serializer(): kotlinx.serialization.KSerializer<NewsFeed> = NewsFeedSerializer
    }

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object NewsFeedSerializer : kotlinx.serialization.internal.GeneratedSerializer<NewsFeed> {
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCINewsFeed", this, 2).apply {
                addElement("channels", true)
                addElement("showInPushHistory", true)
            }

        /**
         * Index 0 is the channel list serializer and index 1 the Boolean one, the same order the
         * descriptor and both methods use.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(ListSerializer(NewsFeedChannel.serializer()), Boolean.serializer())

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): NewsFeed {
            val desc = descriptor
            // Bit 1 marks channels and bit 2 showInPushHistory; no bit is required, so no
            // missing-field check follows the loop.
            var seen = 0
            var channels: List<NewsFeedChannel>? = null
            var showInPushHistory: Boolean? = null
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // A channels key repeated in the input is decoded with the earlier list
                        // passed as the previous value.
                        0 -> { channels = decodeSerializableElement(desc, 0, ListSerializer(NewsFeedChannel.serializer()), channels); seen = seen or 1 }
                        1 -> { showInPushHistory = decodeSerializableElement(desc, 1, Boolean.serializer(), showInPushHistory); seen = seen or 2 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // For example, input holding only showInPushHistory true gives seen 2, so channels
            // falls back to emptyList() and the flag is true.
            return NewsFeed(
                channels = if ((seen and 1) != 0) channels as List<NewsFeedChannel> else emptyList(),
                showInPushHistory = if ((seen and 2) != 0) showInPushHistory as Boolean else false
            )
        }

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: NewsFeed) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // The comparison uses list equality, so any empty channel list, not just emptyList()
            // itself, counts as the default and is skipped.
            if (output.shouldEncodeElementDefault(desc, 0) || value.channels != run<List<NewsFeedChannel>> { emptyList() }) output.encodeSerializableElement(desc, 0, ListSerializer(NewsFeedChannel.serializer()), value.channels)
            // Under default encoder settings only true is written; false is dropped and decodes
            // back to false.
            if (output.shouldEncodeElementDefault(desc, 1) || value.showInPushHistory != false) output.encodeSerializableElement(desc, 1, Boolean.serializer(), value.showInPushHistory)
            output.endStructure(desc)
        }
    }
}
