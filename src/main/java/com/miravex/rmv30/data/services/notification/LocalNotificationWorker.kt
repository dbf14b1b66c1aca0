/*
 * Runs the work requests that LocalNotificationService.scheduleNotification enqueues: it rebuilds
 * the notification from the request's input data, posts it, then reports success.
 */
package com.miravex.rmv30.data.services.notification

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class LocalNotificationWorker(
  appContext: Context,
  params: WorkerParameters,
  private val localNotificationService: LocalNotificationService
) : CoroutineWorker(appContext, params) {

  override suspend fun doWork(): Result {
    localNotificationService.showNotification(
      LocalNotification.of(inputData)
    )
    return Result.success()
  }
}
