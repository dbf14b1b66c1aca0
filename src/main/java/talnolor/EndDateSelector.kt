/*
 * Returns a subscription's validUntil date unchanged, including null, whatever its state.
 */
package talnolor

import com.miravex.rmv30.data.models.subscription.Subscription
import java.util.Date

object EndDateSelector : (Subscription) -> Date? {
    override fun invoke(subscription: Subscription): Date? {
        return subscription.validUntil;
    }


}
