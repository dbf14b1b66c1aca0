/*
 * Changes the push state of the current user's stored channel and brings the reminders held by
 * PushAlertManager into line with it. It also exposes LiveData: a channel list that starts empty,
 * plus channel status and items taken from the RssRepository singleton.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import de.talnolor.data.json.JsonPushChannel
import de.talnolor.data.rss.RssRepository
import de.talnolor.notification.registration.PushRegistrationHandler

class PushChannelManager(private val context: Context) {

    val channels = MutableLiveData(ArrayList<JsonPushChannel>())
    val status = RssRepository.getInstance().channels
    val items = RssRepository.getInstance().itemFlow.asLiveData()

    /**
     * With active true, every reminder is removed. Otherwise each reminder is updated and added
     * again when it is not scheduled and its target key is not in the mapCheckOutReminders stats
     * map. If no channel is found, the reminders are still processed.
     */
    fun setPushEnabled(active: Boolean){
        val userId = PushRegistrationHandler.getInstance().getUserId(context)
        PushChannelBuilder.findChannel(userId)?.let {channel ->
            channel.isEnabled = !active
            PushChannelBuilder.storeChannel(userId, channel)
        }
        val manager = PushAlertManager.get(context)
        val reminders = manager.reminders
        for (reminder in reminders) {
            if(active){
                manager.remove(reminder)
            } else {
                // Locking on the manager keeps the update, the check and the add together against
                // other code that synchronizes on the same manager.
                synchronized(manager) {
                    manager.update(reminder, true, false)
                    val isScheduled: Boolean = PushAlertManager.isScheduled(reminder)
                    if (!isScheduled && !AppStats.getMap("mapCheckOutReminders").containsKey(reminder.target.key())) {
                        manager.add(reminder)
                    }
                }
            }
        }
    }

    fun hasActivePushChannel(): Boolean {
        val channel = PushChannelBuilder.findChannel(PushRegistrationHandler.getInstance().getUserId(context))
        // setPushEnabled(true) stores isEnabled as false, so after that call this returns true as
        // long as the channel is still found.
        return (channel != null) && !channel.isEnabled
    }



}
