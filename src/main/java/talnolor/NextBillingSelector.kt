package talnolor

import java.util.Date

object NextBillingSelector : (Subscription) -> Date? {
    override fun invoke(subscription: Subscription): Date? {
        // Returns the value as is; null stays null.
        return subscription.purchaseDate
    }
}
