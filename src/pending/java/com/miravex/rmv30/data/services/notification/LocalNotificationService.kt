package com.miravex.rmv30.data.services.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import talnolor.l84
import talnolor.m84
import talnolor.oc4
import talnolor.p84
import talnolor.w37
import java.util.Date
import java.util.concurrent.TimeUnit

class LocalNotificationService(
  private val context: Context,
  private val notificationManager: p84,
  private val workManager: w37
) {
  fun cancelNotificationsByType(type: LocalNotification.NotificationType) {
    // Uses the type name that scheduleNotification passes as the request's tag value.
    workManager.a(type.name)
  }

  // Registers the notification channel belonging to the notification's type.
  fun showSimpleNotification(
    localNotification: LocalNotification
  ) {
    val notificationChannel = localNotification.type.channel
    notificationManager.c(
      // 4 is the high importance level
      l84.c(notificationChannel.name, 4)
        .b(
          context.getString(notificationChannel.nameRes)
        )
        .a()
    )
  }

  fun showNotification(localNotification: LocalNotification){
    val builder = m84.e(
      context, localNotification.type.channel.name
    )
      .x(R.drawable.ic_icon_24_android_push)
      .k(localNotification.title)
      .j(localNotification.text)
      .e(true)

    if(localNotification is LocalNotification.RenewalReminderNotification){
      val intent = Intent(context, MainActivity::class.java).apply {
        // If MainActivity is already on top, it receives the intent instead of a new instance
        // being started.
        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        action = "LocalNotification.DTicketRenewalReminder.ACTION"
        putExtra("subscriptionId", localNotification.subscriptionId)
      }
      builder.i(
        PendingIntent.getActivity(
          context, localNotification.id, intent, PendingIntent.FLAG_IMMUTABLE
        )
      )
    }

    notificationManager.f(localNotification.id, builder.b())
  }

  fun scheduleNotification(
    notification: LocalNotification,
    at: Date
  ) {
    // The channel must exist before the notification is posted.
    showSimpleNotification(notification)

    val currentDate = Date()
    // A date in the past or now gives a delay of 0. A date 10 minutes ahead gives 600000 ms.
    val delay = if (at > currentDate) {
      at.time - currentDate.time
    } else {
      0L
    }

    val workRequest = oc4.a(LocalNotificationWorker::class.java)
      .a(notification.type.name)
      .m(notification.inputData)
      .k(delay, TimeUnit.MILLISECONDS)
      .b()

    workManager.c(workRequest)
  }

}
