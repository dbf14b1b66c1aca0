/*
 * Loads connections for every source (request id) of a group configuration in parallel and
 * publishes the merged result through a StateFlow. Construction launches the first search in
 * requestScope. loadLater and searchEarlier then page each source from the holder stored for it.
 * All loads share the holders map: a successful fetch replaces that source's entry, while a failed
 * one leaves the previous entry in place. Paging therefore depends on the first load having filled
 * the map.
 */
package talnolor

import android.content.Context
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration
import de.talnolor.data.request.connection.groups.MultiSourceConnectionHolder
import de.talnolor.utils.toRequestError
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import talnolor.Resource2 as Resource

class ConnectionClusterLoader(
        context: Context,
        private val clusterConfiguration: ConnectionGroupConfiguration,
        private val connectionRequestParams: TalnolorConnectionRequestParams,
        val requestScope: CoroutineScope
) {

    private val contextHelper = ConnectionRequestSource(context)
    /**
     * Keeps the last successful holder per request id. The paging lambdas read from this map, and
     * MultiSourceConnectionHolder merges it.
     */
    private val holders = HashMap<String, ConnectionHolder>()
    /**
     * Moves from idle to loading to the fetched result during the initial load in init.
     */
    internal val resultState = MutableStateFlow<ConnectionLoadState>(Resource.idle())
    val resultFlow = resultState.asStateFlow()

    /** The search of one source (request id) of the group; a refresh runs it again. */
    internal val searchRequest: suspend (requestId: String) -> Result<ConnectionHolder> = { requestId ->
        contextHelper.queryRange(TalnolorConnectionRequestParams(connectionRequestParams).also { it.requestVariant = requestId })
    }

    init {
        requestScope.launch {
            resultState.value = Resource.loading(null)
            resultState.value = fetchConnections(searchRequest)
        }
    }

    /**
     * Pages every source of the group to its later connections; the list stays shown (PAGING_LOADING) until the
     * merged result replaces it. A source that cannot page keeps its connections.
     */
    suspend fun loadLater() = scroll { requestId -> contextHelper.searchLater(holders[requestId]) }

    /** Pages every source of the group to its earlier connections, as [loadLater]. */
    suspend fun searchEarlier() = scroll { requestId -> contextHelper.searchEarlier(holders[requestId]) }

    private suspend fun scroll(scrollRequest: suspend (requestId: String) -> Result<ConnectionHolder>) {
        val cluster = resultState.value.data
        // Keeps the current data visible while paging, so the list is not cleared during the
        // request.
        resultState.value = Resource(Resource.ResourceState.PAGING_LOADING, cluster, null)
        resultState.value = fetchConnections(scrollRequest)
    }


    suspend fun fetchConnections(fetchConnection: suspend (requestId: String) -> Result<ConnectionHolder>): ConnectionLoadState {
        // With no request ids, this returns an error without starting any fetch and without
        // touching holders.
        if (clusterConfiguration.requestIds.isEmpty()) {
            return Resource.error("No requests configured.")
        }

        // Start all requests in parallel, then wait for each of them
        val holderResults = coroutineScope {
            // coroutineScope returns only after every async child has finished, so the awaits
            // below do not suspend. If one fetch throws, its siblings are cancelled and the
            // exception propagates instead of becoming a failed Result.
            clusterConfiguration.requestIds.associateWith {
                // ensureActive after each fetch turns cancellation into an exception instead of a
                // returned result.
                async(Dispatchers.IO) { fetchConnection(it).also { ensureActive() } }
            }
        }.also { yield() }
                .mapValues {
                    it.value.await()

                }
        coroutineContext.ensureActive()

        // A failed source keeps its earlier holder. For example, with ids A and B, if B fails on
        // paging, the merge uses A's new holder and B's old one.
        holderResults.forEach { holders[it.key] = it.value.getOrNull() ?: return@forEach }
        val anyError = holderResults.values.firstOrNull { it.isFailure }

        return when {
            // The result is a failure only when every source failed. The message comes from the
            // first failure, and the previously shown data is kept.
            holderResults.values.isNotEmpty() && holderResults.values.none { it.isSuccess } -> {
                Resource.failure(anyError?.exceptionOrNull()?.toRequestError()?.description, resultState.value.data)
            }
            // At least one success produces a merged holder, even if other sources failed.
            holderResults.values.isNotEmpty() -> {
                val multisourceHolder = MultiSourceConnectionHolder(connectionRequestParams, clusterConfiguration, holders)
                Resource.success(multisourceHolder)
            }
            else -> {
                Resource.error(null)
            }
        }
    }
}

typealias ConnectionLoadState = Resource<MultiSourceConnectionHolder>
