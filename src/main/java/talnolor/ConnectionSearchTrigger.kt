/*
 * Casts each value to connection request params and, only while searchStarted is set, clears the
 * flag and requests connections in the fragment's lifecycle scope.
 */
package talnolor

import androidx.lifecycle.lifecycleScope
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import kotlinx.coroutines.launch

class ConnectionSearchTrigger(private val viewModel: DialRequestFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val params = value as TalnolorConnectionRequestParams

        // Clearing the flag before launching means later values are ignored until searchStarted is
        // set again.
        if (viewModel.searchStarted) {
            viewModel.searchStarted = false
            viewModel.lifecycleScope.launch {
                viewModel.requestConnections(params)
            }
        }
    }
}
