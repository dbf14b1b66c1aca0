/*
 * Flattens tariff info box groups and their messages into typed rows for a RecyclerView: message
 * lists, captions, info boxes and spacers. updateTariffs rebuilds the row list. getItemViewType
 * reports each row's type, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * passes the row to that holder's bindItem. An info box row with a visible buy button opens either
 * an external link or a TariffListScreen, using the TariffInfoProvider given at construction.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Message
import de.talnolor.data.RecursiveMessageHolder
import de.talnolor.tariff.TariffInfoBoxDefinition
import de.talnolor.tariff.TariffInfoBoxGroupDefinition
import de.talnolor.tariff.TariffInfoBoxView
import de.talnolor.tariff.TariffListScreen
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.Bindable
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.ViewUtils

class TariffOverviewAdapter(
    private val context: Context,
    listener: TariffInfoProvider?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: ArrayList<TariffOverviewAdapter.TariffItem> = ArrayList()

    /**
     * The TariffInfoProvider is kept as a TariffActionListener, and openTariffInfoBox casts it
     * back to reach navigation, connection and request data.
     */
    private val listener: TariffActionListener? = listener

    interface TariffActionListener

    /**
     * Each subclass fixes its view type here, and getItemViewType returns that value.
     */
    abstract class TariffItem(val viewType: Int)
    class TariffMessagesItem(val messages: ConnectionInfoAdapter) : TariffItem(VIEW_TYPE_MESSAGE_LIST)
    class TariffInfoBoxItem(val group: TariffInfoBoxGroupDefinition, val infoBox: TariffInfoBoxDefinition) : TariffItem(VIEW_TYPE_TARIFF_INFO_BOX)
    class TariffCaptionItem(val caption: String) : TariffItem(VIEW_TYPE_TARIFF_CAPTION)
    class TariffSpacerItem : TariffItem(VIEW_TYPE_TARIFF_PADDING)

    /**
     * The base holder serves spacer rows directly, where bindItem does nothing; bind lets generic
     * Bindable callers pass a row.
     */
    open class TariffViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable {
        open fun bindItem(item: TariffItem) {}
        override fun bind(o: Any?) { bindItem(o as TariffItem) }
    }

    /**
     * A ConnectionInfoAdapter is built for the holder's messages with icons for the given style,
     * and a row is added only when that adapter has items, so empty headers and footers add
     * nothing.
     */
    fun addMessages(list: ArrayList<TariffItem>, holder: RecursiveMessageHolder, style: String) {
        val adapter = ConnectionInfoAdapter(context, IconRepository.getInstance(context).get(style), holder)
        // The size is read under the adapter's own lock.
        val size = synchronized(adapter) { adapter.items.size }
        if (size > 0) list.add(TariffMessagesItem(adapter))
    }

    /**
     * Wraps the top-level messages together with all groups as one RecursiveMessageHolder for the
     * overview header and footer.
     */
    class TariffMessageHolder(val messages: List<Message>, val groups: List<TariffInfoBoxGroupDefinition>) : RecursiveMessageHolder {
        override fun getChildMessageHolders(): List<TariffInfoBoxGroupDefinition> = groups
        override fun getMessage(i: Int): Message = messages[i]
        override fun getMessageCount(): Int = messages.size
    }

    /**
     * For example, one captioned group with two info boxes and no messages yields five rows:
     * caption, box, box, the group spacer and the trailing spacer.
     */
    fun updateTariffs(list: List<TariffInfoBoxGroupDefinition>, list2: List<Message>) {
        val list3 = ArrayList<TariffItem>()
        val messageHolder = TariffMessageHolder(list2, list)
        addMessages(list3, messageHolder, "TariffOverviewHeader")
        for (group in list) {
            val caption = group.caption
            if (caption != null) list3.add(TariffCaptionItem(caption))
            addMessages(list3, group, "TariffOverviewGroupHeader")
            for (tariff in group.tariffInfoBoxDefinitions) list3.add(TariffInfoBoxItem(group, tariff))
            addMessages(list3, group, "TariffOverviewGroupFooter")
            list3.add(TariffSpacerItem())
        }
        addMessages(list3, messageHolder, "TariffOverviewFooter")
        list3.add(TariffSpacerItem())
        // The new rows are swapped in by one assignment, and this method sends no change
        // notification to the RecyclerView.
        items = list3
    }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(i: Int): Int = items[i].viewType

    class MessageListViewHolder(view: View) : TariffViewHolder(view) {
        private val messageList: CustomListView = view.findViewById(R.id.message_list)
        override fun bindItem(item: TariffItem) {
            // Each holder ignores rows of a type it does not draw.
            if (item !is TariffMessagesItem) return
            messageList.setAdapter(item.messages)
            messageList.setOnItemClickListener(ClickTrackingListener(messageList.getContext()))
        }
    }

    inner class TariffInfoBoxViewHolder(private val infoBox: TariffInfoBoxView) : TariffViewHolder(infoBox) {
        override fun bindItem(item: TariffItem) {
            if (item !is TariffInfoBoxItem) return
            val group = item.group
            val tariffInfoBox = item.infoBox
            infoBox.setTariffInfoBox(tariffInfoBox)
            // The row is clickable only when the buy button is visible after setTariffInfoBox;
            // otherwise any listener left from a recycled binding is cleared and clicks are
            // disabled.
            if (ViewUtils.isVisible(infoBox.buyButton)) {
                infoBox.setOnClickListener { view -> openTariffInfoBox(group, tariffInfoBox, view) }
            } else {
                infoBox.setOnClickListener(null)
                infoBox.isClickable = false
            }
        }

        /**
         * Nothing happens without a listener. When the external link or its content is null,
         * non-empty fare sets are needed, and a TariffListScreen opens with the box and group
         * passed as JSON parcels. Otherwise the link is filled with the provider's connection,
         * request parameters and this box, then opened through TariffNavigator.
         */
        fun openTariffInfoBox(group: TariffInfoBoxGroupDefinition, tariffInfoBox: TariffInfoBoxDefinition, view: View) {
            val actionListener = this@TariffOverviewAdapter.listener
            if (actionListener != null) {
                val listener = actionListener as TariffInfoProvider
                val externalLink = tariffInfoBox.externalLink
                if (externalLink == null || externalLink.content == null) {
                    val fareSets = tariffInfoBox.fareSets
                    // Null or empty fare sets leave the click without effect.
                    if (fareSets == null || fareSets.isEmpty()) return
                    val args = Bundle()
                    args.putParcelable("de.talnolor.tariff.TariffListScreen.EXTRA_TRF_INFO_BOX", JsonParcel(
                        JsonParcel.Payload.FromSerializableX(tariffInfoBox, TariffInfoBoxDefinition.serializer())))
                    args.putParcelable("de.talnolor.tariff.TariffListScreen.EXTRA_TRF_INFO_BOX_GRP_DEF", JsonParcel(
                        JsonParcel.Payload.FromSerializableX(group, TariffInfoBoxGroupDefinition.serializer())))
                    val screen = TariffListScreen()
                    screen.setArguments(args)
                    Webbug.trackEvent("tariffinfobox-selected", Webbug.Param("type", "tariff-overview"))
                    listener.screenNavigation.changeView(screen, 7)
                    return
                }
                externalLink.connection = listener.connection
                externalLink.requestParams = listener.requestParams
                externalLink.tariffInfoBox = tariffInfoBox
                TariffNavigator.openLinkDefault(listener.context, externalLink, listener.screenNavigation, "tariffinfobox-selected")
            }
        }
    }

    class CaptionViewHolder(private val caption: TextView) : TariffViewHolder(caption) {
        override fun bindItem(item: TariffItem) {
            if (item !is TariffCaptionItem) return
            caption.text = item.caption
            AccessibilityUtils.setAccessibilityHeading(caption, true)
        }
    }

    /**
     * Only the three listed types are matched, so the info box type and any other value fall to
     * the else branch.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(group.context)
        return when (viewType) {
            VIEW_TYPE_MESSAGE_LIST -> MessageListViewHolder(inflater.inflate(R.layout.haf_tariff_messages, group, false))
            VIEW_TYPE_TARIFF_CAPTION -> {
                val view = inflater.inflate(R.layout.haf_view_tariff_info_box_caption, group, false)
                // The holder wraps only the caption TextView inside the inflated layout, so that
                // child becomes its itemView.
                CaptionViewHolder(view.findViewById(R.id.caption_tariff_infobox_group))
            }
            VIEW_TYPE_TARIFF_PADDING -> TariffViewHolder(inflater.inflate(R.layout.haf_view_tariff_info_box_padding, group, false))
            else -> {
                // Likewise, the TariffInfoBoxView found inside the inflated layout becomes the
                // holder's itemView.
                TariffInfoBoxViewHolder(inflater.inflate(R.layout.haf_tariff_info_box, group, false)
                    .findViewById(R.id.content_tariff_infobox_group))
            }
        }
    }

    /**
     * The cast holds because onCreateViewHolder only creates TariffViewHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TariffViewHolder).bindItem(items[position])
    }

    companion object {
        private const val VIEW_TYPE_TARIFF_CAPTION = 0
        private const val VIEW_TYPE_TARIFF_INFO_BOX = 1
        private const val VIEW_TYPE_MESSAGE_LIST = 2
        private const val VIEW_TYPE_TARIFF_PADDING = 3
    }
}
