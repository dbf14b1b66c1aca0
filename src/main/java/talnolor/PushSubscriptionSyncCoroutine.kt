/*
 * Removes the user's push subscriptions, cancelling any earlier run first. When a registration
 * exists, it deletes the subscriptions and the user on the server. It then clears local push data,
 * the RSS push state and the user id, and tells the listener it succeeded.
 */
package talnolor

import android.text.TextUtils
import de.talnolor.data.push.PushRepository
import de.talnolor.data.rss.RssRepository
import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.app.PushException
import kotlinx.coroutines.withContext

suspend fun runPushSubscriptionSync(listener: PushAboCallback, syncManager: PushSyncManager) {
    syncManager.pushRunner.cancelPreviousThenRun {
        listener.onStart()
        try {
            val pushRegistrationHandler = PushRegistrationHandler.getInstance()
            // Without a non-empty user id and a server registration, only local state is cleared.
            if (!TextUtils.isEmpty(pushRegistrationHandler.getUserId(syncManager.context)) && pushRegistrationHandler.isRegisteredOnServer(syncManager.context)) {
                TalnolorSubscriptionRequest.deleteAllAbos(syncManager.context)
                TalnolorSubscriptionRequest.deleteUser(syncManager.context)
            }
            withContext(Dispatchers2.io()) {
                PushRepository.instance.dao.clearAll()
            }
            RssRepository.instance.clearPush()
            pushRegistrationHandler.clearUserId(syncManager.context)
            listener.onSuccess()
        } catch (e: PushException) {
            listener.onError(ErrorMessageFormatter.formatErrorForOutput(syncManager.context, e))
        } catch (e: Exception) {
            // Errors that are not user-facing propagate and skip the flush below; the rest reach
            // the listener.
            if (!ErrorUtils.isUserFacing(e)) {
                throw e
            }
            listener.onError(ErrorMessageFormatter.formatErrorForOutput(syncManager.context, e))
        }
        ErrorLogger.flush()
    }
}
