/*
 * Read-only view over another history repository that hides items the filter rejects and sorts the
 * rest. Lists, live lists and single-item lookups pass through the filter. Writes, restores,
 * reloads and location handling go straight to the wrapped repository, so they also affect items
 * hidden by the filter. deleteAll is the exception and only deletes what the filter lets through.
 */
package de.talnolor.data.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import de.talnolor.data.Location
import de.talnolor.utils.Revitalizer

open class FilteredHistoryRepository<T>(private val wrappedData: HistoryRepository<T>, private val filter: Filter<T>?, private val comparator: Comparator<HistoryItem<T>>?) : HistoryRepository<T> {

    private fun filterAndSort(list: List<HistoryItem<T>>?): List<HistoryItem<T>> {
        // A null filter accepts everything, and a null source list yields an empty result instead
        // of null.
        var result: List<HistoryItem<T>>? = list?.filterTo(ArrayList()) { filter?.isAccepted(it) != false }
        if (result == null) {
            result = listOf<HistoryItem<T>>()
        }
        // Without a comparator the filtered list keeps the wrapped repository's order.
        return comparator?.let { result.sortedWith(it) }
                ?: result
    }

    /**
     * When no comparator is given, items are ordered by HistoryItemComparator rather than left
     * unsorted.
     */
    constructor(repository: HistoryRepository<T>, filter: Filter<T>?) : this(repository, filter, HistoryItemComparator())

    override fun getItems(): List<HistoryItem<T>> = filterAndSort(wrappedData.items)

    override fun getDeletedItem(): LiveData<HistoryItem<T>> = wrappedData.deletedItem

    private val liveItems: LiveData<List<HistoryItem<T>>> = wrappedData.liveItems.map { filterAndSort(it) }

    override fun getLiveItems(): LiveData<List<HistoryItem<T>>> = liveItems

    override fun put(data: T): Boolean = wrappedData.put(data)

    override fun addItems(items: List<T>) = wrappedData.addItems(items)

    override fun delete(data: T) = wrappedData.delete(data)

    override fun deleteAll() {
        // Copies the visible items before deleting, so only filtered items are removed and
        // deletions do not disturb the list being iterated.
        for (item in items.toList()) {
            wrappedData.delete(item.data)
        }
    }

    override fun restoreDeletedItem() = wrappedData.restoreDeletedItem()

    override fun finallyRemoveDeletedItem() = wrappedData.finallyRemoveDeletedItem()

    override fun createLiveItem(data: T): LiveData<HistoryItem<T>?> =
            wrappedData.createLiveItem(data).map {
                // With a filter set, an item the filter rejects is emitted as null, exactly as if
                // it did not exist.
                if (filter != null && (it == null || !filter.isAccepted(it))) {
                    null
                } else {
                    it
                }
            }

    override fun markAsFavorite(item: T, isFavorite: Boolean): Boolean = wrappedData.markAsFavorite(item, isFavorite)

    override fun getItem(data: T): HistoryItem<T>? =
            wrappedData.getItem(data).let {
                // Applies the same rule as createLiveItem, so a lookup never returns an item the
                // filtered lists would hide.
                if (filter != null && (it == null || !filter.isAccepted(it))) {
                    null
                } else {
                    it
                }
            }

    override fun reload() = wrappedData.reload()

    override fun extractLocations(revitalizer: Revitalizer<T>): Map<String, Location> =
            wrappedData.extractLocations(revitalizer)

    override fun applyRevitalizedLocations(revitalizer: Revitalizer<T>, locations: Map<String, Location>, syncHistory: Boolean) =
            wrappedData.applyRevitalizedLocations(revitalizer, locations, syncHistory)

    /** Filter to select [HistoryItem]s  */
    fun interface Filter<T> {
        fun isAccepted(item: HistoryItem<T>): Boolean
    }
}
