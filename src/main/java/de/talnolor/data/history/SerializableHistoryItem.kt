/*
 * Holds a HistoryItem<SmartLocation> as plain serializable fields: key, data, favorite flag and
 * MRU timestamp. The secondary constructor copies them from an item, and toItem rebuilds a
 * MutableHistoryItem with the same flag and timestamp.
 */
package de.talnolor.data.history

import de.talnolor.data.json.reflectiveSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
internal class SerializableHistoryItem(
    val key: String,
    val data: SmartLocation,
    val isFavorite: Boolean,
    val mruTimestamp: Long
) {

    constructor(item: HistoryItem<SmartLocation>) : this(item.key, item.data, item.isFavorite, item.mruTimestamp)

    fun toItem(): HistoryItem<SmartLocation> = MutableHistoryItem(key, data).apply {
        setFavorite(this@SerializableHistoryItem.isFavorite)
        setMruTimestamp(this@SerializableHistoryItem.mruTimestamp)
    }

    companion object {
        fun serializer(): KSerializer<SerializableHistoryItem> = reflectiveSerializer()
    }
}
