/*
 * Persisted history of connections in which each entry carries a set of roles, the last search
 * request with its time, favorite and most-recently-used data, and an expired flag. put merges new
 * data into the stored entry and adds a role, and delete removes a role, dropping the entry only
 * when none remain. While the repository is active, a background coroutine marks entries expired
 * as their expiry time passes. Reading items also runs the expiry check first, and expired entries
 * become removable once they are old enough. The public mutators and expireItems are synchronized
 * because the coroutine and callers on other threads touch the same items.
 */
package de.talnolor.data.history

import de.talnolor.app.MainConfig
import de.talnolor.data.Connection
import de.talnolor.data.DataUtils
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.DateTimeUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConnectionHistoryRepository : PersistedHistoryRepository<Connection>(ConnectionHistoryStore()) {
    private var job: Job? = null

    class ConnectionData(
            val request: TalnolorConnectionRequestParams?,
            val connection: Connection,
            val time: MyCalendar?
    )

    /**
     * Merges with any stored entry for the same connection. The new connection, request and time
     * replace the stored ones unless both times are known and the stored one is later. Example:
     * stored 10:00, new 09:00 keeps the stored data and request, but the role is still added.
     */
    @Synchronized
    fun put(data: ConnectionData, role: Int): Boolean = updateItem(
            ((getItem(data.connection) as MutableConnectionHistoryItem?)?.let { previousItem ->
                if (data.time == null || previousItem.requestTimestamp == null || data.time.timeMillis >= previousItem.requestTimestamp!!.timeMillis) {
                    createMutableItem(data.connection, previousItem)
                            .setRequestTimestamp(data.time)
                            .setRequest(data.request)
                } else {
                    // keep the stored search time if it is more recent than the one of this call
                    createMutableItem(previousItem.data, previousItem)
                }
            } ?: createMutableItem(data.connection, null)
                    .setRequestTimestamp(data.time)
                    .setRequest(data.request)).addRoles(role)
    )

    @Synchronized
    fun delete(connection: Connection, role: Int) {
        getItem(connection)?.let { previousItem ->
            if (previousItem is MutableConnectionHistoryItem) {
                val updatedItem = createMutableItem(previousItem.data, previousItem).removeRoles(role)

                // Roles reaching 0 means no role holds the entry any more, so it is deleted
                // outright instead of being kept as an empty entry.
                if (updatedItem.roles == 0) {
                    super.delete(connection)
                } else {
                    replaceItem(null, updatedItem)
                }
            }
        }
    }

    @Synchronized
    private fun expireItems(): Long {
        val now = DateTimeUtils.currentTimeMillis
        var nextExpiration = -1L
        super.items.forEach {
            val item = it as MutableConnectionHistoryItem

            if (!item.isExpired) {
                val expireTime = item.expireTimeMillis

                if (expireTime <= now) {
                    updateItem(createMutableItem(item.data, item).setExpired(true))
                } else if (nextExpiration == -1L || expireTime < nextExpiration) {
                    nextExpiration = expireTime
                }
            }
        }
        return nextExpiration
    }

    @Synchronized
    override fun getItems(): List<HistoryItem<Connection>> {
            // Expires due entries first so callers never see an entry whose expiry time has
            // already passed but is not yet flagged.
            expireItems()
            return super.getItems()
        }

    override fun createItem(data: Connection, previousItem: HistoryItem<Connection>?): MutableConnectionHistoryItem =
            createMutableItem(data, previousItem)

    private fun createMutableItem(data: Connection, previousItem: HistoryItem<Connection>?): MutableConnectionHistoryItem {
        // Starts a fresh item for the given data and, when a previous connection entry exists,
        // copies its request, timestamp, expired flag, roles, MRU time and favorite state, so
        // edits never lose existing state.
        val result = MutableConnectionHistoryItem(data.checksum ?: "", data)
        (previousItem as? ConnectionHistoryItem)?.let {
            result
                    .setRequest(it.request)
                    .setRequestTimestamp(it.requestTimestamp)
                    .setExpired(it.isExpired)
                    .addRoles(it.roles)
                    .setMruTimestamp(it.mruTimestamp)
                    .setFavorite(it.isFavorite)
        }
        return result
    }

    override fun getKey(data: Connection): String = data.checksum ?: ""

    override fun shouldRemove(item: HistoryItem<Connection>): Boolean {
        // Only expired connection entries whose date lies at least the configured
        // STORED_CONNECTIONS_DELETE_AFTER amount (default 43200) away from now may be removed.
        return (item is ConnectionHistoryItem) &&
                item.isExpired &&
                DataUtils.getDifferenceToDate(item.data, MyCalendar()) >= MainConfig.instance.getInt("STORED_CONNECTIONS_DELETE_AFTER", 43200)
    }

    override fun onActivated() {
        // Cancels any earlier loop so only one expiry loop runs at a time.
        job?.cancel()
        job = GlobalScope.launch {
            do {
                val nextExpirationTimeMillis = expireItems()
                // Sleeps until the next known expiry, then rechecks; the loop ends once
                // expireItems reports no pending expiry.
                if (nextExpirationTimeMillis > 0L) {
                    delay(nextExpirationTimeMillis - DateTimeUtils.currentTimeMillis)
                }
            } while (nextExpirationTimeMillis > 0L)
        }
    }

    override fun onDeactivated() {
        job?.cancel()
    }
}
