/*
 * Enables the item only while the received group list is non-empty, and asks the owner to refilter
 * only when that flag changes; a null list throws.
 */
package talnolor

import de.talnolor.data.more.MoreScreenItem

internal class MoreItemEnabledUpdater(
    private val item: MoreScreenItem,
    private val owner: MoreScreenFragment
) : (List<*>?) -> Unit {
    override fun invoke(groups: List<*>?) {
        val enabled = item.enabled
        val newEnabled = !groups!!.isEmpty()
        if (enabled != newEnabled) {
            item.enabled = newEnabled
            owner.filterEnabledGroups()
        }
    }
}
