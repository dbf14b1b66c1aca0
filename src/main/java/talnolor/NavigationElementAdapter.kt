/*
 * Renders navigation steps as a list headed by an overview row that expands and collapses the
 * remaining steps. The caller fills items with the header at position 0 and also sets
 * expandableItems and duration. Tapping the header copies expandableItems into items or strips
 * items back to the header, notifies the exact changed ranges, then reports the new state through
 * expandListener. Step rows pass taps to itemClickListener with the tapped element.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import de.talnolor.android.R
import de.talnolor.data.NavigationElement
import de.talnolor.utils.ImageUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils

internal class NavigationElementAdapter : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Rows currently shown: only the header while collapsed, and the header followed by
     * expandableItems while expanded.
     */
    val items = mutableListOf<NavigationElement>()
    /**
     * Steps hidden behind the header; expanding copies them into items rather than moving them, so
     * this list stays intact across toggles.
     */
    val expandableItems = mutableListOf<NavigationElement>()
    var itemClickListener: ((NavigationElement) -> Unit)? = null
    var expandListener: ((expanded: Boolean) -> Unit)? = null
    var expanded = false
    /**
     * Formatted duration for the header text; empty means it is not known yet.
     */
    var duration = ""

    //region Adapter implementation
    override fun getItemViewType(position: Int): Int {
        // We need to distinguish the overview view from the regular items as the overview contains
        // special features like the expand/collapse button.
        return when (items[position]) {
            is DummyNavigationElement -> VIEW_TYPE_OVERVIEW
            else -> VIEW_TYPE_NAVIGATION_ELEMENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_OVERVIEW -> {
                val view = layoutInflater.inflate(
                    R.layout.haf_rmv_connection_details_navigation_overview_item,
                    parent,
                    false
                )
                OverviewViewHolder(view)
            }
            VIEW_TYPE_NAVIGATION_ELEMENT -> {
                val view = layoutInflater.inflate(
                    R.layout.haf_rmv_connection_details_navigation_element_item,
                    parent,
                    false
                )
                NavigationElementViewHolder(view)
            }
            else -> {
                error("Unknown view type $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        if (holder is OverviewViewHolder) {
            holder.text?.let { text ->
                text.text = when {
                    // The three cases work like this. An empty duration with two hidden steps
                    // shows only "show/hide details". No hidden steps shows the duration-only
                    // text, whatever duration holds. A duration such as "12 min" with hidden steps
                    // shows show/hide details together with that duration.
                    duration.isEmpty() && expandableItems.isNotEmpty() -> {
                        // Duration is still missing, so just say what we are doing.
                        text.context.getString(
                            if (expanded) {
                                R.string.haf_rmv_hide_details
                            } else {
                                R.string.haf_rmv_show_details
                            }
                        )
                    }
                    expandableItems.isEmpty() -> {
                        // We have no other items, so only the duration is shown.
                        text.context.getString(R.string.haf_rmv_iv_only_duration, duration)
                    }
                    else -> {
                        text.context.getString(
                            if (expanded) {
                                R.string.haf_rmv_hide_details_with_duration
                            } else {
                                R.string.haf_rmv_show_details_with_duration
                            },
                            duration
                        )
                    }
                }
            }
            // The arrow and the tap handler are set only when there is something to expand, so
            // with no hidden steps the header gets no click handler here.
            if (expandableItems.isNotEmpty()) {
                holder.expandIcon?.run {
                    setImageResource(
                        if (expanded) {
                            R.drawable.haf_rmv_icon_16_arrow_dropdown_up
                        } else {
                            R.drawable.haf_rmv_icon_16_arrow_dropdown
                        }
                    )
                    ViewUtils.setVisible(this, true)
                }
                holder.itemView.setOnClickListener(this::toggleExpanded)
            }
        } else if (holder is NavigationElementViewHolder) {
            // The last item gets no padding; the others keep the layout's.
            if (position == items.size - 1) {
                holder.container?.setPadding(0, 0, 0, 0)
            } else {
                // Holders are recycled, so a holder that was zeroed as the last row gets back the
                // padding captured from its inflated layout when it is bound elsewhere.
                holder.containerPadding?.let { (left, top, right, bottom) -> holder.container?.setPadding(left, top, right, bottom) }
            }
            holder.text?.text = item.label
            holder.distanceText?.run {
                text = StringUtils.getFormattedDistance(context, item.distance)
            }
            // A fresh listener is set on every bind, and it looks up the row's position when
            // clicked rather than capturing the bind position.
            holder.itemView.setOnClickListener { onElementClicked(holder, it) }
            holder.icon?.let { icon ->
                icon.setImageDrawable(ImageUtils.getNavigationIcon(icon.context, item))
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
    //endregion

    //region Change items
    private fun toggleExpanded(view: View) {
        val isExpanded = !expanded
        if (isExpanded == expanded) {
            return
        }

        expanded = isExpanded
        // Expanding assumes items holds only the header. For example, a header plus 3 hidden steps
        // gives size 4, and 3 rows are inserted starting at index 1.
        if (expanded) {
            items.addAll(expandableItems)
            notifyItemChanged(0)
            notifyItemRangeInserted(1, items.size - 1)
        } else {
            // Collapsing keeps only items[0]. From size 4, 3 rows are removed starting at index 1.
            // The header is rebound in both branches so its text and arrow match the new state.
            val header = items[0]
            val size = items.size
            items.clear()
            items.add(header)
            notifyItemChanged(0)
            notifyItemRangeRemoved(1, size - 1)
        }

        // Called after the adapter has been notified, so the listener sees the list already
        // updated.
        expandListener?.invoke(expanded)
    }
    //endregion

    //region Handle element click
    private fun onElementClicked(holder: ViewHolder, view: View) {
        val itemClickListener = itemClickListener
        if (itemClickListener != null) {
            // A row being removed, as while collapsing, has no adapter position and reaches no item.
            val item =
                items.getOrNull((holder as NavigationElementViewHolder).adapterPosition) ?: return
            itemClickListener.invoke(item)
        }
    }
    //endregion

    //region View holders

    private class NavigationElementViewHolder(itemView: View) : ViewHolder(itemView) {
        val container: ViewGroup? = itemView.findViewById(R.id.item_container)
        /**
         * Read once from the freshly inflated layout, before any bind can zero it.
         */
        val containerPadding = container?.run { intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom) }
        val text: TextView? = itemView.findViewById(R.id.text_navigation)
        val distanceText: TextView? = itemView.findViewById(R.id.text_navigation_distance)
        val icon: ImageView? = itemView.findViewById(R.id.icon_navigation)
    }

    private class OverviewViewHolder(itemView: View) : ViewHolder(itemView) {
        val text: TextView? = itemView.findViewById(R.id.text)
        val expandIcon: ImageView? = itemView.findViewById(R.id.expand_icon)
    }
    //endregion

    companion object {
        /**
         * These values only need to differ from each other. getItemViewType and onCreateViewHolder
         * must use the same pair, and any other view type throws.
         */
        private const val VIEW_TYPE_NAVIGATION_ELEMENT = 12437
        private const val VIEW_TYPE_OVERVIEW = 10923
    }
}
