/*
 * Immutable record of one stored location, with its key, timestamp, favorite flag, favorite
 * position, and optional alias and icon.
 */
package de.talnolor.rmv.history

import androidx.annotation.Keep

import de.talnolor.data.Location

@Keep
data class RmvLocationHistoryEntry(
        val key: String,
        val timestamp: Long,
        val location: Location,
        val isFavorite: Boolean,
        val favoriteIndex: Int,
        val alias: String?,
        val icon: String?
) {
    companion object {
        const val NO_INDEX = -1
    }

    /**
     * Returns the alias when it is non-null, otherwise the location's name.
     */
    fun title(): String {
        return alias ?: location.name
    }
}
