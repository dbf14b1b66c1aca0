/*
 * Starts a connection search on a background coroutine. search() requires request parameters,
 * wraps them in a SEARCH-type refresh with a lambda that calls queryRange on the data source, and
 * hands both to refreshAsync together with the task's own controlledRunner. notifyOnMain runs an
 * update callback for a refresh on the Main dispatcher.
 */
package talnolor

import de.talnolor.data.request.connection.ConnectionDataSource
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.concurrency.ControlledRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectionSearchTask(
    override val dataSource: ConnectionDataSource,
    private val requestParams: TalnolorConnectionRequestParams?
) : ConnectionRefresh(), ConnectionSearch.Handler {

    /**
     * The same runner instance is passed to every refreshAsync call started by search(), so
     * repeated searches on one task share it.
     */
    val controlledRunner = ControlledRunner<Any>()

    /**
     * Start a connection search of type [RefreshEvent.RefreshType.SEARCH] with the request parameters.
     *
     * @throws IllegalStateException if there are no request parameters
     */
    fun search() {
        checkNotNull(requestParams)
        val refresh =
            ConnectionRefresh.TypedRefresh(RefreshEvent.RefreshType.SEARCH)
        val search: suspend (ConnectionDataSource) -> Result<Any?> = { ds ->
            ds.queryRange(requestParams)
        }
        // Launching in GlobalScope makes search() return at once, and the coroutine is not
        // cancelled along with any caller's scope.
        GlobalScope.launch {
            refreshAsync(refresh, search, controlledRunner)
        }
    }

    private suspend fun notifyOnMain(
        refresh: ConnectionRefresh.TypedRefresh,
        update: (ConnectionRefresh.TypedRefresh) -> Unit
    ) {
        withContext(Dispatchers.Main) {
            update(refresh)
        }
    }
}
