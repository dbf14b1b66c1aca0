package talnolor

import de.talnolor.data.request.TalnolorRequestParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Parses the query on the IO dispatcher and publishes the params; a query that fails to parse
 * leaves state unchanged.
 */
internal suspend fun loadParams(query: String, state: StateHolder3) {
    withContext(Dispatchers.IO) {
        val params = runCatching { TalnolorRequestParams.deserialize(query) }.getOrNull()
        if (params != null) {
            state.params.value = params
        }
    }
}
