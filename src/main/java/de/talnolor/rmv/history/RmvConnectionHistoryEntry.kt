/*
 * Immutable record of one stored connection request, with its key, timestamp, favorite flag and
 * favorite position.
 */
package de.talnolor.rmv.history

import androidx.annotation.Keep

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

@Keep
data class RmvConnectionHistoryEntry(
    val key: String,
    val timestamp: Long,
    val requestParams: TalnolorConnectionRequestParams,
    val isFavorite: Boolean,
    val favoriteIndex: Int
) {
    companion object {
        /**
         * Sentinel for favoriteIndex when the entry has no position.
         */
        const val NO_INDEX = -1
    }
}
