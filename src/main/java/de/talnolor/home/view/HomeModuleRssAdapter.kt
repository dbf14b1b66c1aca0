/*
 * Feeds a RecyclerView, used as pager pages, with the RSS items of one channel, newest first.
 * setChannel replaces the list, sorts it by publish date descending and lets DiffUtil, through
 * RssItemDiffCallback, dispatch only the rows that changed; items match by id and count as
 * unchanged when they are equal. In right-to-left layouts onBindViewHolder reads the list from its
 * end, so position 0 shows the oldest item. Each view holder keeps its bound item so that a click
 * can hand it to the optional listener.
 */
package de.talnolor.home.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.rss.RssItem
import de.talnolor.utils.AppUtils
import de.talnolor.utils.Bindable
import de.talnolor.utils.ViewUtils
import talnolor.NewsItemViews
import talnolor.RssChannelWithItems

class HomeModuleRssAdapter(context: Context) :
    RecyclerView.Adapter<HomeModuleRssAdapter.RssItemViewHolder?>() {
    /**
     * Click listener interface
     */
    fun interface OnItemClickListener {
        /**
         * Called with the item bound to the clicked row.
         */
        fun onItemClick(item: RssItem)
    }

    private var items = emptyList<RssItem>()

    /**
     * Read once at construction, so a later change of layout direction is not picked up.
     */
    private val rtl: Boolean

    var listener: OnItemClickListener? = null

    init {
        rtl = AppUtils.isRtl(context)
    }

    /**
     * Set a specific channel to show.
     */
    fun setChannel(data: RssChannelWithItems? = null) {
        // A null channel yields an empty list, which clears the adapter; otherwise the channel's
        // own list is used and sorted in place.
        val newItems: MutableList<RssItem> = if (data == null) ArrayList() else data.items as MutableList<RssItem>
        // Snapshot of the current rows, taken before items is reassigned, so the diff compares the
        // old rows against the new ones.
        val old = ArrayList(
            items
        )
        // items and newItems are the same list, so the sort below also reorders items before the
        // diff runs and before any rebind.
        items = newItems
        // newest items first
        newItems.sortWith { a, b -> b.publishDate.compareTo(a.publishDate) }
        DiffUtil.calculateDiff(RssItemDiffCallback(old, newItems)).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RssItemViewHolder, position: Int) {
        // In RTL, position p maps to index count-1-p: with 5 items, position 0 binds index 4 and
        // position 4 binds index 0, the newest.
        val idx = if (rtl) itemCount - position - 1 else position
        val item = items[idx]
        holder.item = item
        NewsItemViews.bindNewsItem(holder.itemView, item, null)
        // The image view is hidden when the item has no image or its image is not valid.
        ViewUtils.setVisible(
            holder.itemView.findViewById(R.id.news_item_image) as ImageView,
            item.image?.isValid() ?: false
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RssItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.haf_view_home_module_rss_item, parent, false)
        return RssItemViewHolder(view)
    }

    /**
     * A view holder for this recycler view adapter.
     */
    inner class RssItemViewHolder(view: View) : RecyclerView.ViewHolder(view), Bindable {
        /**
         * Set on every bind; a click that comes before the first bind would throw.
         */
        lateinit var item: RssItem

        init {
            view.setOnClickListener { onClick(it) }
        }

        fun onClick(view: View?) {
            // Clicks are ignored while no listener is set.
            if (listener != null) {
                listener!!.onItemClick(item)
            }
        }

        /**
         * Same binding as onBindViewHolder, but it uses the given item directly, without the RTL
         * index mapping.
         */
        override fun bind(data: Any?) {
            val item = data as RssItem
            this.item = item
            NewsItemViews.bindNewsItem(itemView, item, null)
            ViewUtils.setVisible(
                itemView.findViewById(R.id.news_item_image) as ImageView,
                item.image?.isValid() ?: false
            )
        }
    }

    /**
     * Will be used to calculate the differences of two lists (current and new).
     *
     * @param oldItems a copy of the current RSS item list used to update this RecyclerView.
     * @param newItems The new RSS item list used to update this RecyclerView.
     */
    private class RssItemDiffCallback(
        private val oldItems: List<RssItem>,
        private val newItems: List<RssItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        /**
         * Relies on RssItem equality; a false result makes DiffUtil rebind the row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        /**
         * Identity is the id alone, so an item whose content changed but kept its id is updated in
         * place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem: RssItem = oldItems[oldItemPosition]
            val newItem: RssItem = newItems[newItemPosition]
            return oldItem.id == newItem.id
        }
    }
}
