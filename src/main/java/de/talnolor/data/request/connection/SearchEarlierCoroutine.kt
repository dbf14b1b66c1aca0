/*
 * Suspending function object that calls searchEarlier with its stored holder on whatever data
 * source it receives.
 */
package de.talnolor.data.request.connection

import de.talnolor.data.ConnectionHolder

internal class SearchEarlierCoroutine(private val holder: ConnectionHolder) :
    suspend (ConnectionDataSource) -> Result<ConnectionsResponse> {
    override suspend fun invoke(source: ConnectionDataSource): Result<ConnectionsResponse> =
        source.searchEarlier(holder)
}
