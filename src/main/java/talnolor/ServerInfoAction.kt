/*
 * Runs as a prioritized task that builds a server info request from app configuration and loads it
 * in the lifecycle scope, sometimes behind a progress dialog the user cannot cancel. In the
 * blocking case, execute waits for the request, and the request job cancels the dialog job, whose
 * finally block dismisses the dialog. Otherwise setFeatureEnabled runs at once while the request
 * continues.
 */
package talnolor

import android.text.TextUtils
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import de.talnolor.app.menu.NavigationActionProvider
import de.talnolor.data.request.information.TalnolorServerInfoRequestParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ServerInfoAction(private val forceDialog: Boolean) :
    AbstractPriorityTask(Priority.SERVER_INFO_REQUEST) {

    private val preferenceKey = "SERVER_INFO_KEYS"

    override suspend fun execute(context: ComponentContext) {
        val config = AppConfig.getInstance()
        val params = TalnolorServerInfoRequestParams()

        if (config.connectionGroupMode != 1) {
            params.isWithPlatforms = true
        }

        // The value is split on commas and each piece is added untrimmed, so "a,b" adds "a" and
        // "b".
        if (config.containsKey(preferenceKey) && !TextUtils.isEmpty(config.getStringWithDefault(preferenceKey, null))) {
            val serverInfoKeys: String = config.getStringWithDefault(preferenceKey, null)
            val keys = serverInfoKeys.split(",").toTypedArray()

            keys.forEach {
                params.addInfo(it)
            }
        }

        if (NavigationActionProvider.getActionByTag("events") != null) {
            params.isWithFares = true
        }

        if (config.getBoolean("MAP_USE_SERVER_LAYERS", false)) {
            params.isWithHints = true
        }

        if (config.isProductsUseServerFilter) {
            params.isWithTariffs = true
        }

        params.isWithAlerts = false

        params.isWithCoordinates = true

        // The dialog is used only when tariffs are requested and either the caller forces it or
        // the configuration is not loaded yet.
        val showBlockingDialog =
            params.isWithTariffs &&
                    (forceDialog || !AppConfigurationImpl.repository.isConfigLoaded(context))

        val lifecycleContext = context.lifecycleScope.coroutineContext
        val dialogJob = if (showBlockingDialog) {
            CoroutineScope(lifecycleContext + Dispatchers.Main).launch { // start dialog
                // If the request finishes within 500 ms, the job is cancelled during the delay and
                // no dialog appears.
                delay(500)
                val dialog = AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(ProgressBar(context))
                    .create()
                dialog.show()
                try {
                    awaitCancellation()
                } finally { // if dialogJob is cancelled while `awaitCancellation` hangs
                    @Suppress("BlockingMethodInNonBlockingContext")
                    dialog.dismiss()
                }
            }
        } else null
        // The request is joined only in the blocking case, which keeps execute suspended until
        // loading ends.
        CoroutineScope(lifecycleContext).launch { // do request
            ServerInfoService.loadServerInfo(context, params)
            dialogJob?.cancel()
        }.let { requestJob ->
            if (showBlockingDialog) requestJob.join()
        }

        AppConfigurationImpl.setFeatureEnabled(context, true)
    }
}
