/*
 * Returns validFrom as it is; unlike the end-date selectors, this date is non-null.
 */
package talnolor

import com.miravex.rmv30.data.models.subscription.Subscription
import java.util.Date

object StartDateSelector : (Subscription) -> Date {
    override fun invoke(subscription: Subscription): Date {
        return subscription.validFrom;
    }

}
