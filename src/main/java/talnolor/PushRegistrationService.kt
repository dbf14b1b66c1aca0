/*
 * Registers a push channel with the server, then runs a push sync. registerWithServer rejects a
 * null or empty channel name and otherwise hands off to registerSafely. That method creates or
 * updates the channel through registerChannel and only then starts the sync, whose listener marks
 * the registration state on success. Any error other than cancellation becomes a false result, so
 * callers get a boolean instead of an exception.
 */
package talnolor

import android.content.Context
import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.notification.registration.PushRegistrationHandler
import android.util.Log
import java.util.Objects
import kotlin.coroutines.cancellation.CancellationException

class PushRegistrationService : PushRegistrationHandler() {

    override suspend fun registerWithServer(context: Context, channelName: String?, title: String?, readOnly: Boolean): Boolean {
        // Example: a channelName of "" gives false with no network call, while "news" goes through
        // registerSafely.
        return channelName?.takeIf { it.isNotEmpty() }?.let { registerSafely(context, it, title, readOnly) } ?: false
    }

    suspend fun registerChannel(context: Context, channelName: String, title: String?, readOnly: Boolean) {
        val channel = PushChannelBuilder.load(channelName)
        // A channel with no locally saved state is created. A known one takes the new title as its
        // description and is sent as an update. Either result is saved back under the same channel
        // name.
        val registered = if (channel == null) {
            TalnolorSubscriptionRequest.createChannel(context, channelName, title.orEmpty(), readOnly)
        } else {
            channel.description = title
            TalnolorSubscriptionRequest.updateChannel(context, channelName, channel, readOnly)
        }
        PushChannelBuilder.save(channelName, registered)
    }

    /**
     * Any exception other than cancellation yields false. true means registration and runSync returned without throwing.
     */
    suspend fun registerSafely(context: Context, channelName: String, title: String?, readOnly: Boolean): Boolean {
        return try {
            registerChannel(context, channelName, title, readOnly)
            PushSyncManager(context, DefaultPushSyncConfig).runSync(RegistrationListener(), true)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.message
            Log.w("PushRegistrationService", "Channel registration failed", e)
            false
        }
    }

    class RegistrationListener : PushListener {
        override fun onStart() {}
        override fun onSuccess() {
            PushRegistrationState.markRegistered()
        }
        override fun onError(errormessage: CharSequence) {
            Objects.toString(errormessage)
        }
    }

    override fun getAppIdentifier(context: Context): String {
        throw NullPointerException()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
