package talnolor

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * Creates the notification channels a service posts on (Android 8 and later have channels).
 */
class NotificationChannelHelper(private val context: Context) {

    /** Creates (or renames) the channel [id] with [importance] (a `NotificationManager.IMPORTANCE_*`) and [name]. */
    fun createChannel(id: String, importance: Int, name: CharSequence) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)
                ?.createNotificationChannel(NotificationChannel(id, name, importance))
        }
    }
}
