package talnolor

import android.content.Context
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

class ConnectionSearchCoroutine(
    val context: Context,
    val params: TalnolorConnectionRequestParams,
) : suspend () -> Result<Any?> {
    /**
     * Creates a new ConnectionRequestSource per call and returns its search result unchanged.
     */
    override suspend fun invoke(): Result<Any?> {
        val service = ConnectionRequestSource(context)
        return service.searchConnections(params, false, null)
    }
}
