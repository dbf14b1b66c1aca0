package talnolor

import androidx.fragment.app.FragmentActivity
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.ui.planner.screen.ConnectionDetailsScreen
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the details of the connection that [reconstructionKey] names: the connection is reconstructed from the key
 * and shown in a [ConnectionDetailsScreen] on top of [navigation]'s current screen; when it can't be reconstructed,
 * the error is shown as a toast.
 */
class ConnectionDetailsCoroutine(
    private val reconstructionKey: String,
    private val activity: FragmentActivity,
    private val navigation: ViewNavigation,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val params = TalnolorConnectionRequestParams.fromConnectionString(reconstructionKey)
        withContext(Dispatchers.IO) { ConnectionRequestSource(activity).searchConnections(params, false, null) }
            .onSuccess { connection ->
                val screen = ConnectionDetailsScreen()
                screen.currentConnection = connection
                navigation.changeView(screen, 0)
            }
            .onFailure { UiUtils.showToast(activity, ErrorMessageFormatter.formatErrorForOutput(activity, it)) }
    }
}
