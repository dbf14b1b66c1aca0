/*
 * Shows a flat list of messages in a RecyclerView, where a MessageGroup holding several messages
 * appears as a collapsible overview row. Callers fill `messages` directly. toggleExpanded, which
 * runs when an overview row is tapped, splices the group's child messages into that same list just
 * below it, or removes them again, and sends the matching range notifications. expandedMessages
 * records which groups are open and expandedChildIndices records which positions hold spliced
 * children; getItemViewType reads both to pick the overview, expanded or default layout.
 * onCreateViewHolder maps each type to a layout chosen by style and variant, and onBindViewHolder
 * fills it.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.talnolor.android.R
import de.talnolor.data.Message
import de.talnolor.utils.ImageUtils

class MessageListAdapter2(private val style: Int, private val variant: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Checked when a row is bound: while it is null, message rows get no click handler and the
     * more button is hidden.
     */
    var onMessageClickListener: ((Message) -> Unit)? = null
    /**
     * Called with true when the first group opens and with false when the last open group closes;
     * toggles that keep that state do not call it.
     */
    var onExpandChangedListener: ((Boolean) -> Unit)? = null
    val messages: MutableList<Message> = ArrayList()
    /**
     * Groups that are open now; membership picks the arrow and content description and decides
     * whether a toggle opens or closes.
     */
    val expandedMessages: MutableList<Message> = ArrayList()
    /**
     * Adapter positions of inserted child rows, recorded when their group expands. They are
     * shifted when rows above are added or removed.
     */
    val expandedChildIndices: MutableList<Int> = ArrayList()

    /**
     * Positions holding anything other than a MessageGroup with more than one message are ignored.
     * Example: opening a three-message group at 2 inserts children at 3, 4 and 5 and moves a
     * recorded child index 7 to 10; closing it reverses both.
     */
    fun toggleExpanded(adapterPosition: Int) {
        val message = messages[adapterPosition]
        if (message is MessageGroup && message.messages.size > 1) {
            val wasAnyExpanded = expandedMessages.isNotEmpty()
            if (expandedMessages.contains(message)) {
                for (k in message.messages.indices) {
                    // Each removal shifts the next child up into adapterPosition + 1, so the same
                    // index is removed once per child.
                    messages.removeAt(adapterPosition + 1)
                    // On a MutableList<Int> this removes the recorded position value, not the
                    // entry at that index.
                    expandedChildIndices.remove(adapterPosition + 1 + k)
                }
                // The shift runs after the group's own child positions are dropped, so only rows
                // below the group move up.
                for (i in expandedChildIndices.indices) if (expandedChildIndices[i] > adapterPosition) expandedChildIndices[i] -= message.messages.size
                expandedMessages.remove(message)
                notifyItemRangeRemoved(adapterPosition + 1, message.messages.size)
            } else {
                messages.addAll(adapterPosition + 1, message.messages)
                // Existing positions are shifted before the new children are recorded, so the
                // fresh entries are not shifted twice.
                for (i in expandedChildIndices.indices) if (expandedChildIndices[i] > adapterPosition) expandedChildIndices[i] += message.messages.size
                expandedMessages.add(message)
                for (k in message.messages.indices) {
                    expandedChildIndices.add(adapterPosition + k + 1)
                }
                notifyItemRangeInserted(adapterPosition + 1, message.messages.size)
            }
            // Rebinds the overview row so its arrow and content description follow the new state.
            notifyItemChanged(adapterPosition)
            val isAnyExpanded = expandedMessages.isNotEmpty()
            if (wasAnyExpanded != isAnyExpanded) onExpandChangedListener?.invoke(isAnyExpanded)
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * A group of exactly one message gets the expanded layout in place of an overview row, the
     * same type used for spliced children.
     */
    override fun getItemViewType(position: Int): Int {
        val item = messages[position]
        return if (item is MessageGroup && item.messageCount() > 1) {
            VIEW_TYPE_OVERVIEW
        } else if (item is MessageGroup && item.messageCount() == 1 || expandedChildIndices.contains(position)) {
            VIEW_TYPE_EXPANDED
        } else {
            VIEW_TYPE_DEFAULT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var item = messages[position]
        if (holder is OverviewViewHolder) {
            val itemExt = item as MessageGroup
            val expanded = expandedMessages.contains(item)
            holder.icon?.let { icon ->
                // The icon reflects the message with the lowest priority value
                itemExt.messages.minByOrNull { obj: Message -> obj.priority }?.let { setMessageIconTint(icon, it) }
            }
            holder.title?.let { title ->
                title.text = title.context.getString(
                    R.string.haf_rmv_message_view_expandable_message_text,
                    itemExt.messages.size
                )
            }
            holder.expandIcon?.setImageResource(if (expanded) R.drawable.haf_rmv_icon_16_arrow_dropdown_up else R.drawable.haf_rmv_icon_16_arrow_dropdown)
            holder.itemView.setOnClickListener { v: View -> onExpandClick(holder, v) }
            holder.itemView.contentDescription = holder.itemView.context.getString(
                if (expanded) R.string.haf_rmv_alt_text_message_overview_expanded else R.string.haf_rmv_alt_text_message_overview_collapsed,
                itemExt.messages.size
            )
        } else if (holder is MessageViewHolder) {
            // A single-message group is shown as its first message.
            if (item is MessageGroup) item = item.messages[0]
            holder.icon?.let { icon ->
                icon.setImageDrawable(ImageUtils.getMessageIconByType(icon.context, item))
                setMessageIconTint(icon, item)
            }
            // Uses head, then lead, then text, taking the first that is not null.
            holder.title?.let { title -> title.text = item.head ?: item.lead ?: item.text }
            // Only rows of the expanded type become clickable; the other path clears the listener
            // because holders are recycled between rows.
            if (onMessageClickListener == null || VIEW_TYPE_EXPANDED != getItemViewType(
                    position
                )
            ) {
                holder.itemView.setOnClickListener(null)
                holder.moreButton?.let { moreButton -> setVisibleOrGone(moreButton, false) }
            } else {
                holder.itemView.setOnClickListener { v: View -> onMessageItemClick(holder, v) }
                holder.moreButton?.let { moreButton -> setVisibleOrGone(moreButton) }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Variant 3 gives the overview its babyblue-background layout and children the white
            // card; other variants give children the babyblue card.
            VIEW_TYPE_OVERVIEW -> OverviewViewHolder(
                inflater.inflate(
                    if (variant == 3) R.layout.haf_rmv_him_message_overview_view_on_babyblue else R.layout.haf_rmv_him_message_overview_view,
                    parent,
                    false
                )
            )

            VIEW_TYPE_EXPANDED -> MessageViewHolder(
                inflater.inflate(
                    if (variant == 3) R.layout.haf_rmv_him_message_view_card_white else R.layout.haf_rmv_him_message_view_card_babyblue,
                    parent,
                    false
                )
            )

            VIEW_TYPE_DEFAULT -> MessageViewHolder(
                inflater.inflate(
                    when (style) {
                        // Any style other than 1 to 4 falls back to the babyblue card.
                        1 -> R.layout.haf_rmv_him_message_view_minimal
                        2 -> R.layout.haf_rmv_him_message_view_minimal_shifted
                        3 -> R.layout.haf_rmv_him_message_view_card_white
                        4 -> R.layout.haf_rmv_him_message_view_dotted_list
                        else -> R.layout.haf_rmv_him_message_view_card_babyblue
                    },
                    parent,
                    false
                )
            )

            else -> throw IllegalStateException("Unknown view type $viewType")
        }
    }

    private fun onExpandClick(holder: RecyclerView.ViewHolder, v: View) {
        // The position is read at click time because opening or closing other groups moves this
        // row after it was bound.
        toggleExpanded((holder as OverviewViewHolder).bindingAdapterPosition)
    }

    private fun onMessageItemClick(holder: RecyclerView.ViewHolder, v: View) {
        // Looks the message up by the holder's current position and unwraps a group to its first
        // message before it reaches the listener.
        var message = messages[(holder as MessageViewHolder).bindingAdapterPosition]
        onMessageClickListener?.let { listener ->
            if (message is MessageGroup) message = message.messages[0]
            listener.invoke(message)
        }
    }

    class OverviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView? = itemView.findViewById(R.id.him_message_icon)
        val title: TextView? = itemView.findViewById(R.id.him_message_title)
        val expandIcon: ImageView? = itemView.findViewById(R.id.expand_icon)
    }

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView? = itemView.findViewById(R.id.him_message_icon)
        val title: TextView? = itemView.findViewById(R.id.him_message_title)
        val moreButton: TextView? = itemView.findViewById(R.id.button_more)
    }

    companion object {
        /**
         * Distinct type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val VIEW_TYPE_OVERVIEW = 0xFC2C
        const val VIEW_TYPE_DEFAULT = 0x181C2
        const val VIEW_TYPE_EXPANDED = 0x181C3
    }
}
