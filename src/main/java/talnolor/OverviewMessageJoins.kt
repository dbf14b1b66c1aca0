package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.Message

/*
 * The message helpers (MessageUtils.kt) in the static form the overview rows' message view
 * (RmvConnectionOverviewMessageView) calls them, and the warning levels it shows as the red, yellow and blue icon.
 */

/** How strongly a message warns: the icon colour of the overview row's message summary. */
enum class WarningLevel {
    /** Red: a message of HIGH priority. */
    HIGH_WARNING,

    /** Yellow: a message of MEDIUM priority. */
    LOW_WARNING,

    /** Blue: a message of LOW priority. */
    INFO
}

/** Whether the message tells the occupancy. */
fun isOccupancyMessage(message: Message): Boolean = message.isOccupancyMessage()

/** The warning level of the message ([Message.getMessagePriority]); null for a message without priority. */
fun getMessagePriority(message: Message): WarningLevel? = when (message.getMessagePriority()) {
    MessagePriority.HIGH -> WarningLevel.HIGH_WARNING
    MessagePriority.MEDIUM -> WarningLevel.LOW_WARNING
    MessagePriority.LOW -> WarningLevel.INFO
    null -> null
}

/** The connection's first high-occupancy message. */
fun findHighOccupancyMessage(connection: Connection): Message? = connection.findHighOccupancyMessage()

/** Orders (message, [WarningLevel]) pairs by their level, the strongest warning first. */
class MessagePriorityComparator : Comparator<Pair3> {
    override fun compare(left: Pair3, right: Pair3): Int =
        compareValues((left.secondValue as WarningLevel?)?.ordinal ?: Int.MAX_VALUE, (right.secondValue as WarningLevel?)?.ordinal ?: Int.MAX_VALUE)
}
