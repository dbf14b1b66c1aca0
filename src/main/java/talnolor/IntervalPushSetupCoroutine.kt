/*
 * Shows a cancelable wait dialog while the app configuration loads, then opens the planner screen
 * for the holder's stored request, with its date recalculated and the search started
 * automatically. The holder's dialog field is shared state: any earlier dialog is dismissed first,
 * and the field is cleared at the end. Cancelling the dialog cancels the coroutine scope passed to
 * invoke.
 */
package talnolor

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.menu.navigationactions.Push
import de.talnolor.data.IntervalPushAbo
import de.talnolor.planner.PlannerScreen
import de.talnolor.utils.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class IntervalPushSetupCoroutine(
    private val dialogHolder: PushAboLoader,
    private val activity: ComponentActivity,
    private val abo: IntervalPushAbo?,
    private val navigation: TalnolorViewNavigation) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(s: CoroutineScope) {
        val pleaseWaitMessage = activity.getString(R.string.haf_universallink_wait)
        // Dismissed before the field is overwritten, so an earlier dialog is not left open without
        // a reference.
        dialogHolder.dialog?.dismiss()

        dialogHolder.dialog = AlertDialog.Builder(activity)
            .setMessage(pleaseWaitMessage)
            .setCancelable(true)
            .setOnCancelListener { s.cancel() }
            .show()

        AppConfigurationImpl.loadConfiguration(activity)
            .onFailure {
                UiUtils.showToast(activity, it.message, 1)
            }.onSuccess {
                // apply writes the recalculated date into the holder's own params object before
                // handing it on; a null reqParams skips navigation entirely.
                val params = dialogHolder.reqParams?.apply {
                    date = dialogHolder.calculateDate()
                }
                if (params != null) {
                    // The planner shows the request's connections, its search started at once.
                    val launcher = PlannerScreen.PlannerScreenLauncher()
                    launcher.connectionRequestParams = params
                    launcher.configuration.autoStartSearch = true
                    val page = launcher.createScreen(navigation) as TalnolorViewFragment
                    navigation.navigate(page, Push, 7)
                }
            }

        // Runs after both outcomes of loading, so the wait dialog closes on failure too.
        dialogHolder.dialog?.dismiss()
        dialogHolder.dialog = null
    }
}
