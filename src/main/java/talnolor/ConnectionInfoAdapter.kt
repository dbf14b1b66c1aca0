package talnolor

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import de.talnolor.data.Message
import de.talnolor.data.MessageHolder
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.ImageUtils

/**
 * Lists the messages of [holder] that [container] takes, one row each with the message's icon and text (see
 * [IconRepository]); without a container, all messages of the holder. [connection] is the trip the holder belongs to,
 * if any. [showLongText] picks the long text for messages whose form the container does not set.
 */
open class ConnectionInfoAdapter @JvmOverloads constructor(
    private val context: Context,
    val connection: Connection?,
    private val container: MessageContainer?,
    holder: MessageHolder?,
    private val showLongText: Boolean = false,
) : ListenerHolder() {

    @JvmOverloads
    constructor(context: Context, container: MessageContainer?, holder: MessageHolder?, showLongText: Boolean = false) :
        this(context, null, container, holder, showLongText)

    /** The listed messages. */
    val items: MutableList<Message> = ArrayList()

    init {
        setHolder(holder)
    }

    override fun getCount(): Int = items.size

    fun getItem(position: Int): Message = items[position]

    /** Lists the messages of [section] instead. */
    fun setSection(section: ConSection?) {
        setHolder(section)
        notifyDataSetChanged()
    }

    @Synchronized
    fun setHolder(holder: MessageHolder?) {
        items.clear()
        items.addAll(
            when {
                holder == null -> emptyList()
                container == null -> holder.getMessageList()
                else -> MessageContainerFilter(container).getMessages(holder)
                    .filter { container.tagFor(it)?.type != TxtTTypeFlag.ICON_ONLY }
            }
        )
    }

    override fun getView(list: CustomListView, position: Int): View {
        val message = items[position]
        return TextView(context).apply {
            TextViewCompat.setTextAppearance(this, android.R.style.TextAppearance_Small)
            text = textOf(message)
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                this, ImageUtils.getMessageIconResIdByType(context, message), 0, 0, 0
            )
            compoundDrawablePadding = (4 * resources.displayMetrics.density).toInt()
        }
    }

    /** The text of a row, as the container's tag for the message asks. */
    fun textOf(message: Message): String {
        val type = container?.tagFor(message)?.type
        val head = message.head.orEmpty()
        val body = when (type) {
            TxtTTypeFlag.ICON_ONLY, TxtTTypeFlag.TITLE_ONLY -> ""
            TxtTTypeFlag.LONG_ONLY, TxtTTypeFlag.ATTRIBUTE_ONLY, TxtTTypeFlag.INFOLINK_ONLY -> message.text ?: message.lead
            TxtTTypeFlag.SHORT_ONLY, TxtTTypeFlag.INFOLINK_FOR_SHORT -> message.lead ?: message.text
            null -> if (showLongText) message.text ?: message.lead else message.lead ?: message.text
        }.orEmpty()
        return listOf(head, body).filter { it.isNotEmpty() }.joinToString("\n")
    }

    /** The texts of all rows, for the content description of the view that shows them. */
    fun buildDescription(): String = items.map { textOf(it) }.joinToString(". ")

    override fun getDescription(): String = buildDescription()

    override fun getAccessibilityText(): String = buildDescription()
}
