package de.talnolor.data.request.connection

import de.talnolor.data.ConnectionHolder

/**
 * Holds the holder so any data source can page earlier.
 */
private class SearchEarlierCoroutine(private val holder: ConnectionHolder) {
    suspend operator fun invoke(source: ConnectionDataSource): Result<ConnectionsResponse> =
        source.searchEarlier(holder)
}
