/*
 * Runs push-related startup work as a normal-priority task and returns early when push is
 * disabled. Otherwise it refreshes the server registration when needed and syncs subscriptions if
 * configured. It then prunes old reminder alerts, registers a push update listener on the main
 * thread and records the user and registration ids in debug preferences. These steps run in that
 * order within a single execute call.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.MyCalendar
import de.talnolor.data.push.PushRepository
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.ui.notification.viewmodel.PushUpdateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PushStartupTask(private val forceRegistration: Boolean
) : AbstractPriorityTask(Priority.NORMAL) {

    /**
     * Read once from AppConfig when the task is constructed, so a config change only affects task
     * instances created later.
     */
    private val forceUpdateOnStart: Boolean

    init {
        forceUpdateOnStart = AppConfig.getInstance()
            .getBoolean("PUSH_FORCE_REGISTRATION_UPDATE_ON_START", false)
    }

    override suspend fun execute(context: ComponentContext) {

        if (!AppConfig.getInstance().isPushEnabled(Int.MAX_VALUE)) {
            return
        }

        // a registered device is also updated when the language of its push channel differs from the app language
        val shouldUpdateRegistration = !PushRegistrationHandler.getInstance().isRegisteredOnServer(context)
                || forceRegistration
                || forceUpdateOnStart
                || PushChannelBuilder.build(PushRegistrationHandler.getInstance().getUserId(context)).let { channel ->
                    channel != null && channel.url != null
                            && channel.url != context.getString(R.string.haf_config_language_key2)
                }

        if (shouldUpdateRegistration) {
            PushRegistrationHandler.getInstance().updateServerRegistration(context, false)
        }

        if (AppConfig.getInstance().getBoolean("PUSH_UPDATE_SUBSCRIPTIONS_ON_START", false)) {
            // The subscription sync runs only when its config flag is on and at least one
            // subscription is stored.
            if (PushRepository.instance.dao.hasAnyAbos()) {
                PushSyncManager(context.applicationContext, context).runSync(
                    ErrorMessageListener(), false
                )
            }
        }

        if (AppConfig.getInstance().isDetailsRemindersEnabled()) {
            // remove existing alerts older than 2 hours
            for (alert in PushAlertManager.getInstance(context.applicationContext).getAlerts()) {
                val journey = alert.journey
                // The departure time is moved onto the connection's day code before comparing.
                // 1000 * 3600 * 2 is two hours in milliseconds, so a departure at 08:00 is removed
                // once the current time passes 10:00.
                val departureTime =
                    journey.departureTime.copyWithDayCode(journey.connection.dayCode)
                if (MyCalendar().timeMillis - departureTime.timeMillis > 1000 * 3600 * 2) {
                    val alertManager = PushAlertManager.getInstance(context.applicationContext)
                    // Removal locks the shared manager instance so it cannot interleave with other
                    // code synchronizing on the same manager.
                    synchronized(alertManager) {
                        alertManager.removeAlert(journey)
                    }
                }
            }
        }

        // Lifecycle observers must be added on the main thread, hence the switch to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            context.lifecycle.addObserver(PushUpdateListener(context.applicationContext))
        }

        // add debug information for push registration
        context.getSharedPreferences("haf_debug_runtime_info_" + "PUSH", Context.MODE_PRIVATE)
            .edit().apply {
                putString("UserId", PushRegistrationHandler.getInstance().getUserId(context))
                putString(
                    "RegistrationId",
                    PushRegistrationHandler.getInstance().getRegistrationId(context)
                )
                // apply() writes the edits asynchronously; both ids are overwritten on every
                // startup run.
                apply()
            }
    }
}
