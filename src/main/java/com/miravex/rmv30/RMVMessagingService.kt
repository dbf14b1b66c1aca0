/*
 * Receives Firebase Cloud Messaging pushes and token updates. A message is passed to
 * PushMessageHandler only when its data has an "appInfo" key, and any other message is dropped.
 * Each new token is given to the PushRegistrationHandler singleton.
 */
package com.miravex.rmv30

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.talnolor.notification.messaging.PushMessageHandler
import de.talnolor.notification.messaging.PushMessageProcessingListener
import de.talnolor.notification.registration.PushRegistrationHandler
import timber.log.Timber

/*
 * Handle notifications sent via a FirebaseMessaging.
 */
class RMVMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        if (data.containsKey("appInfo")) {
            // A new handler and a new listener are created for each message.
            PushMessageHandler(applicationContext, ProcessingListener()).onMessage(data)
        }
    }

    override fun onNewToken(token: String) {
        Timber.v("onNewToken")

        PushRegistrationHandler.getInstance().setRegistrationId(applicationContext, token)
    }

    /**
     * Both callbacks do nothing, so the result of handling a message is not reported anywhere.
     */
    class ProcessingListener : PushMessageProcessingListener {
        override fun onError() = Unit
        override fun onSuccess() = Unit
    }

    companion object
}
