/*
 * Keeps one current action in a state flow and turns it into the stream of connection states that
 * callers observe. Each public call replaces that action, and transformLatest cancels the old
 * action's run and starts the new one's execute. Requests query the data source, while
 * modifications transform the current holder on the default dispatcher; both end with moreMenuItem
 * COMPLETE. paramsState keeps the last request parameters, so identical requests are skipped and
 * reload can repeat them.
 */
package de.talnolor.data.request.connection

import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.utils.concurrency.ControlledRunner
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext

open class SingleSourceConnectionRepository(
    private var dataSource: ConnectionDataSource,
    val profile: String? = null,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ConnectionRepository {

    /**
     * Starts with an action that already carries a ConnectionState, so collectors get it at once
     * and reload sees a non-null state.
     */
    private val actionState: MutableStateFlow<Action> = MutableStateFlow(InitialAction.EMPTY)
    private val paramsState: MutableStateFlow<TalnolorConnectionRequestParams?> = MutableStateFlow(null)

    /**
     * A new action cancels the execute still running for the previous one, so only the newest
     * action's results reach collectors.
     */
    private val connections: Flow<ConnectionState> = actionState.transformLatest { action ->
        action.execute(this)
    }

    fun result(): Flow<ConnectionState> {
        return connections
    }

    open override fun requestConnections(requestParams: TalnolorConnectionRequestParams) {
        // A copy is made with the profile as requestVariant, so the caller's object is never
        // mutated.
        val params = if (requestParams.requestVariant != profile) {
            TalnolorConnectionRequestParams(requestParams).also { it.requestVariant = profile }
        } else {
            requestParams
        }
        // Parameters equal to the stored ones by equalsSerialized with 128 end the call here, so
        // repeating a request doesn't restart a query already in progress.
        if (params.equalsSerialized(paramsState.value, 128)) {
            return
        }
        paramsState.value = params
        // The request starts with no holder, so its loading state shows no old connections.
        actionState.value = Request(dataSource, null) { requestConnections(this, params) }
    }

    open override fun clear() {
        paramsState.value = null
        actionState.value = InitialAction.EMPTY
    }

    open suspend fun refreshConnection(connection: Connection): Result<Connection> {
        val result = dataSource.refreshConnection(connection)
        // Only on success is the refreshed connection put into the current holder; a failure
        // leaves the shown state unchanged.
        result.getOrNull()?.let { selectConnection(it) }
        return result
    }

    open override fun selectConnection(connection: Connection) {
        modify { holder -> Modification(holder, defaultDispatcher, SingleSourceReplaceConnectionContinuation(connection, null) as suspend ConnectionHolder.() -> ConnectionHolder) }
    }

    private suspend fun requestConnections(
        source: ConnectionDataSource,
        params: TalnolorConnectionRequestParams
    ): Result<ConnectionHolder> {
        val result = source.queryRange(params)
        // Parameters returned with the result replace the stored ones, so later duplicate checks
        // and reload use them.
        result.getOrNull()?.requestParams?.let { paramsState.value = it }
        return result
    }

    open override fun reload() {
        val state = actionState.value.state
        val request = paramsState.value
        // Reload needs a finished current action and stored params; it keeps the old holder so the
        // loading state still shows it.
        if (state != null && request != null) {
            actionState.value = Request(dataSource, state.holder) {
                requestConnections(this, request)
            }
        }
    }

    open override fun resort() {
        val holder = actionState.value.state?.holder
        // Only a loaded holder is passed on; otherwise the call does nothing.
        if (holder != null && holder.isLoaded) {
            modify { Request(dataSource, it, SearchEarlierCoroutine(it)) }
        }
    }

    open override fun sortBy(sortType: TalnolorDataTypes.ConnectionSortType) {
        modify { Modification(it, defaultDispatcher, SortCoroutine(sortType)) }
    }

    /**
     * The sort type of the connections shown, null while there are none.
     */
    override fun getSortType(): Flow<TalnolorDataTypes.ConnectionSortType?> = connections.map { it.holder?.sortType }

    open override fun cancelRequest() {
        val holder = actionState.value.state?.holder
        // The follow-up request runs only while the holder reports canLoadMore.
        if (holder != null && holder.canLoadMore()) {
            modify { Request(dataSource, it, SearchLaterCoroutine(it)) }
        }
    }

    /**
     * Actions that build on the current result are ignored until a holder exists.
     */
    private fun modify(block: (ConnectionHolder) -> Action) {
        val holder = actionState.value.state?.holder
        if (holder != null) {
            actionState.value = block(holder)
        }
    }

    override fun getState(): MutableStateFlow<TalnolorConnectionRequestParams?> {
        return paramsState
    }

    open class Action(
        val holder: ConnectionHolder? = null,
        var state: ConnectionState? = null,
        private val block: suspend () -> ConnectionState = ActionCoroutine(state)) {

        private val runner = ControlledRunner<ConnectionState>()

        // Emits the cached state, or a loading state followed by the result of the block.
        suspend fun execute(collector: FlowCollector<ConnectionState>) {
            // A finished action re-emits its cached state instead of running its block again.
            if (state != null) {
                collector.emit(state!!)
                return
            }
            // Collectors first get a loading state that keeps any previous holder, then the
            // block's result.
            collector.emit(ConnectionState(true, holder = holder))
            collector.emit(
                runner.joinPreviousOrRun {
                    block().also { state = it }
                }
            )
        }
    }

    private class InitialAction : Action(state = ConnectionState()) {
        companion object {
            val EMPTY = InitialAction()
        }
    }

    /**
     * The block runs with the holder as receiver on the given dispatcher, off the collector's
     * context.
     */
    class Modification(connectionHolder: ConnectionHolder, defaultDispatcher: CoroutineDispatcher, block: suspend ConnectionHolder.() -> ConnectionHolder)
        : Action(connectionHolder, block = { withContext(defaultDispatcher) {
            ConnectionState(holder = connectionHolder.block(), moreMenuItem = ConnectionState.MoreMenuItem.COMPLETE)
    } })

    /**
     * On failure the previous holder is kept, and the error is wrapped in an Event.
     */
    class Request(dataSource: ConnectionDataSource, holder: ConnectionHolder?, block: suspend ConnectionDataSource.() -> Result<ConnectionHolder>) : Action(holder, block = {
        block(dataSource).fold(
            { ConnectionState(holder = it, moreMenuItem = ConnectionState.MoreMenuItem.COMPLETE) },
            { ConnectionState(holder = holder, error = Event(it), moreMenuItem = ConnectionState.MoreMenuItem.COMPLETE) }
        )
    })
}
