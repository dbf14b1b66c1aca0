/*
 * Shows messages as cards in a RecyclerView, where an AsyncListDiffer applies list updates and its
 * current list backs every size and position lookup. Setting dataSet submits a new list. Binding
 * fills the title, body, a "learn more" link, an icon and a close button, each only if the item
 * layout contains that view. Clicks on the body or the link find the item by its current position,
 * call disableForDelay on the view, and log a tracking event for announcement messages. The close
 * button passes its message to the optional close listener.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Message
import de.talnolor.utils.GraphicUtils

class GlobalMessageAdapter(
    val fragmentManager: FragmentManager,
    private val onCloseListener: ((Message) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The cast fixes the differ's element type to Message, so currentList reads as List<Message>.
     */
    @Suppress("UNCHECKED_CAST")
    private val differ = AsyncListDiffer(this, MessageDiffCallback()) as AsyncListDiffer<Message>

    private val onMoreClickListener = { message: Message ->

    }
    /**
     * The getter returns the differ's last applied list, so right after a set it may still return
     * the previous list until the diff finishes.
     */
    internal var dataSet: List<Message>
        get() = differ.currentList
        set(value) {
            differ.submitList(value)
        }


    /**
     * Every lookup is nullable, so one holder fits layouts that leave out some of these views, and
     * binding skips any that are missing.
     */
    internal class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardBackground: ImageView? = itemView.findViewById(R.id.card_background)
        val iconView: ImageView? = itemView.findViewById(R.id.global_message_icon)
        val titleView: TextView? = itemView.findViewById(R.id.global_message_title)
        val textView: TextView? = itemView.findViewById(R.id.global_message_text)
        val moreView: TextView? = itemView.findViewById(R.id.global_message_more)
        val closeButton: View? = itemView.findViewById(R.id.button_close)
    }

    /**
     * The position is read at click time rather than bind time, so it follows moves from later
     * diffs; NO_POSITION, as after the item was removed, drops the click.
     */
    private fun setClickListenerWithDelay(clickableView: TextView, holder: ViewHolder) {
        clickableView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onMoreClick(it, clickableView, position)
        }
    }

    @Suppress("MissingPermission")
    private fun onMoreClick(view: View, clickableView: TextView, position: Int) {
        // Runs before the message lookup, with a delay of 1000 ms for the clicked view.
        disableForDelay(clickableView, 1000L)
        val message = differ.currentList[position]
        if (message.isAnnouncementMessage())
            TalnolorUiUtils.trackEvent("Map", "66_E_NotificationCard_More", "Click auf \"Mehr erfahren\"")
        onMoreClickListener.invoke(message)
    }

    /**
     * Called through post after layout, when the height is known: a 130 px tall view with 40 px
     * lines gets 3 lines, as integer division drops the remainder, and a zero line height gives
     * one line.
     */
    private fun setClampedText(textView: TextView, text: String?) {
        // Show only as many lines as fit into the laid out height
        textView.maxLines = if (textView.lineHeight != 0) textView.height / textView.lineHeight else 1
        textView.text = text
    }

    /**
     * Only announcement messages are tracked, and with no close listener nothing else happens.
     */
    private fun onCloseClick(message: Message, view: View) {
        if (message.isAnnouncementMessage())
            TalnolorUiUtils.trackEvent("Map", "67_E_NotificationCard_Close", "Click auf Schließen")
        onCloseListener?.invoke(message)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindMessage(holder as ViewHolder, position)
    }

    private fun bindMessage(holder: ViewHolder, position: Int) {
        val message = differ.currentList[position]

        with(holder) {
            cardBackground?.let {
                // Holders are recycled, so the rounded outline and clipping are set up only the
                // first time a background view is bound.
                if (it.outlineProvider !is RoundedOutlineProvider) {
                    it.outlineProvider =
                        RoundedOutlineProvider(it.resources.getDimension(R.dimen.haf_rmv_card_radius))
                    it.clipToOutline = true
                }
            }

            titleView?.text = message.head

            moreView?.let {
                it.text =
                    TalnolorUiUtils.underline(it.context.getString(R.string.haf_rmv_learn_more_cta))
                setClickListenerWithDelay(it, holder)
            }

            textView?.let {
                // The lead is shown when present, and the full text only when the lead is null.
                val text = message.lead ?: message.text
                it.text = text
                // The text is set now and again after layout, because clamping needs the measured
                // height, which is not known before layout.
                it.post { setClampedText(it, text) }
                setClickListenerWithDelay(it, holder)
            }

            iconView?.let {
                val isAnnouncementMessage = message.isAnnouncementMessage()

                // Announcement messages look up a drawable by a name built from their icon name,
                // so iconName "x" gives "haf_x_big"; all other messages use the fixed warning
                // drawable.
                val iconRes = if (isAnnouncementMessage) {
                    GraphicUtils.getDrawableResByName(it.context, "haf_${message.iconName}_big")
                } else {
                    R.drawable.haf_rmv_announcement_warning_big
                }

                // A resource id of 0 is treated as not found, so the previous image stays and
                // false is passed on below.
                if (iconRes != 0) {
                    it.setImageResource(iconRes)
                }

                it.icon(iconRes != 0)
            }

            // The listener captures the message bound here, not the one at the holder's position
            // when it is clicked.
            closeButton?.setOnClickListener { onCloseClick(message, it) }
        }
    }

    /**
     * Inflated with attachToRoot false, because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.haf_rmv_global_message_item_view,
                parent,
                false
            )
        )

}
