package talnolor

import android.content.Context
import de.talnolor.data.Message

/*
 * What the message list view (de.talnolor.rmv.ui.RmvMessageComposeView) names.
 */

/** The messages a message view shows: [messageList] directly, [expandableMessageList] once expanded. */
data class MessageContainerModel(
    val messageList: List<Message> = emptyList(),
    val expandableMessageList: List<Message> = emptyList(),
)

/** Orders the messages shown directly: lower priority values first; equal ones keep their order. */
class MessageComparator : Comparator<Message> {
    override fun compare(left: Message, right: Message): Int = compareValues(left.priority, right.priority)
}

/** Orders the messages of a journey's groups: occupancy messages first, then lower priority values. */
class JourneyMessageComparator : Comparator<Message> {
    override fun compare(left: Message, right: Message): Int =
        compareValues(right.isOccupancyMessage(), left.isOccupancyMessage()).takeIf { it != 0 }
            ?: compareValues(left.priority, right.priority)
}

/** Whether this message tells how full the vehicle is ([isOccupancyMessage]). */
val Message.isOccupancyMessage: Boolean
    get() = isOccupancyMessage()

/** The spoken priority of [message] ([Message.getPriorityAltText]). */
fun getPriorityAltText(context: Context, message: Message?): String = message.getPriorityAltText(context)
