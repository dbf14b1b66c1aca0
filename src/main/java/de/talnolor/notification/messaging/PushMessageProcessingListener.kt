package de.talnolor.notification.messaging

/**
 * Written from its callers (the first commit declares it nowhere): told by [PushMessageHandler] when it has finished
 * with one push message, successfully or not.
 */
interface PushMessageProcessingListener {
    fun onError()

    fun onSuccess()
}
