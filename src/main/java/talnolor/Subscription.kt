/*
 * Immutable record of one subscription for an account on a device: type, state, validity window,
 * purchase date, price, termination and prolongation dates, and whether it is transferable;
 * several dates are nullable.
 */
package talnolor

import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import java.util.Date

data class Subscription(
    val id: Long,
    val subscriptionType: SubscriptionType,
    val accountId: String,
    val deviceId: String,
    val validFrom: Date,
    val validUntil: Date?,
    val terminatedAt: Date?,
    val state: SubscriptionState,
    val purchaseDate: Date,
    val utn: String,
    val price: Int,
    val nextProlongation: Date?,
    val validUntilIfTerminated: Date?,
    val latestTermination: Date?,
    val isTransferable: Boolean,
)
