/*
 * Fans each repository action out to the single-source repositories matched by the group's request
 * ids and merges their output into one result flow. The state flow aggregates every repository's
 * state, while the result flow combines every repository's result flow with the shared sort state.
 * resolveSorted re-sorts a single state on the default dispatcher when the requested sort type
 * differs from the holder's.
 */
package de.talnolor.data.request.connection

import de.talnolor.data.Connection
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration
import talnolor.ConnectionFlowCombiner
import talnolor.ConnectionParamsFlow
import talnolor.ConnectionsFlowLambda
import talnolor.RepositoryFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

/**
 * A repository that combines the requests of several single-source repositories into one, as defined in the [groupConfiguration].
 */
class MultiSourceConnectionRepository internal constructor(
    val groupConfiguration: ConnectionGroupConfiguration,
    singleRepositories: ArrayList<SingleSourceConnectionRepository>,
    val defaultDispatcher: CoroutineDispatcher
) :
    ConnectionRepository {

    //region Configuration

    private val repositories: List<SingleSourceConnectionRepository> = singleRepositories

    /**
     * Pairs each repository's result with the repository itself, in list order, for the combiner.
     */
    private val flows: List<RepositoryFlow> = singleRepositories.map { RepositoryFlow(it.result(), it) }

    //endregion Configuration

    //region State

    val sortState = MutableStateFlow<TalnolorDataTypes.ConnectionSortType?>(null)

    /**
     * Built once at construction from each repository's getState() value.
     */
    internal val aggregatedFlow =
        ConnectionParamsFlow(repositories.map { it.getState() }.toTypedArray(), this)

    override fun reload() {
        forAllRequestIds { reload() }
    }

    override fun cancelRequest() {
        forAllRequestIds { cancelRequest() }
    }

    override fun clear() {
        // The sort choice is reset before the repositories are cleared.
        sortState.value = null
        forAllRequestIds { clear() }
    }

    /**
     * Emits again whenever any repository result or the sort state changes.
     */
    private val connectionsFlow = combine(
        ConnectionFlowCombiner(flows.toTypedArray(), this),
        sortState,
        ConnectionsFlowLambda(this)
    )

    fun getResult() = connectionsFlow

    override fun resort() {
        forAllRequestIds { resort() }
    }

    override fun getState() = aggregatedFlow

    override fun getSortType() = sortState

    //endregion State

    //region Actions

    override fun sortBy(sortType: TalnolorDataTypes.ConnectionSortType) {
        sortState.value = sortType
    }

    /**
     * Runs the block on the repository of each configured request id, if there is one.
     */
    private fun forAllRequestIds(block: ConnectionRepository.(String) -> Unit) {
        // Ids with no repository whose profile matches are skipped; when several match, only the
        // first gets the block.
        groupConfiguration.requestIds.forEach { id ->
            repositories.firstOrNull { it.profile == id }?.let {
                it.block(id!!)
            }
        }
    }

    /**
     * Builds a summary of the connection count per request id.
     */
    fun logResults(results: Array<RequestResult>, count: Int) {
        // Each entry is the request id, a colon, the grouped connection count for the current sort
        // (0 when missing), then '*' while loading, e.g. 'A: 3*'.
        val str = results.joinToString(" ") {
            val size = it.result.holder?.scoredConnectionProvider?.getConnections(
                groupConfiguration.id,
                sortState.value
            )?.size ?: 0
            it.requestId + ": " + size + if (it.result.loading) "*" else " "
        }
        groupConfiguration.id
    }

    override fun selectConnection(connection: Connection) {
        // Unlike the id-based actions, selection reaches every repository, configured or not.
        repositories.forEach { it.selectConnection(connection) }
    }

    override fun requestConnections(requestParams: TalnolorConnectionRequestParams) {
        forAllRequestIds {
            // Each matching repository gets its own params built from the given ones, with
            // requestVariant set to its request id.
            requestConnections(TalnolorConnectionRequestParams(requestParams).apply {
                requestVariant = it
            })
        }
    }

    //endregion Actions

    //region Data

    class RequestResult(
        @JvmField val requestId: String, @JvmField val result: ConnectionState
    )

    internal suspend fun resolveSorted(
        response: ConnectionState,
        sortType: TalnolorDataTypes.ConnectionSortType?
    ): ConnectionState {
        /**
         * Without a holder there is nothing to sort, so the state is returned as is.
         */
        val holder = response.holder ?: return response
        /**
         * Reference comparison: the same sort type as the holder's means no work.
         */
        if (sortType == null || sortType === holder.sortType) return response
        /**
         * A null result from the sorting lambda falls back to the unsorted response.
         */
        return withContext(defaultDispatcher, SortedConnectionsLambda(response, holder, sortType, null) as suspend CoroutineScope.() -> ConnectionState?) ?: response
    }

    //endregion Data
}
