/*
 * Wraps the exact-alarm settings screen in an activity result contract. If exact alarms are
 * already allowed, the launch is skipped with a true result. Otherwise the system settings page
 * for this package opens, and on return the answer is read again from AlarmManager.
 */
package de.talnolor.android.resultcontracts

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

internal class AlarmPermissionRequestContract(val context: Context) : ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(
            Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
            Uri.parse("package:${context.packageName}")
        )
    }

    override fun getSynchronousResult(context: Context, input: Unit): SynchronousResult<Boolean>? {
        return if (isExactAlarmPermitted(context)) {
            SynchronousResult(true)
        } else null
    }

    /**
     * The resultCode and intent are ignored; the answer comes from the constructor's context, and
     * a missing AlarmManager yields false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        return alarmManager?.canScheduleExactAlarms() ?: false
    }
}
