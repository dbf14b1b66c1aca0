package talnolor

import android.content.Context
import de.talnolor.notification.registration.PushRegistrationHandler

/**
 * Written from its caller ([PushSubscriptionHandler]; the first commit declares it nowhere): stores the user the push
 * server created for this device, where [PushRegistrationHandler.getUserId] reads it.
 */
object UserIdStore {
    @JvmStatic
    fun save(context: Context, userId: String) {
        context.getSharedPreferences(PushRegistrationHandler.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(PushRegistrationHandler.KEY_USER_ID, userId).apply()
    }
}
