/*
 * Chooses the date shown as the end of validity: terminatedAt for a CANCELED subscription,
 * otherwise validUntil, so cancellation overrides the planned end.
 */
package talnolor

import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import java.util.Date

object ValidUntilSelector : (Subscription) -> Date? {
    override fun invoke(subscription: Subscription): Date? {
        return if (subscription.state == SubscriptionState.CANCELED) subscription.terminatedAt else subscription.validUntil;
    }
}
