/*
 * Creates notification channels, posts local notifications, and schedules them through WorkManager
 * for later delivery. Each notification's type gives both its channel id (the channel enum's name)
 * and the work tag used for scheduling, so scheduled notifications of one type can be cancelled
 * together. A scheduled notification is packed into work input data and run by
 * LocalNotificationWorker after a delay; the worker then calls showNotification. The channel is
 * registered whenever a notification is built or scheduled, so it exists before anything is posted
 * on it.
 */
package com.miravex.rmv30.data.services.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager
import java.util.Date
import java.util.concurrent.TimeUnit

class LocalNotificationService(
  private val context: Context,
  private val notificationManager: NotificationManagerCompat,
  private val workManager: WorkManager
) {
  fun cancelNotificationsByType(type: LocalNotification.Type) {
    // Matches the tag added in scheduleNotification, so it cancels only unfinished work requests
    // of this type; notifications already posted stay visible.
    workManager.cancelAllWorkByTag(type.name)
  }

  // Registers the notification channel belonging to the notification's type.
  fun showSimpleNotification(
    localNotification: LocalNotification
  ) {
    // The channel's enum name is the channel id that both builders below pass to
    // NotificationCompat.Builder.
    val notificationChannel = localNotification.type.channel
    notificationManager.createNotificationChannel(
      // 4 is the high importance level
      NotificationChannelCompat.Builder(notificationChannel.name, 4)
        .setName(
          context.getString(notificationChannel.channelNameId)
        )
        .build()
    )
  }

  /**
   * Builds and posts a dismiss-on-tap notification; reusing an id replaces the notification
   * already shown under that id.
   */
  fun showNotification(localNotification: LocalNotification){
    val builder = NotificationCompat.Builder(
      context, localNotification.type.channel.name
    )
      .setSmallIcon(R.drawable.ic_icon_24_android_push)
      .setContentTitle(localNotification.title)
      .setContentText(localNotification.message)
      .setAutoCancel(true)

    // Only renewal reminders get a tap action: they open MainActivity with the subscription id and
    // a custom action string to tell it what to show.
    if(localNotification is LocalNotification.RenewalReminderNotification){
      val intent = Intent(context, MainActivity::class.java).apply {
        // SINGLE_TOP reuses a MainActivity already on top of the stack instead of stacking a new
        // one, so that instance receives the intent in onNewIntent.
        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        action = "LocalNotification.DTicketRenewalReminder.ACTION"
        putExtra("subscriptionId", localNotification.subscriptionId)
      }
      builder.setContentIntent(
        PendingIntent.getActivity(
          context, localNotification.id, intent, PendingIntent.FLAG_IMMUTABLE
        )
      )
    }

    notificationManager.notify(localNotification.id, builder.build())
  }

  // The calls CiboRepository makes: the ongoing tracking notification handed to the CiBo SDK, removing a shown
  // notification of a type (a CiBo notification's id is its type's ordinal), and whether the user allows notifications.
  fun createNotification(localNotification: LocalNotification): android.app.Notification {
    showSimpleNotification(localNotification)
    return NotificationCompat.Builder(context, localNotification.type.channel.name)
      .setSmallIcon(R.drawable.ic_icon_24_android_push)
      .setContentTitle(localNotification.title)
      .setContentText(localNotification.message)
      .setAutoCancel(localNotification.autoCancel)
      .setOngoing(localNotification.ongoing)
      .build()
  }

  fun cancelNotification(type: LocalNotification.Type) {
    // Cancels the shown notification whose id is the type's ordinal, for example ordinal 2 cancels
    // id 2.
    notificationManager.cancel(type.ordinal)
  }

  fun areNotificationsEnabled(): Boolean = notificationManager.areNotificationsEnabled()

  fun scheduleNotification(
    notification: LocalNotification,
    at: Date
  ) {
    // Registers the channel now so it exists when the worker later posts on it.
    showSimpleNotification(notification)

    val currentDate = Date()
    // Past or current dates give zero delay, so the worker runs at once; a date five minutes ahead
    // gives 300000 ms.
    val delay = if (at > currentDate) {
      at.time - currentDate.time
    } else {
      0L
    }

    val workRequest = OneTimeWorkRequest.Builder(LocalNotificationWorker::class.java)
      .addTag(notification.type.name)
      .setInputData(notification.inputData)
      .setInitialDelay(delay, TimeUnit.MILLISECONDS)
      .build()

    workManager.enqueue(workRequest)
  }

}
