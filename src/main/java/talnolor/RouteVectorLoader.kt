package talnolor

import android.content.Context

/**
 * Runs the request for [query] and converts a non-null result with [HciLocationMapper].
 */
class RouteVectorLoader(
    private val context: Context,
    private val query: String
) {

    /**
     * Yields null when the request returns null, and the mapper never runs.
     */
    suspend fun load() = HciRequestExecutor(context)
        .execute(query)
        ?.let { hciResult ->
            HciLocationMapper.getLocations(hciResult, true)
        }
}
