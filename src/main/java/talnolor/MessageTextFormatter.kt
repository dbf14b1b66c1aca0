package talnolor

import de.talnolor.data.Message
import de.talnolor.utils.MessagingUtils

/**
 * Formats the text of Messages according to a MessageContainer
 * and allows you to process a list of Messages, for example filter out redundant entries
 *
 * Relies on the provided MessageContainer for the handling of the Messages
 *
 */
class MessageTextFormatter(internal val config: MessageContainer) {

    /**
     * The text depends on the tag type the container assigns; no tag or an unhandled type gives an
     * empty string.
     */
    fun getMessageText(message: Message): String {
        val tag = config.tagFor(message)
        return when (tag?.type) {
            TxtTTypeFlag.ICON_ONLY -> MessagingUtils.getMessageHeadForIconTag(message)
            TxtTTypeFlag.TITLE_ONLY -> MessagingUtils.getMessageHeadForTitleTag(message)
            // Head and long text are joined by a newline, with null or empty parts dropped; e.g.
            // head "A" and an empty long text give "A".
            TxtTTypeFlag.LONG_ONLY -> listOf(MessagingUtils.getMessageHeadForLongTag(message), MessagingUtils.getMessageLongForLongTag(message)).filter { !it.isNullOrEmpty() }.joinToString(prefix = "", postfix = "", separator = "\n")
            TxtTTypeFlag.ATTRIBUTE_ONLY, TxtTTypeFlag.INFOLINK_ONLY -> MessagingUtils.getMessageLongForAttributeTag(message)
            TxtTTypeFlag.SHORT_ONLY, TxtTTypeFlag.INFOLINK_FOR_SHORT -> listOf(MessagingUtils.getMessageHeadForShortTag(message), MessagingUtils.getMessageShortForShortTag(message)).filter { !it.isNullOrEmpty() }.joinToString(prefix = "", postfix = "", separator = "\n")
            else -> ""
        } ?: ""
    }

    fun removeRedundant(listMessages: MutableList<Message>) {

        if (listMessages.isEmpty()) {
            return
        }

        // remove messages for which a redundant counterpart exists in the list
        val iterListM = listMessages.listIterator(listMessages.size)
        // iterate from end to start
        while (iterListM.hasPrevious()) {
            val msg = iterListM.previous()
            // if msg text is contained elsewhere in the list, then remove it
            if (listMessages.any { isRedundant(msg, it, false) }) {
                iterListM.remove()
            }
        }
    }

    val sorter : MessageContainerFilter.Sorter

    init {
        sorter = MessageContainerFilter.Sorter(config)
    }

    fun isRedundant(msg: Message, other: Message, withinGroup: Boolean) : Boolean  {
        // A message compared with itself must not count, or every message would remove itself.
        if (msg == other) {
            return false
        }

        // groups are never redundant
        if (msg is MessageGroup || other is MessageGroup) {
            return false
        }

        // Within a group the sort order is ignored, so any matching top-level message makes the
        // group entry redundant.
        if (!withinGroup) {
            // Negative when msg sorts first; e.g. sort 2 against 5 gives -3, so msg is kept.
            var sortOrdering = msg.sort - other.sort
            if (sortOrdering == 0) {
                // sort ordering by internal tag, when Message sort value is same
                val tagList = sorter.config.tags
                val tag1 = sorter.config.tagFor(msg)
                val tag2 = sorter.config.tagFor(other)
                // Ties are broken by the tag's position in the container's tag list. A tag not in
                // the list gives index -1 and so sorts first.
                sortOrdering = tagList.indexOf(tag1) - tagList.indexOf(tag2)
            }
            if (sortOrdering < 0) {
                // msg sorts before other, keep it
                return false
            }
        }

        val iconA = msg.iconName ?: ""
        val iconB = other.iconName ?: ""
        // Redundant means the same icon, with a missing one treated as empty, and the same
        // formatted text.
        return iconA == iconB && getMessageText(msg) == getMessageText(other)
    }

    fun dedupeMessages(listMessages: MutableList<Message>) {

        // remove redundancies within list itself first
        removeRedundant(listMessages)

        // handle redundant entries in groups
        val listMsgGroups = listMessages.filterIsInstance<MessageGroup>()

        for (msgG in listMsgGroups) {

            // Throws if a group has no message list.
            val listGroupMessages = msgG.messages!!

            // Duplicates inside the group are removed before comparing with the top level.
            removeRedundant(listGroupMessages)

            // find any entries in group, which are corresponding to entries on top level within listMessages
            val iterGroup = listGroupMessages.iterator()
            while (iterGroup.hasNext()) {
                val grpMsg = iterGroup.next()

                // there is a top level message matching this group entry
                if (listMessages.any { isRedundant(grpMsg, it, true) }) {
                    iterGroup.remove()
                }
            }
        }

        // check if any group got empty after removing redundant, if yes, remove group from main list of messages
        listMsgGroups.filter { it.messages.isEmpty() }
                .forEach { listMessages.remove(it) }

    }
}
