/*
 * Implements ConnectionDataSource with most operations unavailable. getError reports an impossible
 * search mode, syncConnection and refreshes with new parameters fail with
 * UnsupportedOperationException, and setCacheMode does nothing. queryRange, searchLater and
 * searchEarlier all hand their work to runGuarded, which runs it on the IO dispatcher through the
 * shared RunnerHolder.runner and wraps the outcome in a Result. Only a RequestException comes back
 * as a failed Result; every other throwable is rethrown to the caller.
 */
package talnolor

import android.content.Context
import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.DataView
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.data.request.connection.ConnectionDataSource
import de.talnolor.data.request.connection.ConnectionsResponse
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.jni.HLibTalnolorKernel
import de.talnolor.utils.KernelResourceProvider
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TalnolorConnectionDataSource(context: Context) : ConnectionDataSource {

    init {
        // The created instance is not stored; only its construction with the context takes place
        // here.
        KernelResourceProvider(context)
    }

    override fun getError(): RequestError =
        RequestError(RequestError.ErrorCode.REQUEST_SEARCHMODE_IMPOSSIBLE, null)

    override suspend fun syncConnection(
        connectionRequestParams: TalnolorConnectionRequestParams?,
        connection: Connection,
        counterLore: Int,
        counterSketch: Int,
        forward: Boolean,
    ): Result<Connection> {
        // Every argument is ignored; each call fails the same way.
        return Result.failure(UnsupportedOperationException("PartialSearch not implemented."))
    }

    override suspend fun refreshConnection(
        connection: Connection,
        calendar: MyCalendar?,
        dataView: DataView?,
    ): Result<Connection> {

        // only a refresh without new parameters is supported
        if (calendar == null && dataView == null) {
            // The same Connection object is handed back unchanged.
            return Result.success(connection)
        }
        return Result.failure(UnsupportedOperationException("Refresh parameters not supported."))
    }

    override suspend fun queryRange(connectionRequestParams: TalnolorConnectionRequestParams):
        Result<ConnectionsResponse> {

        return runGuarded {
            if (connectionRequestParams.date == null) {
                // A missing date is filled in on the caller's params object itself, so the caller
                // sees the new MyCalendar afterwards.
                connectionRequestParams.date = MyCalendar()
            }
            HLibTalnolorKernel.getInstance()
            // Kernel searches are not implemented in this data source
            throw NullPointerException()
        }
    }

    override suspend fun searchLater(connectionHolder: ConnectionHolder?): Result<ConnectionsResponse> {
        return fetchConnection(connectionHolder, true)
    }

    override suspend fun searchEarlier(connectionHolder: ConnectionHolder?): Result<ConnectionsResponse> {
        return fetchConnection(connectionHolder, false)
    }

    /**
     * The forward flag is what tells the two entry points apart: searchLater passes true,
     * searchEarlier false.
     */
    private suspend fun fetchConnection(
        connectionHolder: ConnectionHolder?,
        forward: Boolean,
    ): Result<ConnectionsResponse> {

        return runGuarded {
            HLibTalnolorKernel.getInstance()
            // Kernel searches are not implemented in this data source
            throw NullPointerException()
        }
    }

    private suspend fun <T> runGuarded(requestRunner: suspend () -> T): Result<T> {
        return try {
            val result = withContext(Dispatchers.IO) {
                @Suppress("UNCHECKED_CAST")
                (RunnerHolder.runner.joinPreviousOrRun { requestRunner() } as T)
            }
            Result.success(result)
        } catch (or: Throwable) {
            Result.failure(or)
        }.also {
            // Success passes through. A cancellation, or any throwable that is not a
            // RequestException, is thrown again here outside the catch, so callers only receive
            // RequestException failures inside the Result.
            it.exceptionOrNull()?.let { e ->
                if (e is CancellationException)
                    throw e
                if (e !is RequestException)
                    throw e
            }
        }
    }

    override fun setCacheMode(mode: LocationRequestTask.Mode, cacheFileName: String) {
        // Caching is not supported, the cache mode is ignored
    }
}
