/*
 * Pauses a stored push subscription, returning an empty result on success and also when the
 * subscription isn't stored locally. When needsSubscription is set, it first fetches the
 * subscription details for the current user id to get a pause limit. Otherwise it pauses with a
 * null limit.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.data.push.PushRepository
import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.resources.Text

class PushSnoozeTodayAction(
    private val provider: TextResultProvider,
    private val subscriptionId: String,
    private val needsSubscription: Boolean

) {
    suspend operator fun invoke(repository: PushRepository) : TextResultProvider.Result {
        if (!repository.dao.containsAbo(subscriptionId)) {
            return TextResultProvider.Result.Empty
        }
        val pauseLimit = if (needsSubscription) {
            // A null user id is sent as an empty string.
            val userId = PushRegistrationHandler.getInstance().getUserId(provider.context)
            val subscriptionList = TalnolorSubscriptionRequest.getSubscriptionDetails(
                provider.context, userId.orEmpty(), arrayListOf(subscriptionId)
            )
            // If the response has no subscriptions, or the first one has no pause limit, the
            // method returns a failure message and doesn't pause.
            subscriptionList.pushAbos.firstOrNull()?.pauseLimit ?: return TextResultProvider.Result.Message2(
                Text.FromResource(R.string.haf_error_push_snooze_today_failed)
            )
            subscriptionList.pushAbos[0]?.pauseLimit
        } else null
        repository.dao.pauseAbo(subscriptionId, pauseLimit)
        return TextResultProvider.Result.Empty
    }
}
