package de.talnolor.notification.registration

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.runBlocking

/**
 * Keeps this device's push registration, that is the Firebase registration id and whether the alarm server has the
 * device's user with the current id. A subclass names the user ([getAppIdentifier]) and registers with the server
 * ([registerWithServer]); the app's one is talnolor.PushSubscriptionHandler.
 */
abstract class PushRegistrationHandler {

    /** The user the alarm server knows this device as, or null/empty when none was created yet. */
    abstract fun getAppIdentifier(context: Context): String?

    /** Creates or updates the user and this device's channel on the server; true when the server has them. */
    abstract suspend fun registerWithServer(context: Context, userId: String?, description: String?, ignoreErrors: Boolean): Boolean

    /** The user id, empty when none was created yet (the push requests send it as a plain string). */
    fun getUserId(context: Context): String = getAppIdentifier(context) ?: ""

    fun getRegistrationId(context: Context): String = prefs(context).getString(KEY_REGISTRATION_ID, null) ?: ""

    /** Stores a new registration id; the server then no longer has the current one. */
    fun saveRegistrationId(context: Context, registrationId: String?) {
        val prefs = prefs(context)
        if (prefs.getString(KEY_REGISTRATION_ID, "") != registrationId) {
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).putBoolean(KEY_REGISTERED_ON_SERVER, false).apply()
        }
    }

    /**
     * Stores a new registration id and, when the server already knows this device's user, hands it the new id (a user
     * is created only with the first subscription). Blocks while the server is asked.
     */
    fun setRegistrationId(context: Context, registrationId: String?) {
        saveRegistrationId(context, registrationId)
        if (!getUserId(context).isNullOrEmpty() && !isRegisteredOnServer(context)) {
            runBlocking { updateServerRegistration(context, true) }
        }
    }

    fun isRegisteredOnServer(context: Context): Boolean =
        prefs(context).getBoolean(KEY_REGISTERED_ON_SERVER, false) && !getUserId(context).isNullOrEmpty()

    /** Registers this device (its user and channel) with the server and remembers whether that succeeded. */
    suspend fun updateServerRegistration(context: Context, ignoreErrors: Boolean) {
        val registered = registerWithServer(context, getUserId(context), getRegistrationId(context), ignoreErrors)
        prefs(context).edit().putBoolean(KEY_REGISTERED_ON_SERVER, registered).apply()
    }

    /** Forgets the server's user of this device (after it was deleted there). */
    fun clearUserId(context: Context) {
        prefs(context).edit().remove(KEY_USER_ID).putBoolean(KEY_REGISTERED_ON_SERVER, false).apply()
    }

    companion object {
        /** The preferences the registration lives in; PushSubscriptionHandler reads the user id there too. */
        const val PREFS_NAME = "com.google.android.c2dm"
        const val KEY_USER_ID = "dm_user_id"
        private const val KEY_REGISTRATION_ID = "dm_registration"
        private const val KEY_REGISTERED_ON_SERVER = "dm_registered_on_server"

        private fun prefs(context: Context): SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        /**
         * The app's handler, talnolor.PushSubscriptionHandler, found by name: it needs the push data layer, which this
         * class (needed by the app's messaging service at the start) does not.
         */
        private val handler: PushRegistrationHandler by lazy {
            Class.forName("talnolor.PushSubscriptionHandler").getDeclaredConstructor().newInstance() as PushRegistrationHandler
        }

        @JvmStatic
        fun getInstance(): PushRegistrationHandler = handler

        @get:JvmName("instance")
        val instance: PushRegistrationHandler
            get() = handler
    }
}
