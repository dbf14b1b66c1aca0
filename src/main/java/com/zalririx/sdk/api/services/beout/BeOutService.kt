/*
 * Plans and performs be-outs from the server's push messages while a journey is tracked.
 */
package com.zalririx.sdk.api.services.beout

interface BeOutService {
    fun getBeOutState(): BeOutState

    fun registerBeOutServiceListener(listener: (BeOutTransition) -> Unit)

    fun handleNotification(payload: BeOutNotificationPayload)
}
