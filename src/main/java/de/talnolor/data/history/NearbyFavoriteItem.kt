/*
 * Wraps a connection request history item and passes every value through, except the key, which is
 * returned trimmed of surrounding whitespace.
 */
package de.talnolor.data.history

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

class NearbyFavoriteItem(private val item: HistoryItem<TalnolorConnectionRequestParams>) : HistoryItem<TalnolorConnectionRequestParams> {
    override fun getData(): TalnolorConnectionRequestParams = item.data

    override fun getKey(): String = item.key.trim()

    override fun getMruTimestamp(): Long = item.mruTimestamp

    override fun isFavorite(): Boolean = item.isFavorite
}
