package de.talnolor.notification.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import de.talnolor.android.R
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import talnolor.createPushIntent

/**
 * Shows one push message of the alarm server as a notification.
 *
 * The message's data carries under "appInfo" a JSON object naming the subscription ("subscrId") and its kind ("type":
 * 0 a connection alarm, 3 an interval alarm, the codes [createPushIntent] takes), and the text under "title" and
 * "body". Tapping the notification opens the app at the alarm; an alarm's notification also offers "pause for today",
 * which the library's PushNotificationReceiver handles. The listener hears onSuccess once the notification is posted,
 * onError when the message cannot be read or shown.
 */
class PushMessageHandler(private val context: Context, private val listener: PushMessageProcessingListener) {

    fun onMessage(data: Map<String, String>) {
        val notification = try {
            val appInfo = Json.parseToJsonElement(data.getValue(KEY_APP_INFO)).jsonObject
            val subscriptionId = appInfo[KEY_SUBSCRIPTION_ID]?.jsonPrimitive?.contentOrNull
            val type = appInfo[KEY_TYPE]?.jsonPrimitive?.intOrNull ?: -1
            buildNotification(subscriptionId, type, data[KEY_TITLE], data[KEY_BODY])
        } catch (e: Exception) {
            // Not a message of the alarm server (no or unreadable appInfo).
            listener.onError()
            return
        }
        try {
            createChannel()
            NotificationManagerCompat.from(context).notify(notification.first, notification.second)
            listener.onSuccess()
        } catch (e: SecurityException) {
            // The user has not allowed notifications.
            listener.onError()
        }
    }

    private fun buildNotification(subscriptionId: String?, type: Int, title: String?, body: String?): Pair<Int, android.app.Notification> {
        // One notification per subscription: a newer message on the same alarm replaces the older one.
        val notificationId = subscriptionId?.hashCode() ?: System.currentTimeMillis().toInt()
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title ?: context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
        context.createPushIntent(subscriptionId, type)?.let { intent ->
            builder.setContentIntent(
                PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        }
        if (subscriptionId != null && (type == TYPE_CONNECTION || type == TYPE_INTERVAL)) {
            val pause = Intent(ACTION_PAUSE_NOTIFICATION_TODAY)
                .setClassName(context, RECEIVER_CLASS)
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId)
                .putExtra(EXTRA_SID, subscriptionId)
            builder.addAction(
                0,
                context.getString(R.string.haf_push_pause_today),
                PendingIntent.getBroadcast(context, notificationId, pause, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        }
        return notificationId to builder.build()
    }

    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java)
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, context.getString(R.string.haf_push_channel_name), NotificationManager.IMPORTANCE_HIGH)
                )
            }
        }
    }

    companion object {
        const val KEY_APP_INFO = "appInfo"
        const val KEY_SUBSCRIPTION_ID = "subscrId"
        const val KEY_TYPE = "type"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"

        const val CHANNEL_ID = "de.talnolor.notification.PUSH"

        private const val TYPE_CONNECTION = 0
        private const val TYPE_INTERVAL = 3

        /** The action, extras and receiver of "pause for today" (de.talnolor.notification.service.PushNotificationReceiver). */
        private const val ACTION_PAUSE_NOTIFICATION_TODAY = "de.talnolor.notification.NotificationAction.PAUSE_NOTIFICATION_TODAY"
        private const val RECEIVER_CLASS = "de.talnolor.notification.service.PushNotificationReceiver"
        private const val EXTRA_NOTIFICATION_ID = "notification_id"
        private const val EXTRA_SID = "sid"
    }
}
