/*
 * Action-buttons history entry: any two count as the same item, and share content only when
 * enabled matches.
 */
package talnolor

class ActionButtonsItem(val enabled: Boolean) : HistoryEntry(HistoryEntryType.ACTION_BUTTONS) {
    override fun hasSameContent(other: HistoryEntry): Boolean {
        return other is ActionButtonsItem && enabled == other.enabled
    }

    override fun isSameItem(other: HistoryEntry): Boolean {
        return other is ActionButtonsItem
    }
}
