/*
 * Returns true only for the CANCELED state; the validity dates are not consulted.
 */
package talnolor

import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.models.subscription.SubscriptionState

object CancelledSelector : (Subscription) -> Boolean  {
    override fun invoke(subscription: Subscription): Boolean {
        return subscription.state == SubscriptionState.CANCELED;
    }
}
