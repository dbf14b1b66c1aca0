/*
 * Refreshes one connection for a details view model, setting its loading flag around the request
 * and then publishing the refreshed connection paired with the original request parameters.
 */
package talnolor

import android.content.Context
import android.util.Pair
import de.talnolor.data.Connection
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

class ConnectionRefreshRunner(
    private val viewModel: ConnectionDetailsViewModel,
    private val context: Context,
    private val connection: Connection,
    private val requestParams: TalnolorConnectionRequestParams,
) {
    suspend fun run() {
        viewModel.loading.value = true
        val refreshResult = viewModel.refreshRunner.cancelPreviousThenRun {
            ConnectionRequestSource(context).refreshConnection(connection).getOrNull()
        }
        viewModel.loading.value = false
        // A failed refresh yields null through getOrNull, so the published connection stays as it
        // was.
        if (refreshResult != null) {
            viewModel.connectionWithParams.value = Pair(refreshResult, requestParams)
        }
    }
}
