/*
 * Treats a subscription as expired when validUntil is at or before now, or when it is CANCELED; a
 * null validUntil on its own never counts as expired.
 */
package talnolor

import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import java.util.Date

object ExpiredSelector : (Subscription) -> Boolean {
    override fun invoke(subscription: Subscription): Boolean {
        return (subscription.validUntil?.let{ it <= Date()}==true || subscription.state == SubscriptionState.CANCELED)
    }

}
