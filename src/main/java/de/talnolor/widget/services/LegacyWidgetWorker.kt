/*
 * Runs a widget refresh as WorkManager one-time work: Scheduler.enqueue packs an optional widget
 * id and a foreground flag into the input data, and doWork reads them back, picks the ids to
 * update, may promote itself to foreground work, then passes the ids to
 * WidgetUpdater.updateWidgets.
 */
package de.talnolor.widget.services

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import de.talnolor.utils.WidgetUtils
import androidx.work.ForegroundInfo
import talnolor.IdGenerator
import androidx.work.OneTimeWorkRequest
import talnolor.WidgetReceiver
import talnolor.WidgetUpdater
import androidx.work.WorkManager

class LegacyWidgetWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) :
    CoroutineWorker(context, workerParameters) {

    object Scheduler {
        @JvmStatic
        fun enqueue(context: Context, appWidgetId: Int?, foreground: Boolean) {
            // The keys written here must match the ones doWork reads; a null appWidgetId leaves
            // the id key out, which doWork treats as "update all widgets".
            val input = Data.Builder().putBoolean("widget.foreground", foreground).apply {
                appWidgetId?.let { putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, it) }
            }

            OneTimeWorkRequest.Builder(LegacyWidgetWorker::class.java)
                .setInputData(input.build())
                .build()
                .let { WorkManager.getInstance(context).enqueue(it) }
        }
    }

    override suspend fun doWork(): ListenableWorker.Result {
        id.toString()
        // Checking the value type, not relying on getInt's default, tells an absent id from a real
        // id of 0; input without the key yields every id from WidgetReceiver.getTalnolorWidgetIds.
        inputData
            .hasKeyWithValueOfType(AppWidgetManager.EXTRA_APPWIDGET_ID, Int::class.javaObjectType)
            .let { hasId ->
                if (hasId) intArrayOf(inputData.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
                else WidgetReceiver.getTalnolorWidgetIds(context)
            }
            .also {
                // WidgetUtils decides from the requested flag whether foreground is needed;
                // setForeground runs before the update so the notification is up while widgets
                // refresh.
                if (WidgetUtils.isForegroundServiceNecessary(
                        context,
                        inputData.getBoolean("widget.foreground", false),
                        false
                    )
                ) {
                    ForegroundInfo(
                        IdGenerator.notificationId(),
                        IdGenerator.foregroundNotification(context)
                    )
                        .let { setForeground(it) }
                }
                // Update failures are only printed, so the worker returns success either way and
                // WorkManager does not retry it.
                try {
                    WidgetUpdater.updateWidgets(context, it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        return ListenableWorker.Result.success()
    }
}
