package talnolor

import android.content.Context
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * Searches connections on the journey-planner server ([ConnectionRequestSource]) and stores each answer in the
 * request's cache file ([HciCache]), where the [OfflineConnectionRequestHandler] finds it.
 */
open class OnlineConnectionRequestHandler(context: Context) {
    private val source = ConnectionRequestSource(context)

    /** What the search does with the request's cache file. */
    protected open val cacheMode: HciCache.Mode = HciCache.Mode.STORE

    suspend fun search(requestParams: TalnolorConnectionRequestParams): Result<ConnectionHolder> {
        source.setCacheMode(cacheMode, "connection_" + Integer.toHexString(requestParams.serialize().hashCode()) + ".json")
        return source.queryRange(requestParams)
    }
}

/** Answers a search from the stored answer of the same request; the server is asked only when there is none. */
class OfflineConnectionRequestHandler(context: Context) : OnlineConnectionRequestHandler(context) {
    override val cacheMode: HciCache.Mode = HciCache.Mode.LOAD
}
