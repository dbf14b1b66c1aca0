package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.DataView
import de.talnolor.data.MyCalendar
import de.talnolor.data.generic.GenericConnectionHolder
import de.talnolor.data.request.connection.ConnectionDataSource
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.concurrency.ControlledRunner
import de.talnolor.utils.toRequestError

/**
 * A connection search task on a [dataSource] ([ConnectionSearchTask]): its searches and reconstructions report to its
 * [callbacks], which callers add and remove while holding the task's lock.
 */
abstract class ConnectionRefresh {

    abstract val dataSource: ConnectionDataSource

    val callbacks: MutableList<SearchResultCallback?> = mutableListOf()

    /** The connections of the last search that found any. */
    var connectionHolder: ConnectionHolder? = null

    /** Adds [callback], which hears of the connection a [reconstruct] finds. */
    fun setLoadCallback(callback: SearchResultCallback) {
        synchronized(this) { callbacks.add(callback) }
    }

    /** Runs [search] on the data source through [runner] (a new search cancels the running one) and reports its result. */
    suspend fun refreshAsync(refresh: TypedRefresh, search: suspend (ConnectionDataSource) -> Result<Any?>, runner: ControlledRunner<Any>) {
        @Suppress("UNCHECKED_CAST")
        val result = runner.cancelPreviousThenRun { search(dataSource) } as Result<Any?>
        result.onSuccess { holder ->
            (holder as? ConnectionHolder)?.let { connectionHolder = it }
            notifyCallbacks { it.onEvent(refresh.type.eventType, holder as? ConnectionHolder) }
        }.onFailure { error ->
            notifyCallbacks { it.onError(error.toRequestError()) }
        }
    }

    /** Loads [connection] again from the data source (for [date] if given) and reports it, or the error. */
    suspend fun reconstruct(connection: Connection, date: MyCalendar?, view: DataView?) {
        dataSource.refreshConnection(connection, date, view).onSuccess { found ->
            val holder = GenericConnectionHolder(null as TalnolorConnectionRequestParams?).apply { connections.add(found) }
            notifyCallbacks { it.onConnection(holder, found) }
        }.onFailure { error ->
            notifyCallbacks { it.onError(error.toRequestError()) }
        }
    }

    /** Calls [event] on a copy of the callbacks, since a callback may remove itself. */
    private fun notifyCallbacks(event: (SearchResultCallback) -> Unit) {
        synchronized(this) { callbacks.filterNotNull() }.forEach(event)
    }

    /** A refresh of the given [type]. */
    class TypedRefresh(val type: RefreshEvent.RefreshType)
}
