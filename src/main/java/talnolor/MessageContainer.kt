package talnolor

import de.talnolor.data.Message
import de.talnolor.data.MessageHolder

/**
 * How a message that a [MessageContainer] takes is shown: as an icon only, as its title, as its short or long text,
 * as an attribute, or as an info link.
 */
enum class TxtTTypeFlag {
    ICON_ONLY,
    TITLE_ONLY,
    SHORT_ONLY,
    LONG_ONLY,
    ATTRIBUTE_ONLY,
    INFOLINK_ONLY,
    INFOLINK_FOR_SHORT,
}

/** One entry of a [MessageContainer]: messages carrying the tag [name] are shown as [type]. */
class MessageTag(val name: String, val type: TxtTTypeFlag)

/**
 * A named place of the screens that shows messages (e.g. "ConnectionDetailsHeader"), with the message tags it takes in
 * the order it shows them. [IconRepository] hands them out by name.
 */
class MessageContainer(val name: String, val tags: List<MessageTag>) {

    /** The first of this container's tags that [message] carries, or null when the container does not take it. */
    fun tagFor(message: Message): MessageTag? {
        val messageTags = message.getTags()
        return tags.firstOrNull { it.name in messageTags }
    }

    fun accepts(message: Message): Boolean = tagFor(message) != null
}

/**
 * A message that stands for several others (e.g. all messages of one kind on a trip); [messages] are the ones it
 * groups, [visibleCount] how many of them are shown before it is expanded.
 */
open class MessageGroup(messages: List<Message>, val visibleCount: Int) : Message() {
    val messages: MutableList<Message> = messages.toMutableList()
}

/** Picks from a [MessageHolder] the messages that a [MessageContainer] takes, in the container's tag order. */
class MessageContainerFilter(val container: MessageContainer) {

    private val sorter = Sorter(container)

    fun filter(holder: MessageHolder): List<Message> = getMessages(holder)

    fun getMessages(holder: MessageHolder?): List<Message> {
        if (holder == null) return emptyList()
        return holder.getMessageList().filter { container.accepts(it) }.sortedWith(sorter)
    }

    /** Orders messages by the position of their tag in [config]; messages of one tag keep their order. */
    class Sorter(val config: MessageContainer) : Comparator<Message> {
        override fun compare(left: Message, right: Message): Int =
            position(left).compareTo(position(right))

        private fun position(message: Message): Int {
            val tag = config.tagFor(message) ?: return Int.MAX_VALUE
            return config.tags.indexOf(tag)
        }
    }
}
