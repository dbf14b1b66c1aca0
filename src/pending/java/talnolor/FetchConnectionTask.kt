/*
 * Refreshes a stored connection by key and wraps the outcome in a Result. Any thrown error becomes
 * Result.failure, except cancellation, which is rethrown.
 */
package talnolor

import de.talnolor.data.ConnectionHolder
import java.util.concurrent.CancellationException

class FetchConnectionTask(private val connectionStore: ConnectionClusterLoader, private val forceRefresh : Boolean) {
    suspend operator fun invoke(connectionKey: String): Result<ConnectionHolder> {
        return try {
            // A missing key makes !! throw NullPointerException, which comes back as a failure
            // result.
            val connectionHolder = connectionStore.holders[connectionKey]!!
            val updatedConnection = connectionStore.contextHelper.scrollConnections(connectionHolder, forceRefresh)
            Result.success(updatedConnection)
        } catch (exception: Throwable) {
            // Rethrowing lets coroutine cancellation keep propagating instead of being reported as
            // a failed fetch.
            if (exception is CancellationException) throw exception
            Result.failure(exception)
        }
    }
}
