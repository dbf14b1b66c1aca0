/*
 * Reports whether exact alarms may be scheduled: always true below API 31 (Android 12), otherwise
 * AlarmManager's answer, or false if the service is missing.
 */
@file:JvmName("AlarmPermissionRequestContractKt")

package de.talnolor.android.resultcontracts

import android.app.AlarmManager
import android.content.Context
import android.os.Build

fun isExactAlarmPermitted(context: Context): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        context.getSystemService(AlarmManager::class.java)?.canScheduleExactAlarms() ?: false
    } else true
}
