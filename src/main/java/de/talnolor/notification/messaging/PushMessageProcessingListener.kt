package de.talnolor.notification.messaging

/**
 * Told by [PushMessageHandler] when it has finished with one push message, successfully or not.
 */
interface PushMessageProcessingListener {
    fun onError()

    fun onSuccess()
}
