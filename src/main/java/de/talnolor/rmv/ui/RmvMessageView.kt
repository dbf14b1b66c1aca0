/*
 * Shows a list of transit messages from a MessageHolder that never scrolls itself. XML attributes
 * set the list styles, an optional container filter, whether groups can expand, whether occupancy
 * messages appear and a cap on the item count. The constructor builds the adapter, so it exists
 * before setMessages replaces its list. Click and expand callbacks go to the adapter.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Message
import de.talnolor.data.MessageHolder
import talnolor.IconRepository
import talnolor.MessageContainerFilter
import talnolor.MessageDialogFragment
import talnolor.MessageGroup
import talnolor.MessageListAdapter2
import talnolor.AxisSpacingDecoration as SpacingItemDecoration
import talnolor.isOccupancyMessage

open class RmvMessageView : RecyclerView {

    /**
     * Stays null unless the container attribute names a container that IconRepository resolves;
     * while it is null, every message from the holder is kept.
     */
    private var messageFilter: MessageContainerFilter? = null

    private var messageContainer: String? = null
    private var messageStyle: Int = 2
    private var expandedMessageStyle: Int = 0
    private var expandableMessagesEnabled: Boolean = true
    private var showOccupation = true
    private var maxVisibleMessageCount: Int = 1000

    lateinit var messageAdapter: MessageListAdapter2

    /**
     * Only the XML constructor exists, so the view is created by inflation; nested scrolling is
     * off, so an enclosing scroll container moves the whole list.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
        readAttributes(context, attributeSet)
    }

    private fun readAttributes(context: Context, attributeSet: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RmvMessageView, 0, 0)
        messageContainer = typedArray.getString(R.styleable.RmvMessageView_rmvMessageContainer)
        messageStyle = typedArray.getInt(R.styleable.RmvMessageView_rmvMessageStyle, 2)
        expandedMessageStyle = typedArray.getInt(R.styleable.RmvMessageView_rmvExpandedMessageStyle, 0)
        expandableMessagesEnabled = typedArray.getBoolean(R.styleable.RmvMessageView_rmvExpandableMessagesEnabled, true)
        maxVisibleMessageCount = typedArray.getInt(R.styleable.RmvMessageView_rmvMaxVisibleMessageCount, 1000)
        showOccupation = typedArray.getBoolean(R.styleable.RmvMessageView_rmvShowOccupation, true)
        typedArray.recycle()
        messageAdapter = MessageListAdapter2(messageStyle, expandedMessageStyle)
        messageContainer?.let { container ->
            IconRepository.getInstance(context).getMessageContainer(container)?.let {
                messageFilter = MessageContainerFilter(it)
            }
        }
        addItemDecoration(
                SpacingItemDecoration(
                        resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xxs),
                        resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xxs)
                )
        )
        adapter = messageAdapter
    }

    open fun setMessages(messageHolder: MessageHolder?) {
        var newMessages = when {
            messageHolder != null && messageFilter != null -> messageFilter!!.filter(messageHolder)
            messageHolder != null -> List(messageHolder.messageCount) { messageHolder.getMessage(it) }
            else -> emptyList()
        }
        // With expansion disabled, each MessageGroup is replaced in place by its own messages, so
        // a group of three becomes three top-level items.
        if (!expandableMessagesEnabled) {
            newMessages = newMessages.flatMap {
                when (it) {
                    is MessageGroup -> it.messages
                    else -> listOf(it)
                }
            }
        }
        // Children of each remaining group are sorted in place by ascending priority; groups with
        // a single child are skipped.
        newMessages.forEach {
            if (it is MessageGroup && it.messages.size > 1) it.messages.sortWith(MessageRankComparator())
        }
        // Only top-level items are checked against the icon name, not children inside a group. The
        // sort is stable, so occupancy messages move ahead while all others keep their order.
        newMessages = newMessages
                .filter { it.iconName == null || it.iconName != "soc_covid" }
                .sortedWith(MessagePriorityComparator())
        if (!showOccupation) newMessages = newMessages.filter { !it.isOccupancyMessage() }
        // The cap counts the items left after all filters. For example, five messages with two
        // occupancy ones hidden leave three, and a cap of 2 keeps the first two of them.
        newMessages = newMessages.take(maxVisibleMessageCount)
        messageAdapter.run {
            messages.run {
                clear()
                addAll(newMessages)
            }
            // Expansion state refers to positions in the old list, so it is cleared together with
            // the list before the full rebind.
            expandedMessages.clear()
            expandedChildIndices.clear()
            notifyDataSetChanged()
        }
    }

    fun setMaxVisibleMessageCount(maxVisibleMessageCount: Int) {
        this.maxVisibleMessageCount = maxVisibleMessageCount
    }

    fun getMessageCount(): Int {
        return messageAdapter.messages.size
    }

    /**
     * Returning false from both lets touches reach the item views, but the list itself never
     * scrolls or consumes a gesture.
     */
    final override fun onInterceptTouchEvent(ev: MotionEvent) = false

    final override fun onTouchEvent(e: MotionEvent) = false

    fun setupDefaultMessageClickListener(fragmentManager: FragmentManager) {
        messageAdapter.onMessageClickListener = MessageDialogClickListener(fragmentManager)
    }

    fun setMessageClickListener(listener: (message: Message) -> Unit) {
        messageAdapter.onMessageClickListener = listener
    }

    fun setExpandListener(listener: (expanded: Boolean) -> Unit) {
        messageAdapter.onExpandChangedListener = listener
    }

    /**
     * Implements Function1 so it fits the same adapter property as a lambda; each click builds a
     * new dialog for the message and shows it without a tag.
     */
    private class MessageDialogClickListener(private val fragmentManager: FragmentManager) : Function1<Message, Unit> {
        override operator fun invoke(message: Message) {
            val messageDialogFragment = MessageDialogFragment.Factory.newInstance(message)
            messageDialogFragment.show(fragmentManager, null)
        }

    }

    private class MessageRankComparator : Comparator<Message> {
        override fun compare(left: Message, right: Message): Int {
            return compareValues(left.priority, right.priority)
        }
    }

    /**
     * Orders only by occupancy: compareValues(false, true) is negative, so an occupancy message on
     * the left sorts first, and all other pairs compare equal.
     */
    private class MessagePriorityComparator : Comparator<Message> {
        override fun compare(left: Message, right: Message): Int {
            // occupancy messages first
            val weight = compareValues(right.isOccupancyMessage(), left.isOccupancyMessage())
            return weight
        }
    }
}
