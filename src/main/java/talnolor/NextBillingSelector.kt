/*
 * Returns the subscription's purchaseDate, which may be null, as the next-billing value.
 */
package talnolor

import com.miravex.rmv30.data.models.subscription.Subscription
import java.util.Date

object NextBillingSelector : (Subscription) -> Date? {
    override fun invoke(subscription: Subscription): Date? {
        return subscription.purchaseDate
    }
}
