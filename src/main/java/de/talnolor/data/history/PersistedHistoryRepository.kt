/*
 * Keeps history items in an in-memory map keyed by getKey, writes each change through to a
 * HistoryStore and publishes a filtered snapshot list through LiveData. Mutating methods update
 * itemsByKey, rebuild itemList, post it and then store or delete the affected keys; reload
 * rebuilds everything from the store, fixing keys and trimming. A deleted item is held in a
 * separate LiveData so it can be restored until finallyRemoveDeletedItem clears it. Subclasses
 * supply getKey and may filter accepted data, drop items on reload or react to observers
 * appearing.
 */
package de.talnolor.data.history

import android.util.Log
import androidx.lifecycle.LiveData
import de.talnolor.app.MainConfig
import de.talnolor.data.Location
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.Revitalizer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

abstract class PersistedHistoryRepository<T : Any>(internal val store: HistoryStore<T>) : HistoryRepository<T> {

    /**
     * A value of -1 disables the size limit in trimItems, and favorites never count toward the
     * limit.
     */
    private val maxItems = MainConfig.getInstance().getInt("MAX_HISTORY", -1)
    /**
     * A null value marks an entry that syncKeys will remove from both map and store. Insertion
     * order of this map decides the order of itemList.
     */
    private val itemsByKey = LinkedHashMap<String, HistoryItem<T>?>()
    private val liveData = ObserverTrackingLiveData<List<HistoryItem<T>>>()
    private val liveItems: LiveData<List<HistoryItem<T>>>
    private val deletedItemData = MutableLiveData<HistoryItem<T>?>()
    private var itemList: List<HistoryItem<T>> = listOf()

    /**
     * reload runs during construction, so subclass overrides such as getKey, isAccepted,
     * shouldRemove and createItem are called before the subclass's own properties are initialized.
     */
    init {
        reload()
        liveItems = liveData
    }

    override fun put(data: T?): Boolean = synchronized(this) {
        if (data == null || !isAccepted(data)) return false

        // Passing the existing item keeps its favorite flag; only the MRU timestamp is refreshed.
        val item = createItem(data, getItem(data))
        item.setMruTimestamp(DateTimeUtils.currentTimeMillis)
        return updateItem(item)
    }

    /**
     * Returns true only if the item was stored and its favorite state changed.
     */
    @Synchronized
    override fun markAsFavorite(data: T?, isFavorite: Boolean): Boolean {
        data ?: return false

        val existingItem = getItem(data)

        // Unfavoriting data that was never stored is a no-op.
        if (existingItem == null && !isFavorite) return false

        val needUpdate = existingItem == null || isFavorite != existingItem.isFavorite

        // When the flag is unchanged but the stored data differs, the item is still rewritten with
        // the new data and a fresh timestamp, yet the method returns false because the favorite
        // state did not change.
        if (!needUpdate && existingItem?.data == data) return false

        val newItem = createItem(data, existingItem).apply {
            setFavorite(isFavorite)
            setMruTimestamp(DateTimeUtils.currentTimeMillis)
        }

        return updateItem(newItem) && needUpdate
    }

    @Synchronized
    override fun delete(data: T?) {
        data ?: return

        val key = getKey(data)
        // Posts the removed item, or null if the key was absent, so the UI can offer an undo;
        // postValue delivers it asynchronously.
        deletedItemData.postValue(itemsByKey[key])
        itemsByKey.remove(key)
        itemList = itemsByKey.values.filterNotNull().toList()
        liveData.postValue(itemList)
        store.deleteItem(key)
    }

    @Synchronized
    override fun deleteAll() {
        store.clear()
        reload()
    }

    override fun getItems(): List<HistoryItem<T>> = synchronized(this) { itemList }

    override fun getItem(data: T?): HistoryItem<T>? = synchronized(this) {
        data?.let { itemsByKey[getKey(it)] }
    }

    override fun getLiveItems(): LiveData<List<HistoryItem<T>>> {
        return liveItems
    }

    override fun createLiveItem(data: T): LiveData<HistoryItem<T>?> {
        return getLiveItems().map { _ ->
            getItem(data)
        }
    }

    override fun getDeletedItem(): LiveData<HistoryItem<T>?> {
        return deletedItemData
    }

    @Synchronized
    override fun finallyRemoveDeletedItem() {
        deletedItemData.postValue(null)
    }

    @Synchronized
    override fun restoreDeletedItem() {
        // Reads value, which reflects a postValue only after it has been dispatched to the main
        // thread.
        val item = deletedItemData.value ?: return

        val itemKey = getKey(item.data)

        // If the same key was stored again meanwhile, the deleted item is kept pending and nothing
        // is restored.
        if (itemsByKey.containsKey(itemKey)) return

        deletedItemData.postValue(null)

        // The item comes back with its original favorite flag and MRU timestamp.
        updateItem(item)
    }

    @Synchronized
    override fun addItems(items: List<T>) {
        // Iterate in reverse, so the last item gets timestamp 0, the second-last 1 etc.
        var count = 0L

        for (i in items.indices.reversed()) {
            val data = items[i]

            if (!isAccepted(data)) {
                continue
            }

            val key = getKey(data)

            // Existing keys are left untouched, and with duplicate input only the occurrence
            // nearest the end of the list is added. For [A, B, C] with no stored keys, C gets 0, B
            // 1 and A 2; count advances only for added items. No trimming happens here.
            if (!itemsByKey.containsKey(key)) {
                val item = createItem(data, null)

                item.setMruTimestamp(count)

                itemsByKey[item.key] = item

                store.storeItem(item)

                count++
            }
        }

        if (count > 0) {
            itemList = itemsByKey.values.filterNotNull().toList()
            liveData.postValue(itemList)
        }
    }

    @Synchronized
    override fun applyRevitalizedLocations(revitalizer: Revitalizer<T>, locations: Map<String, Location>, sourceIsCached: Boolean) {
        if (locations.isEmpty()) return

        // Iterates the itemList snapshot, so writing into itemsByKey inside the loop is allowed.
        for (existing in getItems()) {
            val revitalized = revitalizer.applyRevitalizedLocations(existing.data, locations, sourceIsCached)

            if (revitalized == null || !isAccepted(revitalized)) {
                // Rejected or dropped items are only marked null here; syncKeys deletes them from
                // map and store.
                itemsByKey[existing.key] = null

                if (revitalized != null) {
                    Log.e("History", "Revitalized item is not applicable for history: ${getKey(revitalized)}")
                }

                continue
            }

            // Returning the same instance means the revitalizer changed nothing, so no write
            // happens.
            if (revitalized !== existing.data) {
                val newItem = createItem(revitalized, existing)
                // Stored under the old key first; syncKeys moves it if getKey now yields a
                // different key.
                itemsByKey[existing.key] = newItem

                store.storeItem(newItem)
            }
        }

        syncKeys()

        itemList = itemsByKey.values.filterNotNull().toList()
        liveData.postValue(itemList)
    }

    @Synchronized
    override fun extractLocations(revitalizer: Revitalizer<T>): Map<String, Location> {
        val result = HashMap<String, Location>()

        getItems().forEach { revitalizer.extractLocations(it.data, result) }

        return result
    }

    abstract fun getKey(data: T): String

    open fun isAccepted(data: T): Boolean = true

    open fun shouldRemove(item: HistoryItem<T>): Boolean = false

    /**
     * Favorite flag and MRU timestamp are copied from existingItem when given, otherwise the item
     * starts with MutableHistoryItem's defaults.
     */
    open fun createItem(data: T, existingItem: HistoryItem<T>?): MutableHistoryItem<T> = MutableHistoryItem(getKey(data), data).apply {
        existingItem?.let {
            setFavorite(it.isFavorite).setMruTimestamp(it.mruTimestamp)
        }
    }

    /**
     * Called when the list gains an active observer and again on every value delivered while
     * observers are active.
     */
    open fun onActivated() {}

    open fun onDeactivated() {}

    @Synchronized
    final override fun reload() {
        itemsByKey.clear()

        store.keys.forEach { key ->
            itemsByKey[key] = store.loadItem(key)
        }

        syncKeys()
        trimItems()

        itemList = itemsByKey.values.filterNotNull().toList()
        liveData.postValue(itemList)
    }

    fun trimItems() {
        val keys = ArrayList(itemsByKey.keys)

        for (key in keys) {
            // Safe only because callers run syncKeys first, which removes every null entry.
            val item = itemsByKey[key]!!
            if (shouldRemove(item)) {
                itemsByKey.remove(key)
                store.deleteItem(key)
            }
        }

        // The size still includes favorites, so passing this check does not mean non-favorites
        // exceed the limit.
        if (itemsByKey.size <= maxItems || maxItems == -1) {
            return
        }

        val comparator = HistoryItemComparator<T>()
        // Keys removed above are still in the list; compareItems sorts them last and the loop
        // skips them.
        keys.sortWith { key1, key2 -> compareItems(comparator, key1, key2) }

        var mruIndex = 0
        for (i in keys.indices) {
            val item = itemsByKey[keys[i]]
            if (item == null || item.isFavorite) {
                continue
            }

            // Keeps the first maxItems non-favorites in comparator order and deletes the rest.
            // With maxItems 2 and non-favorites sorted n1, n2, n3, n4, n3 and n4 are removed.
            if (mruIndex == maxItems) {
                itemsByKey.remove(keys[i])
                store.deleteItem(keys[i])
            } else {
                mruIndex++
            }
        }
    }

    /**
     * Replaces the key from the store with the one returned by getKey() if they differ.
     * Entries without an item are removed.
     */
    fun syncKeys() {
        // Iterates a copy because entries are removed and added inside the loop.
        for (existingKey in HashSet(itemsByKey.keys)) {
            val existingItem = itemsByKey[existingKey]
            if (existingItem == null) {
                itemsByKey.remove(existingKey)
                store.deleteItem(existingKey)
                continue
            }
            val newKey = getKey(existingItem.data)
            if (existingKey != newKey) {
                val newItem = createItem(existingItem.data, existingItem)
                // An item already stored under newKey is overwritten by this one.
                itemsByKey[newItem.key] = newItem
                store.storeItem(newItem)
                itemsByKey.remove(existingKey)
                store.deleteItem(existingKey)
            }
        }
    }

    private fun compareItems(
        comparator: HistoryItemComparator<T>,
        key1: String?,
        key2: String?
    ): Int {
        val item1 = itemsByKey[key1]
        val item2 = itemsByKey[key2]

        if (item1 == null && item2 == null) {
            return 0
        }

        // Missing items sort after present ones.
        if (item1 == null) {
            return 1
        }

        if (item2 == null) {
            return -1
        }

        return comparator.compare(item1, item2)
    }

    open fun updateItem(item: HistoryItem<T>): Boolean {
        return replaceItem(null, item)
    }

    fun replaceItem(oldItem: HistoryItem<T>?, newItem: HistoryItem<T>): Boolean {
        if (!isAccepted(newItem.data)) return false

        val newKey = newItem.key
        // The old key is deleted only when it differs, so replacing an item under the same key
        // never removes it from the store.
        val removeKey = oldItem?.key?.takeIf { it != newKey }

        if (removeKey != null) {
            itemsByKey.remove(removeKey)
        }

        itemsByKey[newKey] = newItem
        itemList = itemsByKey.values.filterNotNull().toList()
        liveData.postValue(itemList)
        removeKey?.let { store.deleteItem(it) }
        store.storeItem(newItem)

        return true
    }

    /**
     * Its type parameter shadows the repository's T; it only forwards observer activity to
     * onActivated and onDeactivated.
     */
    inner class ObserverTrackingLiveData<T : Any?> : MutableLiveData<T>() {
        override fun onActive() {
            super.onActive()
            this@PersistedHistoryRepository.onActivated()
        }

        override fun onInactive() {
            super.onInactive()
            this@PersistedHistoryRepository.onDeactivated()
        }

        override fun setValue(value: T) {
            super.setValue(value)
            if (hasActiveObservers()) {
                this@PersistedHistoryRepository.onActivated()
            }
        }
    }

}
