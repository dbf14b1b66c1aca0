package talnolor

import de.talnolor.android.R
import de.talnolor.app.PushException

/**
 * Once the previous run of the manager's runner has finished, reloads the push data,
 * deactivates [key] and reports the outcome to the manager's callback.
 */
internal class ControlledRunLambda(
    private val manager: PushSubscriptionManager,
    private val key: String
) {
    suspend fun run() {
        manager.runner.waitForPreviousThenRun {
            try {
                // Reloads before deactivating so [key] is looked up in current push data.
                manager.pushData = manager.loadPushData()
                manager.deactivatePush(key)
                (manager.callback as LineSubscriptionFragment.PushCallback).onPushDeactivated(key)
            } catch (e: PushException) {
                (manager.callback as LineSubscriptionFragment.PushCallback).onSubscriptionError(e.errorMessage)
            } catch (e: Exception) {
                // Any failure other than PushException reports the generic unknown-error string.
                val msgUnknown: String = manager.context.getString(R.string.haf_error_unknown)
                (manager.callback as LineSubscriptionFragment.PushCallback).onSubscriptionError(msgUnknown)
            }
        }
    }
}
