package talnolor

import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.notification.registration.PushRegistrationHandler

/**
 * Whether this device's user is registered on the push server (`TalnolorSubscriptionRequest.isRegistered()`, asked by
 * PushAgreementCheck). The app's push registration ([PushRegistrationHandler.isRegisteredOnServer]), read with the
 * application's context; false before the app set it.
 */
fun TalnolorSubscriptionRequest.isRegistered(): Boolean {
    val context = AppContextHolder.context ?: return false
    return PushRegistrationHandler.getInstance().isRegisteredOnServer(context)
}

/**
 * Whether this process has registered its push channel with the server and synced the subscriptions after it
 * ([markRegistered] on a successful sync of PushRegistrationService).
 */
object PushRegistrationState {
    @Volatile
    var isRegistered: Boolean = false
        private set

    fun markRegistered() {
        isRegistered = true
    }
}
