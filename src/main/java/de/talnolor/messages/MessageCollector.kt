/*
 * Turns a holder's messages into an ordered list of presenters using one tag configuration.
 * Flattened messages that have no children, or whose variant is COMBINED, become single
 * presenters. These are sorted by score and deduplicated, and the combined ones are gathered into
 * one multi presenter with no parent. Messages with children and another variant become multi
 * presenters of their tagged children. The result lists singles first, then the combined group,
 * then the parent groups.
 */
package de.talnolor.messages

import de.talnolor.model.Message
import de.talnolor.model.MessageHolder
import de.talnolor.model.flatMessages

class MessageCollector(private val configuration: MessageTagConfiguration) {
    fun getMessagesFor(messageHolder: MessageHolder): List<MessagePresenter> {
        // messages without children, or whose children are shown combined, are presented individually
        val (combinedVariantMessages, singleMessages) = messageHolder.flatMessages
            .filter { it.childMessages.isEmpty() || configuration.getMessageVariant(it) == MessageVariant.COMBINED }
            .mapNotNull(::toUiMessage)
            .partition { it.variant == MessageVariant.COMBINED }

        // Each candidate is checked against those already accepted, so among duplicates the one
        // with the lowest score, which comes first after sorting, survives. External-content-only
        // messages are kept only in the LONG variant.
        val filteredSingleMessages = mutableListOf<SingleMessagePresenter>()
        sorted(singleMessages).forEach { candidate ->
            if (!candidate.hasDuplicateIn(filteredSingleMessages) && !candidate.isInvalidExternalContentOnlyMessage()) {
                filteredSingleMessages += candidate
            }
        }

        val filteredCombinedVariantMessages = mutableListOf<SingleMessagePresenter>()
        sorted(combinedVariantMessages).forEach { candidate ->
            if (!candidate.hasDuplicateIn(filteredSingleMessages) && !candidate.hasDuplicateIn(filteredCombinedVariantMessages)) {
                filteredCombinedVariantMessages += candidate
            }
        }

        // A parent whose tags match nothing gives a null variant, which is not COMBINED, so it
        // lands here too. toMultiUiMessage then drops it unless one of its children is tagged.
        val combinedMessages = messageHolder.flatMessages
            .filter { it.childMessages.isNotEmpty() && configuration.getMessageVariant(it) != MessageVariant.COMBINED }
            .mapNotNull(::toMultiUiMessage)

        // No empty group is emitted when every combined message was filtered out.
        return if (filteredCombinedVariantMessages.isEmpty()) {
            filteredSingleMessages + combinedMessages
        } else {
            filteredSingleMessages +
                MultiMessagePresenter(parentMessage = null, messages = filteredCombinedVariantMessages) +
                combinedMessages
        }
    }

    /**
     * Duplicates are judged by the shown title, description and icon. Identity returns false, so a
     * presenter never counts as its own duplicate.
     */
    private fun SingleMessagePresenter.isDuplicateOf(other: SingleMessagePresenter): Boolean {
        if (this === other) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (message.iconName != other.message.iconName) return false
        return true
    }

    private fun SingleMessagePresenter.hasDuplicateIn(list: List<SingleMessagePresenter>) = list.any { isDuplicateOf(it) }

    private fun SingleMessagePresenter.isInvalidExternalContentOnlyMessage(): Boolean {
        return message.isExternalContentOnly && variant != MessageVariant.LONG
    }

    private fun toUiMessage(message: Message): SingleMessagePresenter? {
        val variant = configuration.getMessageVariant(message) ?: return null
        return SingleMessagePresenter(message, variant)
    }

    private fun toMultiUiMessage(message: Message): MultiMessagePresenter? {
        val messages = message.childMessages.mapNotNull(::toUiMessage)
        if (messages.isEmpty()) return null
        return MultiMessagePresenter(message, messages)
    }

    private fun sorted(list: List<SingleMessagePresenter>): List<SingleMessagePresenter> {
        return list.sortedBy { it.message.score }
    }
}
