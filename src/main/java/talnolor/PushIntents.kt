/*
 * Builds an intent that reopens the app's launch activity for a push message, with the push id as
 * an extra and an action chosen by push type.
 */
package talnolor

import android.content.Context
import android.content.Intent

fun Context.createPushIntent(pushId: String?, pushType: Int): Intent? {
    if (pushId == null) return null

    val launchIntent = packageManager.getLaunchIntentForPackage(packageName) ?: return null
    val className = launchIntent.component?.className ?: return null

    return Intent(this, Class.forName(className)).apply {
        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Only push types 0 and 3 set an action; any other type leaves the action null.
        action = when (pushType) {
            0 -> "de.talnolor.action.RMV_INTENT_ACTION_CONNECTION_ABO"
            3 -> "de.talnolor.action.RMV_INTENT_ACTION_INTERVAL_ABO"
            else -> null
        }
        putExtra("de.talnolor.extra.RMV_PUSH_ID_EXTRA", pushId)
    }
}
