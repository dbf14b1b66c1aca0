@file:JvmName("AndroidCompat")

package de.talnolor.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.os.Build

/**
 * Sets an exact alarm if the app may schedule exact alarms, otherwise an inexact one.
 * From Android 12 (SDK 31) on, scheduling exact alarms may not be permitted.
 *
 * @param type alarm type, e.g. [AlarmManager.RTC_WAKEUP]
 * @param triggerAtMillis epoch milliseconds
 * @param operation [PendingIntent]
 */
fun AlarmManager.trySetExactAndAllowWhileIdle(type: Int, triggerAtMillis: Long, operation: PendingIntent) {
    // canScheduleExactAlarms exists only from SDK 31, so the version check must come first; below
    // that the exact variant is always used. The inexact fallback may fire later than
    // triggerAtMillis.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && !canScheduleExactAlarms())
        setAndAllowWhileIdle(type, triggerAtMillis, operation)
    else
        setExactAndAllowWhileIdle(type, triggerAtMillis, operation)
}
