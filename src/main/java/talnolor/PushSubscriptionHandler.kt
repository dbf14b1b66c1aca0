/*
 * Registers the device for push notifications with a server. registerWithServer wraps
 * registerChannel so that any failure except coroutine cancellation becomes false. Without a user
 * id, a new user and channel are created remotely and saved locally. With an id, the user is
 * updated, a matching server channel is updated or a new one is created, and the local channel
 * list is rewritten from the server's list.
 */
package talnolor

import android.content.Context
import de.talnolor.data.PushChannel
import de.talnolor.data.push.PushRepository
import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.notification.registration.PushRegistrationHandler
import kotlin.coroutines.cancellation.CancellationException

class PushSubscriptionHandler : PushRegistrationHandler() {
    override fun getAppIdentifier(context: Context): String? {
        // Reads from a private shared preferences file and returns an empty string when the key is
        // absent.
        return context.getSharedPreferences("com.google.android.c2dm", Context.MODE_PRIVATE).getString("dm_user_id", "")
    }

    override suspend fun registerWithServer(context: Context, userId: String?, description: String?, enabled: Boolean): Boolean {
        return try {
            registerChannel(context, userId, description, enabled)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            false
        }
    }

    private suspend fun registerChannel(context: Context, userId: String?, description: String?, enabled: Boolean): Boolean {
        // A null or empty id means no user exists yet, so one is created and saved before its
        // channel.
        if (userId.isNullOrEmpty()) {
            val newUser = TalnolorSubscriptionRequest.createUser(context, enabled)
            UserIdStore.save(context, newUser)
            val channel = TalnolorSubscriptionRequest.createChannel(context, newUser, description.orEmpty(), enabled)
            PushChannelBuilder.store(newUser, channel)
            PushChannelBuilder.storeAll(context, arrayListOf(channel))
        } else {
            if (!TalnolorSubscriptionRequest.updateUser(context, userId, enabled)) {
                return false
            }
            // A null list throws here, and registerWithServer then returns false.
            val channels = TalnolorSubscriptionRequest.getChannels(context)!!.toMutableList()
            val storedChannel = PushChannelBuilder.loadChannel(userId)
            // Matching goes in order: by the id of the locally stored channel, then by the only
            // ANDROID channel if there is exactly one, then by an ANDROID channel whose
            // description equals the stored one. With two ANDROID channels and no id match,
            // singleOrNull gives null and the description decides.
            var existingChannel = channels.firstOrNull { it.id != null && it.id == storedChannel?.id }
            if (existingChannel == null) {
                existingChannel = channels.filter { channel -> channel.type == PushChannel.Type.ANDROID }.singleOrNull()
            }
            if (existingChannel == null && storedChannel != null) {
                existingChannel = channels.firstOrNull { channel -> channel.type == PushChannel.Type.ANDROID && (storedChannel.description != null && storedChannel.description == channel.description) }
            }
            // A matched channel is removed and replaced by the server's updated copy, so it
            // appears in the list only once; it keeps the stored enabled flag.
            val newChannel = if (existingChannel != null) {
                channels.remove(existingChannel)
                existingChannel.description = description
                if (storedChannel != null) {
                    existingChannel.isEnabled = storedChannel.isEnabled
                }
                TalnolorSubscriptionRequest.updateChannel(context, userId, existingChannel, enabled)
            } else {
                TalnolorSubscriptionRequest.createChannel(context, userId, description.orEmpty(), enabled)
            }
            channels.add(newChannel)
            // Only the new channel's id goes to the repository, while storeAll receives the full
            // list.
            PushRepository.instance.dao.addChannelIds(arrayListOf(newChannel.id))
            PushChannelBuilder.store(userId, newChannel)
            PushChannelBuilder.storeAll(context, channels)
        }
        return true
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
