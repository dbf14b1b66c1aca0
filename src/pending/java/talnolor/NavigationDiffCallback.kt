/*
 * Lets DiffUtil match navigation items by their element id, and treats a matched item as unchanged
 * only when the whole item is equal.
 */
package talnolor

import androidx.recyclerview.widget.DiffUtil

internal class NavigationDiffCallback : DiffUtil.ItemCallback<NavigationItem>() {

    override fun areContentsTheSame(oldItem: NavigationItem, newItem: NavigationItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: NavigationItem, newItem: NavigationItem): Boolean {
        return oldItem.element.id == newItem.element.id
    }
}
