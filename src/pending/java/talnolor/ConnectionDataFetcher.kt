/*
 * Adds a suspending fetchConnections extension to ConnectionDataSource. It forwards all five
 * arguments unchanged to queryConnections and returns that call's Result as it is.
 */
package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.request.connection.ConnectionDataSource
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

suspend fun ConnectionDataSource.fetchConnections(
    params: TalnolorConnectionRequestParams,
    currentToFetchFrom: Connection,
    start: Int,
    repetitions: Int,
    leadToCurrent: Boolean
): Result<QueryConnectionsResult> {
    return queryConnections(params, currentToFetchFrom, start, repetitions, leadToCurrent)
}
