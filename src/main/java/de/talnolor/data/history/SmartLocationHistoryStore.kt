/*
 * Persists SmartLocation history items as JSON-encoded SerializableHistoryItem strings in the
 * "smartLocations" MapStorage, keyed by item key. Creating a store first migrates two legacy
 * sources. Entries from LegacyLocationHistoryStore are copied and then that store is cleared. Each
 * take-me-there entry is rewritten as a favorite and then removed from LegacyTakeMeThereStore
 * together with its stored image. storeItem hands its write to HistoryStorageThread, while loads,
 * deletes and migration writes act on storage directly.
 */
package de.talnolor.data.history

import de.talnolor.data.Location
import de.talnolor.data.json.json
import de.talnolor.storage.MapStorage
import de.talnolor.tracking.Webbug
import de.talnolor.utils.DateTimeUtils

import talnolor.BitmapStorageProvider
import talnolor.LegacyTakeMeThereEntry
import talnolor.LegacyTakeMeThereStore

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class SmartLocationHistoryStore : HistoryStore<SmartLocation> {
    private val storage: MapStorage = BitmapStorageProvider.getMap("smartLocations")

    override val keys: Iterable<String>
        get() {
            return storage.getKeys()
        }

    override fun clear() {
        storage.clear()
    }

    /**
     * A missing key and an entry that fails to decode both return null, so a corrupt entry looks
     * absent.
     */
    override fun loadItem(key: String): HistoryItem<SmartLocation>? {
        val item = storage[key] ?: return null
        val serializableItem = try {
            json.decodeFromString<SerializableHistoryItem>(item)
        } catch (e: Exception) {
            null
        }
        return serializableItem?.toItem()
    }

    override fun storeItem(item: HistoryItem<SmartLocation>) {
        HistoryStorageThread.storeHistory {
            storage.put(item.key, json.encodeToString(SerializableHistoryItem(item = item)))
        }
    }

    override fun deleteItem(key: String) {
        storage.remove(key)
    }

    /**
     * This init block follows the storage initializer, so storage is already set when migration
     * runs.
     */
    init {
        migrateLegacyItems()
    }

    /**
     * Legacy items keep their key, favorite flag and MRU timestamp, wrapped in a SmartLocation
     * with only a location. Items that fail to load are skipped and then lost when the old store
     * is cleared.
     */
    fun migrateLegacyItems() {
        val oldStorage = LegacyLocationHistoryStore()
        if (!oldStorage.isEmpty) {
            for (key in oldStorage.keys) {
                val item = oldStorage.loadItem(key) ?: continue
                val newItem = MutableHistoryItem(
                    item.key,
                    SmartLocation(location = item.data)
                )
                newItem.isFavorite = item.isFavorite
                newItem.mruTimestamp = item.mruTimestamp
                storage.put(newItem.key, json.encodeToString(SerializableHistoryItem(newItem)))
            }
            oldStorage.clear()
        }

        // this code migrates "takemethere" entries
        val takeMeThereStore = LegacyTakeMeThereStore()
        // Entries are collected first because the loop below removes each name from names, which
        // would shift indices during iteration.
        val history = ArrayList<LegacyTakeMeThereEntry>()
        for (i in 0 until takeMeThereStore.names.size) {
            val entry = takeMeThereStore.get(takeMeThereStore.names[i])
            if (entry != null) {
                history.add(entry)
            }
        }
        for (entry in history.reversed()) {
            val location: Location = entry.location
            val key: String = location.historyKey
            // Any item already stored under the location's historyKey is overwritten; only its MRU
            // timestamp is kept, or the current time is used when none exists.
            val oldItem = loadItem(key)
            val newItem = MutableHistoryItem(
                key,
                SmartLocation(
                    location = entry.location,
                    alias = entry.alias,
                    iconKey = entry.iconKey,
                    bitmap = entry.bitmap,
                    initials = entry.initials,
                    quickAccessTimestamp = entry.quickAccessTimestamp.toLong()
                )
            )
            newItem.isFavorite = true
            newItem.mruTimestamp = oldItem?.mruTimestamp ?: DateTimeUtils.currentTimeMillis
            storage.put(newItem.key, json.encodeToString(SerializableHistoryItem(newItem)))

            val name = entry.alias
            takeMeThereStore.locations.remove(name)
            // icon keys starting with "@" reference a stored image by its hexadecimal id
            val iconKey = takeMeThereStore.iconKeys[name]
            // For example, "@1f" gives id 31. A missing key, no "@" prefix or non-hex text gives
            // 0, so nothing is deleted.
            val imageId = if (iconKey != null && iconKey.startsWith("@")) {
                try {
                    iconKey.substring(1).toInt(16)
                } catch (e: NumberFormatException) {
                    0
                }
            } else {
                0
            }
            if (imageId > 0) {
                takeMeThereStore.imageStore.delete(imageId)
            }
            takeMeThereStore.iconKeys.remove(name)
            takeMeThereStore.initials.remove(name)
            takeMeThereStore.timestamps.remove(name)
            takeMeThereStore.names.remove(name)
            // Names and entries are saved after each entry, so every processed entry's removal is
            // persisted before the next one.
            takeMeThereStore.saveNames()
            takeMeThereStore.saveEntries()
            // One tracking event is sent for each migrated take-me-there entry.
            Webbug.trackEvent("takemethere-deleted")
        }
    }
}
