package de.talnolor.data.history

/**
 * Where a [PersistedHistoryRepository] keeps its items, by key.
 */
interface HistoryStore<T> {
    /** The keys of all stored items. */
    val keys: Iterable<String>

    /** Removes every item. */
    fun clear()

    /** The item stored under [key], or null. */
    fun loadItem(key: String): HistoryItem<T>?

    /** Stores [item] under its key. */
    fun storeItem(item: HistoryItem<T>)

    /** Removes the item stored under [key]. */
    fun deleteItem(key: String)
}
