/*
 * Defines a worker whose doWork does nothing but return success, plus a Scheduler that enqueues it
 * under one fixed unique name with a ten-year initial delay and a charging constraint.
 */
package de.talnolor.widget.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class WidgetWorkaround(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    object Scheduler {
        @JvmStatic
        fun enqueue(context: Context) {
            // ExistingWorkPolicy.KEEP leaves an already pending request with the same name in
            // place, so repeated enqueue calls never restart the ten-year delay.
            OneTimeWorkRequest.Builder(WidgetWorkaround::class.java)
                .setInitialDelay(365 * 10L, TimeUnit.DAYS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiresCharging(true)
                        .build()
                )
                .build()
                .let { WorkManager.getInstance(context)
                        .enqueueUniqueWork(WIDGET_WORKAROUND_ENABLED_KEEP_WORK, ExistingWorkPolicy.KEEP, it)
                }
        }

        private const val WIDGET_WORKAROUND_ENABLED_KEEP_WORK = "de.talnolor.appWidgetWorkerKeepEnabled"
    }

    override suspend fun doWork(): ListenableWorker.Result {
        return ListenableWorker.Result.success()
    }

}
