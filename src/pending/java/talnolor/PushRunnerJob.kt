/*
 * Runs inside the service's runner, after any earlier job there has finished. It reloads the
 * subscriptions into the service cache and reports them with the id matching the first
 * comma-separated part of name. If the load fails, it reports an error message instead.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.app.PushException

class PushRunnerJob(private val service: PushSubscriptionManager, private val name: String?) {
    suspend fun run() {
        service.runner.waitForPreviousThenRun {
            try {
                service.cachedAbos = service.fetchLineAbos()
                val aboId = if (name != null) {
                    // Only the first part of a comma-separated name is looked up, for example
                    // "A,B" looks up "A".
                    service.cachedAbos!!.getAboIdFor(name.split(",").first())
                } else {
                    null
                }
                service.callback.onSubscriptionsLoaded(service.cachedAbos!!, aboId)
            } catch (ex: PushException) {
                service.callback.onSubscriptionError(ex.errorMessage)
            } catch (ex: Exception) {
                service.callback.onSubscriptionError(
                    service.context.getString(R.string.haf_error_unknown)
                )
            }
        }
    }
}
