/*
 * Resolves a message's variant from an ordered tag list: the first listed tag found among the
 * message's tags wins, and no match gives null.
 */
package de.talnolor.messages

import de.talnolor.model.Message

class MessageTagConfiguration(private val tags: List<Pair<String, MessageVariant>>) {
    fun getMessageVariant(message: Message) = tags.firstOrNull { (tag, _) -> tag in message.tags }?.second

    class Builder {
        private val tags = mutableListOf<Pair<String, MessageVariant>>()

        fun addTag(tag: String, variant: MessageVariant) {
            tags += tag to variant
        }

        fun build() = MessageTagConfiguration(tags)
    }
}
