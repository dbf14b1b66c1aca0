package talnolor

import android.content.Context
import de.talnolor.notification.registration.PushRegistrationHandler

/**
 * Stores the user the push server created for this device, where [PushRegistrationHandler.getUserId] reads it.
 */
object UserIdStore {
    @JvmStatic
    fun save(context: Context, userId: String) {
        context.getSharedPreferences(PushRegistrationHandler.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(PushRegistrationHandler.KEY_USER_ID, userId).apply()
    }
}
