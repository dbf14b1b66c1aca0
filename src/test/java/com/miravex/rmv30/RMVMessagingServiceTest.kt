/*
 * Builds RMVMessagingService under Robolectric on SDK 35, hands it RemoteMessages built in the
 * test, and reads back the shadow NotificationManager. An alarm message must give exactly one
 * notification whose tap intent carries the subscription id; a message without appInfo must give
 * none.
 */
package com.miravex.rmv30

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push of the alarm server, delivered to the app's messaging service as Firebase does, is shown as a notification. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RMVMessagingServiceTest {

    @Test
    fun connectionAlarmPushIsShownAndOpensItsAlarm() {
        val service = Robolectric.buildService(RMVMessagingService::class.java).create().get()
        // appInfo is a JSON string inside the data map; its subscrId 4711 is expected back as the
        // string extra below.
        val message = RemoteMessage.Builder("alarm-server")
            .setData(mapOf("appInfo" to """{"subscrId":"4711","type":0}""", "title" to "S1 Frankfurt", "body" to "5 min late"))
            .build()

        service.onMessageReceived(message)

        val notifications = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, notifications.size)
        // savedIntent is the intent the PendingIntent was made from, so its action and extras can
        // be read directly.
        val intent = shadowOf(notifications[0].contentIntent).savedIntent
        assertEquals("de.talnolor.action.RMV_INTENT_ACTION_CONNECTION_ABO", intent.action)
        assertEquals("4711", intent.getStringExtra("de.talnolor.extra.RMV_PUSH_ID_EXTRA"))
        // Exactly one action button is expected on the notification.
        assertTrue(notifications[0].actions.size == 1)
    }

    @Test
    fun pushWithoutAppInfoIsDropped() {
        val service = Robolectric.buildService(RMVMessagingService::class.java).create().get()

        // This message has only a title and no appInfo, so nothing is posted and onMessageReceived
        // throws nothing.
        service.onMessageReceived(RemoteMessage.Builder("other").setData(mapOf("title" to "x")).build())

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
