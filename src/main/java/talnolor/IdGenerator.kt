package talnolor

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import de.talnolor.android.R

/**
 * The notification permission as `TalnolorSubscriptionRequest.runIfUserHasAgreed` checks it: when it is granted
 * already, the app's notification settings are opened instead of asking again.
 */
object IdGenerator {

    /** Whether the app may post notifications (always before Android 13, which has no such permission). */
    fun isPermissionGranted(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    /** Opens the system's notification settings of this app. */
    fun openSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /*
     * The foreground notification of the widget update (`LegacyWidgetWorker`: `notificationId()`,
     * `foregroundNotification(context)`; `WidgetUtils.startForeground`: `getNotificationId()`,
     * `createNotification(service)`).
     */
    private const val FOREGROUND_NOTIFICATION_ID = 4711
    private const val FOREGROUND_CHANNEL_ID = "widget.update"

    /** The id of the widget update's foreground notification. */
    @JvmStatic
    fun notificationId(): Int = FOREGROUND_NOTIFICATION_ID

    @JvmStatic
    fun getNotificationId(): Int = notificationId()

    /** The notification shown while the widgets are updated in the foreground (its channel created first). */
    @JvmStatic
    fun foregroundNotification(context: Context): Notification {
        val name = context.getString(R.string.haf_app_name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(FOREGROUND_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(context, FOREGROUND_CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(name)
            .setOngoing(true)
            .build()
    }

    @JvmStatic
    fun createNotification(context: Context): Notification = foregroundNotification(context)

    private val nextIds = java.util.concurrent.atomic.AtomicInteger(FOREGROUND_NOTIFICATION_ID + 1)

    /** A notification id of this process that no other call returned (`NavigationService.NOTIFICATION_ID`). */
    @JvmStatic
    fun nextId(): Int = nextIds.getAndIncrement()
}
