/*
 * Wraps one message and works out its visible title and description from the variant on every
 * read.
 */
package de.talnolor.messages

import de.talnolor.model.Message

class SingleMessagePresenter(val message: Message, variant: MessageVariant) : MessagePresenter(variant) {
    val title: String?
        get() = when (variant) {
            MessageVariant.ICON -> null
            MessageVariant.ATTRIBUTE -> null
            else -> message.head
        }

    val description: String?
        get() = when (variant) {
            MessageVariant.ATTRIBUTE -> message.text ?: message.lead
            MessageVariant.SHORT -> message.lead ?: message.text
            MessageVariant.LONG -> message.text ?: message.lead
            MessageVariant.COMBINED -> message.text ?: message.lead
            else -> null
        }
}
