package talnolor

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * The notification permission as `TalnolorSubscriptionRequest.runIfUserHasAgreed` checks it: when it is granted
 * already, the app's notification settings are opened instead of asking again. Declared nowhere in the first commit;
 * written from that caller (`IdGenerator.isPermissionGranted(context)`, `IdGenerator.openSettings(context)`).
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
}
