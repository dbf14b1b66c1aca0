/*
 * Message view that, for a connection, replaces the message list with at most two entries: a
 * high-occupancy message and one compact summary message whose icon reflects a warning level.
 * Messages are gathered from four container filters (header, closed section, train and
 * intermediate stops), occupancy messages are dropped, groups are flattened, and the first message
 * after priority sorting picks the icon. A cancelled trip forces the red icon and the cancellation
 * text. Any holder that is not a Connection falls back to the base class behavior.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.JourneyConSection
import de.talnolor.data.Message
import de.talnolor.data.MessageHolder
import talnolor.IconRepository
import talnolor.MessageContainerFilter
import talnolor.MessageGroup
import talnolor.MessagePriorityComparator
import talnolor.Pair3
import talnolor.WarningLevel
import talnolor.findHighOccupancyMessage
import talnolor.getMessagePriority
import talnolor.isOccupancyMessage

internal class RmvConnectionOverviewMessageView(context: Context, attrs: AttributeSet) :
    RmvMessageView(context, attrs) {

    /**
     * Looked up once per view instance. Each filter is null when the repository has no container
     * of that name, and its messages are then skipped.
     */
    private val headerFactory = loadFactory("ConnectionDetailsHeader")
    private val closedSectionFactory = loadFactory("ConnectionDetailsSectionClosed")
    private val trainFactory = loadFactory("RMVConnectionDetailsTrain")
    private val stopFactory = loadFactory("RMVConnectionDetailsStop")

    private fun loadFactory(name: String): MessageContainerFilter? {
        return IconRepository.getInstance(context).getContainer(name)?.let(::MessageContainerFilter)
    }

    /**
     * Remove occupancy messages from the adapter's list
     */
    fun removeHiddenMessages() {
        // Notifies only when something was actually removed, avoiding a needless rebind.
        if (messageAdapter.messages.removeIf { isOccupancyMessage(it) }) {
            messageAdapter.notifyDataSetChanged()
        }
    }

    override fun setMessages(holder: MessageHolder?) {
        if (holder is Connection) {
            val connection = holder
            // Cancellation decides the icon and the text, keeps the summary even when there are no
            // messages, and hides the occupancy message.
            val isTripCancelled = connection.problemState == TalnolorDataTypes.ProblemState.CANCEL
            val messages: List<Message> = ArrayList<Message>().also { allMessages ->
                headerFactory?.let { allMessages.addAll(it.getMessages(connection)) }
                connection.sectionList.forEach { journey ->
                    closedSectionFactory?.let { allMessages.addAll(it.getMessages(journey)) }
                    trainFactory?.let { allMessages.addAll(it.getMessages(journey)) }
                    if (journey is JourneyConSection) {
                        stopFactory?.let { factory ->
                            // add the messages of all intermediate stops, skipping the first and last stop
                            if (journey.stopSequence.size > 2) {
                                // For a sequence of 4 stops this reads indices 1 and 2, and sizes
                                // of 2 or less add nothing.
                                for (i in 1 until (journey.stopSequence.size - 1)) {
                                    allMessages.addAll(factory.getMessages(journey.stopSequence[i]))
                                }
                            }
                        }
                    }
                }

                // Occupancy messages are removed before the icon and the empty check are computed.
                // The occupancy entry that is shown comes only from findHighOccupancyMessage.
                allMessages.removeAll(::isOccupancyMessage)
            }

            val flatMessages = mutableListOf<Message>()
            // Groups are expanded one level into their member messages, and children of those
            // members are not expanded further.
            messages.forEach { message ->
                if (message is MessageGroup) {
                    flatMessages += message.messages
                } else {
                    flatMessages += listOf(message)
                }
            }

            // Icon names are drawable entry names with the "haf_" prefix removed.
            val icon = if (isTripCancelled) {
                context.resources.getResourceEntryName(R.drawable.haf_rmv_msg_warning_red).replace("haf_", "")
            } else {
                // Pairs each message that has a priority with that priority, sorts the pairs with
                // MessagePriorityComparator and takes the first. Messages without a priority are
                // ignored.
                val priority: Pair3? = flatMessages
                    .mapNotNull {
                        getMessagePriority(it)?.let { priority ->
                            Pair3(it, priority)
                        }
                    }
                    .sortedWith(talnolor.MessagePriorityComparator())
                    .firstOrNull()

                // When no message had a priority the value is null, and the elvis below falls back
                // to the blue icon.
                when (priority?.secondValue as WarningLevel?) {
                    WarningLevel.HIGH_WARNING -> context.resources.getResourceEntryName(R.drawable.haf_rmv_msg_warning_red).replace("haf_", "")
                    WarningLevel.LOW_WARNING -> context.resources.getResourceEntryName(R.drawable.haf_rmv_msg_warning_yellow).replace("haf_", "")
                    WarningLevel.INFO -> context.resources.getResourceEntryName(R.drawable.haf_rmv_msg_warning_blue).replace("haf_", "")
                    null -> null
                }
            } ?: context.resources.getResourceEntryName(R.drawable.haf_rmv_msg_warning_blue).replace("haf_", "")

            // High-occupancy message of this connection, not shown for cancelled trips
            var quayOccupancy = findHighOccupancyMessage(connection)?.takeUnless { isTripCancelled }

            var compactMessage: Message? = Message.Builder()
                .setId("compact_message")
                .setText(
                    if (isTripCancelled)
                        (context.getString(R.string.haf_rmv_message_view_trip_cancelled_text))
                    else
                        context.getString(R.string.haf_rmv_message_view_overview_text)
                )
                .setIconName(icon)
                .build()

            // With no remaining messages and no cancellation the summary is dropped, so the list
            // may end up empty or hold only the occupancy message.
            if (flatMessages.isEmpty() && !isTripCancelled) {
                compactMessage = null
            }

            // The occupancy message, when present, comes before the summary.
            val finalMessage = listOfNotNull(quayOccupancy, compactMessage)

            // Expansion state is cleared together with the list so stale expanded indices cannot
            // point into the new entries.
            messageAdapter.messages.clear()
            messageAdapter.expandedMessages.clear()
            messageAdapter.expandedChildIndices.clear()
            messageAdapter.messages.addAll(finalMessage)
            messageAdapter.notifyDataSetChanged()
        } else {
            super.setMessages(holder)
        }
    }
}
