/*
 * Decides whether a subscription is in effect now: its state must be ACTIVE and the current time
 * must fall from validFrom, inclusive, up to validUntil, exclusive.
 */
package talnolor

import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import java.util.Date

object ActiveSelector : (Subscription) -> Boolean  {
    override fun invoke(subscription: Subscription): Boolean {
        val date = Date();
        return subscription.state == SubscriptionState.ACTIVE && date >= subscription.validFrom && date < subscription.validUntil
    }

}
