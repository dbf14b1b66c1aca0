/*
 * Shows messages in Compose content hosted by a classic View that is configured through XML
 * attributes. setMessages turns a MessageHolder into a MessageContainerModel and stores it in
 * messagesState. The model holds the directly shown messages plus the sub-messages collected from
 * message groups. The style, expandedStyle, expandedState and messagesState fields are Compose
 * state, so Content recomposes when they change. getItemCount and buildDescription read the same
 * model. The styles and the expanded flag survive instance-state saving, but the messages do not
 * and must be set again.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.fragment.app.FragmentManager
import de.talnolor.android.R
import de.talnolor.data.Message
import de.talnolor.data.MessageHolder
import talnolor.IconRepository
import talnolor.JourneyMessageComparator
import talnolor.LocalFlag
import talnolor.MessageComparator
import talnolor.MessageContainerFilter
import talnolor.MessageContainerModel
import talnolor.MessageDialogFragment
import talnolor.MessageGroup
import talnolor.RmvThemeContent as RmvTheme
import talnolor.getMessageList
import talnolor.getPriorityAltText
import talnolor.isOccupancyMessage
import java.util.StringJoiner

/**
 * The class and setMessages are open, so subclasses can change how the model is built.
 */
@Suppress("LeakingThis")
open class RmvMessageComposeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AbstractComposeView(context, attributeSet, defStyleAttr) {

    // 2: card style
    val style: MutableIntState = mutableIntStateOf(2)
    /**
     * A value of 3 makes Content provide true for LocalFlag.
     */
    val expandedStyle: MutableIntState = mutableIntStateOf(0)
    /**
     * Changes the count that getItemCount reports and is saved with the instance state.
     */
    val expandedState: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Only readAttributes turns this name into container, so assigning it later leaves container
     * unchanged.
     */
    var containerName: String? = null
    var container: MessageContainerFilter? = null
    /**
     * Read on each setMessages call, so a change takes effect only when messages are set again.
     */
    var expandableEnabled: Boolean = true
    var showOccupation: Boolean = true
    /**
     * Caps the directly shown messages after all filters have run, so it counts only messages that
     * survive them; take rejects a negative value with IllegalArgumentException.
     */
    private var maxVisibleMessageCount = 1000

    /**
     * Holds a default-constructed model until setMessages is called.
     */
    val messagesState: MutableState<MessageContainerModel> = mutableStateOf(MessageContainerModel())

    internal var messageClickListener: ((Message) -> Unit)? = null
    internal var expandListener: ((Any?) -> Unit)? = null

    init {
        readAttributes(context, attributeSet)
    }

    fun setMessageClickListener(listener: ((Message) -> Unit)?) {
        messageClickListener = listener
    }

    fun setExpandListener(listener: ((Any?) -> Unit)?) {
        expandListener = listener
    }

    fun setMaxVisibleMessageCount(count: Int) {
        maxVisibleMessageCount = count
    }

    /**
     * A null holder resets the state to a default-constructed MessageContainerModel.
     */
    open fun setMessages(holder: MessageHolder?) {
        messagesState.value =
            holder?.let {
                // If a container filter is available it is applied, otherwise the messages are just read from the MessageHolder
                val filter = container
                // Without a resolved container filter, every message in the holder's list is used.
                var messages: Iterable<Message> =
                    if (filter != null) filter.filter(holder) else holder.getMessageList()
                // Replace message groups by their messages when expanding is disabled
                if (!expandableEnabled) {
                    // Groups are flattened one level into their messages, so the group-removing
                    // step below keeps their contents.
                    val messagesWithoutSubMessages = mutableListOf<Message>()
                    messages.forEach { message ->
                        val subMessageList =
                            if (message is MessageGroup) message.messages else listOf(message)
                        messagesWithoutSubMessages.addAll(subMessageList)
                    }
                    messages = messagesWithoutSubMessages
                }
                // Filters and sorts the single messages shown directly
                val builtMessages =
                    messages
                        .filterNot { it.iconName != null && it.iconName == "soc_covid" } // Filter out all COVID messages
                        .sortedWith(MessageComparator())
                        .filter { showOccupation || !it.isOccupancyMessage } // Remove occupancy messages if needed
                        .filterNot { it is MessageGroup } // Remove message groups
                        .take(maxVisibleMessageCount)
                // Sub-messages come from the unfiltered groups, so the COVID, occupancy and count
                // limits above do not apply to them.
                val expandableMessages =
                    (if (expandableEnabled) {
                        // When expanding is enabled, we read all sub-messages
                        messages.filterIsInstance<MessageGroup>()
                            .flatMap { currentMessage -> currentMessage.messages }
                            .sortedWith(
                                JourneyMessageComparator()
                            )
                    } else {
                        // Without expanding, there are no sub messages
                        listOf()
                    })
                // Example: with expanding enabled, messages [X, G(a, b)] give builtMessages [X]
                // and expandableMessages [a, b] in JourneyMessageComparator order. With expanding
                // disabled, they give X, a and b after filtering and sorting, and no expandable
                // messages.
                MessageContainerModel(builtMessages, expandableMessages)
            } ?: MessageContainerModel()
    }

    /**
     * Replaces any existing click listener with one that shows a MessageDialogFragment for the
     * clicked message, using no tag.
     */
    fun setupDefaultMessageClickListener(fragmentManager: FragmentManager) {
        messageClickListener = { message ->
            MessageDialogFragment.Factory.newInstance(message).show(fragmentManager, null)
        }
    }

    @Composable
    override fun Content() {
        RmvTheme {
            // Reading expandedStyle here is a state read, so a change to it recomposes and updates
            // the provided flag.
            CompositionLocalProvider(
                LocalFlag provides (expandedStyle.intValue == 3)
            ) {
                // ComposeContent receives this view, and the value it returns is invoked as the
                // content.
                ComposeContent(this@RmvMessageComposeView)()
            }
        }
    }

    /**
     * Adds the directly shown messages to either all sub-messages plus one or just one, depending
     * on expandedState, and adds nothing when there are no sub-messages. Example: 3 messages and 4
     * sub-messages give 8 when expanded and 4 when collapsed.
     */
    fun getItemCount(): Int {
        val messageContainerModel = messagesState.value
        return messageContainerModel.messageList.size + if (messageContainerModel.expandableMessageList.isEmpty())
            0
        else if (expandedState.value)
            messageContainerModel.expandableMessageList.size + 1
        else
            1
    }

    /**
     * Adds one entry per shown message, made of its priority alt text followed by head, or lead
     * when head is null, and joins the entries with commas.
     */
    internal fun buildDescription(): String {
        val description = StringJoiner(", ")
        messagesState.value.apply {
            messageList.forEach {
                description.add(
                    "${
                        getPriorityAltText(
                            context, it
                        )
                    } ${it.head ?: it.lead}"
                )
            }
            // The collapsed-messages entry is added only for two or more sub-messages, so a single
            // sub-message adds nothing.
            if (expandableMessageList.size > 1) {
                description.add(
                    context.getString(
                        R.string.haf_rmv_alt_text_message_collapsed_messages,
                        expandableMessageList.size
                    )
                )
            }
        }
        return description.toString()
    }

    /**
     * The defaults passed here match the field initializers, so a missing attribute keeps the
     * initial value.
     */
    private fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.RmvMessageComposeView,
                0,
                0
            )
            containerName =
                typedArray.getString(R.styleable.RmvMessageComposeView_rmvMessageContainer)
            style.intValue = typedArray.getInt(
                R.styleable.RmvMessageComposeView_rmvMessageStyle,
                2
            )
            expandedStyle.intValue = typedArray.getInt(
                R.styleable.RmvMessageComposeView_rmvExpandedMessageStyle,
                0
            )
            expandableEnabled = typedArray
                .getBoolean(R.styleable.RmvMessageComposeView_rmvExpandableMessagesEnabled, true)

            maxVisibleMessageCount =
                typedArray.getInt(R.styleable.RmvMessageComposeView_rmvMaxVisibleMessageCount, 1000)

            showOccupation =
                typedArray
                    .getBoolean(R.styleable.RmvMessageComposeView_rmvShowOccupation, true)
            typedArray.recycle()
        }
        // If the repository has no container of that name, container is set to null and
        // setMessages falls back to the holder's full list.
        containerName?.let {
            container =
                IconRepository.getInstance(context)
                    .getContainer(it)
                    ?.let { container -> MessageContainerFilter(container) }
        }
        // Runs on every construction, with or without attributes.
        this.isNestedScrollingEnabled = false
    }

    /**
     * Bundles the superclass state with both styles and the expanded flag; messagesState and the
     * listeners are not saved.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle().apply {
            putParcelable(SUPERSTATE_KEY, super.onSaveInstanceState())
            putInt(STYLE_KEY, style.intValue)
            putInt(STYLE_EXPANDED_KEY, expandedStyle.intValue)
            putBoolean(IS_EXPANDED_KEY, expandedState.value)
        }
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Unpacks a Bundle by the keys used when saving, and missing keys read as 0 or false.
        if (state is Bundle) {
            val bundle = state
            super.onRestoreInstanceState(bundle.getParcelable(SUPERSTATE_KEY))
            style.intValue = bundle.getInt(STYLE_KEY)
            expandedStyle.intValue = bundle.getInt(STYLE_EXPANDED_KEY)
            expandedState.value = bundle.getBoolean(IS_EXPANDED_KEY)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    companion object {
        private const val SUPERSTATE_KEY = "RmvMessageView#superstate"
        private const val STYLE_KEY = "RmvMessageView#style"
        private const val STYLE_EXPANDED_KEY = "RmvMessageView#expandedMessageStyle"
        private const val IS_EXPANDED_KEY = "RmvMessageView#isExpanded"
    }
}
