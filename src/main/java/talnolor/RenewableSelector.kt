/*
 * Returns a subscription's isTransferable flag; AutoRenewSelector returns the same value.
 */
package talnolor

import com.miravex.rmv30.data.models.subscription.Subscription

object RenewableSelector : (Subscription) -> Boolean {
    override fun invoke(subscription: Subscription): Boolean {
        return subscription.isTransferable;
    }
}
