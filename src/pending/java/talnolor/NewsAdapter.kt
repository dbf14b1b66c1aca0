/*
 * Shows RSS items in a RecyclerView, newest first. submitList sorts a copy before the diffing
 * ListAdapter sees it, and each view holder fills the summary layout and passes clicks, with their
 * item, to the handler given to the adapter.
 */
package talnolor

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.rss.RssItem
import de.talnolor.utils.Bindable

class NewsAdapter(
    private val placeholderIcon: Drawable?,
    onClickListener: NewsItemClickHandler
) : ListAdapter<RssItem, NewsAdapter.NewsViewHolder>(
    NewsItemDiffCallback()
) {
    private val onClickListener: (RssItem) -> Unit = onClickListener

    override fun submitList(list: List<RssItem>?) {
        // A null list is passed on as null, which clears the adapter; otherwise sortedWith builds
        // a new list, so the caller's list keeps its order.
        super.submitList(list?.sortedWith(NewsDateComparator()))
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.bindItem(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(
            R.layout.haf_view_news_item_summary,
            parent,
            false
        )

        return NewsViewHolder(itemView, placeholderIcon, onClickListener)
    }

    // Newest items first
    class NewsDateComparator : Comparator<RssItem> {
        override fun compare(first: RssItem, second: RssItem): Int {
            // The arguments are swapped to sort in descending order; compareValues ranks null
            // below any date, so undated items end up last.
            return compareValues(second.publishDate, first.publishDate)
        }
    }

    class NewsViewHolder(
        itemView: View,
        private val placeholderIcon: Drawable?,
        private val onClickListener: (RssItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView), Bindable {
        /**
         * Any object that is not an RssItem makes this cast throw.
         */
        override fun bind(`object`: Any?) {
            bindItem(`object` as RssItem)
        }

        fun bindItem(content: RssItem) {
            NewsItemViews.bindNewsItem(itemView, content, placeholderIcon)
            // The listener is replaced on every bind, so a recycled holder reports the item it
            // currently shows.
            itemView.setOnClickListener(fun(view: View?) {
                onClickListener.invoke(content)
            })
        }
    }
}
