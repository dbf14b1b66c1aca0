/*
 * Tells DiffUtil how to compare HistoryEntry items: identity through isSameAs, and content through
 * hasSameContentAs, which DiffUtil only checks once identity matches.
 */
package talnolor

import androidx.recyclerview.widget.DiffUtil

class PlanItemDiffCallback(

) : DiffUtil.ItemCallback<HistoryEntry>() {

    override fun areItemsTheSame(oldItem: HistoryEntry, newItem: HistoryEntry): Boolean {
        return oldItem.isSameAs(newItem)
    }

    override fun areContentsTheSame(oldItem: HistoryEntry, newItem: HistoryEntry): Boolean {
        return oldItem.hasSameContentAs(newItem)
    }
}
