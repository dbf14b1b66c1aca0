package talnolor

import android.content.Context
import de.talnolor.app.PushException
import de.talnolor.net.GlobalPauseRunnable
import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.notification.registration.PushRegistrationHandler

/**
 * The pause of all alarms at once, which is the enabled flag of the push user's channel on the push server
 * ([GlobalPauseRunnable]). The "My alarms" list shows it in its pause header
 * ([AlarmsViewModel.alarmsRepository]).
 */
class AlarmsPauseRepository(private val context: Context) {

    /** The stored state: all alarms are paused while the user's channel is disabled. */
    val pauseState: PauseState
        get() = PauseState(PushChannelBuilder.getChannel(userId())?.isEnabled == false)

    class PauseState(val isPaused: Boolean)

    /** Pauses or resumes all alarms on the push server; the result carries the state asked for. */
    suspend fun setAlarmsPaused(paused: Boolean): Resource2<Boolean> {
        val userId = userId() ?: return Resource2.error(null, paused)
        return try {
            if (TalnolorSubscriptionRequest.safeRun(context, GlobalPauseRunnable(context, userId, paused)) == true) {
                // The stored channel follows the server's, so the list's pause header shows the new state.
                PushChannelBuilder.getChannel(userId)?.let { it.isEnabled = !paused; PushChannelBuilder.store(userId, it) }
                Resource2.success(paused)
            } else {
                Resource2.error(null, paused)
            }
        } catch (e: PushException) {
            Resource2.error(e.errorMessage, paused)
        }
    }

    private fun userId(): String? = PushRegistrationHandler.getInstance().getUserId(context)
}
