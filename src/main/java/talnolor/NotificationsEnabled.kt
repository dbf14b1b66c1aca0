package talnolor

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Whether this app's notifications reach the user: the notification permission is granted and notifications are not
 * switched off in the system's settings. False without a context.
 */
fun areNotificationsEnabled(context: Context?): Boolean =
    context != null && IdGenerator.isPermissionGranted(context) &&
        NotificationManagerCompat.from(context).areNotificationsEnabled()
