/*
 * Handles taps on notification actions. It always dismisses the notification whose id came in the
 * intent. For the pause-today action it also passes the subscription id to a one-time background
 * worker. The worker asks the server to pause that subscription once and counts only an Empty
 * result as success.
 */
package de.talnolor.notification.service

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import de.talnolor.data.PushAbo
import talnolor.TextResultProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PushNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        // When the extra is missing the id is -1, and cancel is still attempted with that value.
        val id: Int = intent.getIntExtra("notification_id", -1)
        // Any failure while dismissing is swallowed so that the pause request is still enqueued.
        try {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(id)
        } catch (e: Exception) {
            // ignored
        }

        if (INTENT_ACTION_PAUSE_NOTIFICATION_TODAY == intent.action) {
            val data = workDataOf(
                PushAbo.INTENT_EXTRA_SID to intent.getStringExtra(PushAbo.INTENT_EXTRA_SID)
            )
            // Enqueuing work lets the pause request outlive this short-lived broadcast call.
            val request = OneTimeWorkRequestBuilder<PauseSubscriptionWorker>().setInputData(data)
                .build()

            WorkManager.getInstance(context).enqueue(request)
        } else {
            intent.action
        }
    }

    private companion object {
        const val INTENT_ACTION_PAUSE_NOTIFICATION_TODAY =
            "de.talnolor.notification.NotificationAction.PAUSE_NOTIFICATION_TODAY"

    }

    internal class PauseSubscriptionWorker(private val context: Context, workerParams: WorkerParameters) :
        CoroutineWorker(context, workerParams) {

        override suspend fun doWork(): ListenableWorker.Result {
            // Without a subscription id the worker fails at once and makes no request.
            val sid = inputData.getString(PushAbo.INTENT_EXTRA_SID) ?: return ListenableWorker.Result.failure()
            val result = TextResultProvider(context)
            val response = withContext(Dispatchers.IO) {
                result.pauseSubscription(sid = sid, once = true, pause = true)
            }
            // Only an Empty response means success; any other result ends as failure, not retry.
            if (response is TextResultProvider.Result.Empty) {
                return ListenableWorker.Result.success()
            }
            return ListenableWorker.Result.failure()
        }
    }
}
