/*
 * Shows each pair in the public items list as one RmvContentStyleOverviewView row, passing first
 * as provider name and second as price to setSharingInfo. The owner fills items and then notifies
 * the adapter. The static createViewHolder also lets callers inflate a holder outside the
 * RecyclerView cycle.
 */
package de.talnolor.rmv.ui.sharing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

class OverviewAdapter : RecyclerView.Adapter<OverviewAdapter.ItemViewHolder>() {

    /**
     * Each entry is provider name to price text, in display order.
     */
    val items = mutableListOf<Pair<String, String>>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        (holder.overview).setSharingInfo(items[position].first, items[position].second)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return createViewHolder(parent)
    }

    companion object {
        @JvmStatic
        fun createViewHolder(parent: ViewGroup): ItemViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.haf_rmv_content_style_overview_list_item_view, parent, false
                )
            )
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast throws ClassCastException if the inflated layout's root is not an
         * RmvContentStyleOverviewView.
         */
        val overview = (itemView as RmvContentStyleOverviewView)
    }
}
