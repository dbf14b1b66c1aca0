/*
 * Holds a serializable, immutable group of quick selection items and works out whether the group
 * and each item count as enabled, depending on whether the group button changes settings.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable

@Serializable
data class QuickSelectionGroup(
    val imageKey: String? = null,
    val nameKey: String? = null,
    val talkbackKey: String? = null,
    val quickSelectionItem: List<QuickSelectionItem> = emptyList(),
    val enabled: Boolean = false,
    val shortcut: Boolean = false,
    val buttonModifiesSettings: Boolean = true,
    val showOnlyInQuickFilter: Boolean = false,
    val isOnlineProductsContainer: Boolean = false
) {
    val allItemsEnabled
        get() = quickSelectionItem.all { it.isEnabled }

    val isGroupEnabled
        get() = (enabled && ((buttonModifiesSettings && allItemsEnabled) || !buttonModifiesSettings))

    fun isItemEnabled(quickSelectionItem: QuickSelectionItem?): Boolean {
        if (quickSelectionItem == null) return false

        // When the button modifies settings, the group flag is ignored here.
        return buttonModifiesSettings && quickSelectionItem.isEnabled ||
                !buttonModifiesSettings && enabled && quickSelectionItem.isEnabled
    }

    fun isItemEnabled(item: String): Boolean {
        // Only the first item with that layer id counts; no match gives false.
        return isItemEnabled(quickSelectionItem.firstOrNull { it.layerRef?.id == item })
    }

    fun setEnabled(enabled: Boolean): QuickSelectionGroup {
        // Returns a new group and leaves this one unchanged.
        return copy(enabled = enabled)
    }
}
