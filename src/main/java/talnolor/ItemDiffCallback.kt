/*
 * Items count as the same when they are equal, and their contents count as the same when their ids
 * match.
 */
package talnolor

import androidx.recyclerview.widget.DiffUtil

object ItemDiffCallback : DiffUtil.ItemCallback<MapModeSelectModel>() {
    override fun areItemsTheSame(oldItem: MapModeSelectModel, newItem: MapModeSelectModel): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: MapModeSelectModel, newItem: MapModeSelectModel): Boolean {
        return oldItem.id == newItem.id
    }
}
