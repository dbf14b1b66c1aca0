/*
 * Wraps the repository's sorting as a suspending function value from a state and an optional sort
 * type to a new state.
 */
package talnolor

import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.request.connection.ConnectionState
import de.talnolor.data.request.connection.MultiSourceConnectionRepository

/**
 * Orders a merged result of [repository] by the chosen sort type.
 */
class ConnectionsFlowLambda(private val repository: MultiSourceConnectionRepository) :
    suspend (ConnectionState, TalnolorDataTypes.ConnectionSortType?) -> ConnectionState {
    /**
     * Passes both arguments on unchanged, so a null sort type reaches resolveSorted as null.
     */
    override suspend fun invoke(state: ConnectionState, sortType: TalnolorDataTypes.ConnectionSortType?): ConnectionState =
        repository.resolveSorted(state, sortType)
}
