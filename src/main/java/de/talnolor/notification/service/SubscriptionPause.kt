package de.talnolor.notification.service

import de.talnolor.app.PushException
import de.talnolor.data.push.PushRepository
import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.resources.Text
import talnolor.PushSnoozeTodayAction
import talnolor.TextResultProvider

/**
 * Pauses ([pause]) or reactivates the push subscription [sid] on the push server, for today only when [once], then
 * stores the pause the server now holds for it ([PushSnoozeTodayAction]). A push error gives its text as a message.
 */
suspend fun TextResultProvider.pauseSubscription(sid: String, once: Boolean, pause: Boolean): TextResultProvider.Result =
    try {
        val userId = PushRegistrationHandler.getInstance().getUserId(context).orEmpty()
        TalnolorSubscriptionRequest.pauseSubscription(context, userId, sid, pause, once)
        PushSnoozeTodayAction(this, sid, pause)(PushRepository.instance)
    } catch (e: PushException) {
        TextResultProvider.Result.Message2(Text.FromString(e.errorMessage.orEmpty()))
    }
