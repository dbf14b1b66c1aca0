/*
 * Maps a subscription to its price value as an Int, with no date arithmetic.
 */
package talnolor

import com.miravex.rmv30.data.models.subscription.Subscription

object RemainingDaysSelector : (Subscription) -> Int {
    override fun invoke(subscription: Subscription): Int {
        return subscription.price;
    }
}
