/*
 * History row for a connection entry. Rows match by entry key, while content equality also
 * compares the whole entry and the pin flag, so toggling the pin updates the same row.
 */
package talnolor

import de.talnolor.rmv.history.RmvConnectionHistoryEntry

public class ConnectionHistoryItem2(
    val historyEntry: RmvConnectionHistoryEntry,
    val isPinned: Boolean,
) : HistoryEntry(HistoryItemType.CONNECTION_HISTORY) {

    override fun hasSameContent(other: HistoryEntry) : Boolean {
        return other is ConnectionHistoryItem2 && historyEntry == other.historyEntry && isPinned == other.isPinned
    }

    override fun isSameItem(other: HistoryEntry) : Boolean {
        return other is ConnectionHistoryItem2 && historyEntry.key == other.historyEntry.key
    }
}
